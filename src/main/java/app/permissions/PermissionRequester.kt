/*
 * Tracks one permission request as a StateFlow of PermissionState and decides what a system result
 * means. markAskPermission raises askPermission and records the time. requestPermission, fed the
 * launcher result, clears that flag and then either reports the outcome through the callback or
 * raises navigateToSetting. reset clears both flags once settings have been handled.
 */
package app.permissions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PermissionRequester(permission: Permission, shouldAsk: Boolean) {
    private val state = MutableStateFlow(
        PermissionState(
            permission = permission,
            allowAsking = shouldAsk
        )
    )

    /**
     * Stays zero until markAskPermission runs, so a result that arrives without a prior mark is
     * never treated as fast.
     */
    private var lastRequestTime = 0L

    val stateFlow = state.asStateFlow()

    fun markAskPermission() {
        state.update { currentState ->
            currentState.copy(askPermission = true)
        }
        this.lastRequestTime = System.currentTimeMillis()
    }

    fun reset() {
        state.update { currentState ->
            currentState.copy(askPermission = false, navigateToSetting = false)
        }
    }

    fun requestPermission(granted: Boolean, result: (Boolean) -> Unit) {
        state.update { currentState -> currentState.copy(askPermission = false) }
        // Example: marked at 1000 ms and denied at 1150 ms gives 150 < 300, so settings navigation
        // is considered. At 1400 ms the same denial is reported as plain false.
        val now = System.currentTimeMillis()
        // A denial arriving almost immediately means the system no longer shows the dialog.
        val willNavigateToSetting = now - this.lastRequestTime < 300 && !granted
        if (granted) {
            result(true)
        } else if (willNavigateToSetting) {
            // When asking is disallowed, a fast denial is reported as false. Otherwise the
            // callback is not called here, and only the navigateToSetting flag changes.
            if (!state.value.allowAsking) {
                result(false)
            } else {
                state.update { currentState -> currentState.copy(navigateToSetting = true) }
            }
        } else {
            result(false)
        }
    }
}
