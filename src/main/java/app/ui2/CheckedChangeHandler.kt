package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Each call to this switch callback toggles the held state and ignores the value the switch
 * reports.
 */
internal class CheckedChangeHandler(
    private val checkedState: MutableState<Boolean>,
    private val onCheckedChange: () -> Unit,
) : (Boolean) -> Unit {
    // Flips the remembered state and notifies the caller; the value passed in is not used.
    override fun invoke(checked: Boolean) {
        checkedState.value = !checkedState.value
        onCheckedChange()
    }
}
