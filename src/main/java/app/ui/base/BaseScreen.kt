/*
 * Connects a BaseViewModel to a Compose screen. One long-lived coroutine collects the view model's
 * navigation commands and carries each one out on the NavController or the hosting Activity. The
 * view model's state is collected, and on every recomposition it is passed to render along with
 * the onEvent callback. When the state is UiStateError, the error is turned into a message and
 * shown in a snackbar. The snackbar's callback replaces the state with Retry.
 */
package app.ui.base

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.vpnapp.viewmodel.NavigationCommand
import logging.AppLogger
import resources.AppStrings
import snackbar.SnackbarHost
import snackbar.rememberSnackbarState
import app.state.StateWrapper
import app.state.UiException
import app.viewmodel.BaseViewModel
import java.net.UnknownHostException
import kotlin.system.exitProcess

/**
 * render is called for every state, including error states, so the error snackbar is composed on
 * top of the screen's normal content.
 */
@Composable
fun <S, E> BaseComposeScreen(
    navController: NavController,
    viewModel: BaseViewModel<S, E>,
    render: @Composable (StateWrapper<S>, (E) -> Unit) -> Unit,
) {
    val context = LocalContext.current
    // This is null when the context is not an Activity; finish, intent and restart commands then
    // do nothing.
    val activity = context as? Activity

    // Because it is keyed on Unit, collection starts once when the screen enters composition and
    // is not restarted by recomposition.
    LaunchedEffect(Unit) {
        viewModel.commands.collect {
            when (it) {
                is NavigationCommand.Back -> {
                    // With no previous entry there is nothing to navigate up to, so the activity
                    // is finished instead.
                    if (navController.previousBackStackEntry == null) {
                        AppLogger.log("Navigation: FINISH")
                        activity?.finish()
                    } else {
                        AppLogger.log("Navigation: $it")
                        navController.navigateUp()
                    }
                }

                is NavigationCommand.Navigate -> {
                    AppLogger.log("Navigation: $it")
                    navController.navigate(it.route)
                }

                is NavigationCommand.FinishAffinity -> {
                    AppLogger.log("Navigation: FINISH")
                    activity?.finishAffinity()
                }

                is NavigationCommand.BackWithResult -> {
                    // Unlike Back, this finishes the whole task affinity when there is no previous
                    // entry.
                    if (navController.previousBackStackEntry == null) {
                        AppLogger.log("Navigation: FINISH")
                        activity?.finishAffinity()
                    } else {
                        AppLogger.log("Navigation: $it")
                        // The result is written under the pair's first value into the previous
                        // entry's SavedStateHandle before navigating up, so that screen can read
                        // it when it returns.
                        navController.previousBackStackEntry?.savedStateHandle?.set(it.result.first, it.result.second)
                        navController.navigateUp()
                    }
                }

                is NavigationCommand.NavigateWithPopUpToStart -> {
                    AppLogger.log("Navigation: $it")
                    navController.navigate(it.route) {
                        // The whole back stack is popped, so the new route becomes the only entry.
                        popUpTo(0)
                    }
                }

                is NavigationCommand.NavigateHome -> {
                    AppLogger.log("Navigation: $it")
                    // inclusive is false, so the home entry stays and only the entries above it
                    // are popped.
                    navController.popBackStack("home_screen_route/{home_screen_arg_key}", false)
                }

                is NavigationCommand.StartIntent -> {
                    AppLogger.log("Navigation: Intent ${it.intent}")
                    if (activity != null) {
                        // Intents that no installed activity can handle are skipped silently, and
                        // launch failures are only printed.
                        if (it.intent.resolveActivity(activity.packageManager) != null) {
                            try {
                                activity.startActivity(it.intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                is NavigationCommand.Restart -> {
                    if (activity != null) {
                        val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                        // This starts the launch activity in a fresh task and then kills the
                        // process, so the app starts again from a clean state.
                        activity.startActivity(Intent.makeRestartActivityTask(launchIntent?.component))
                        exitProcess(0)
                    }
                }
            }
        }
    }

    val state by viewModel.state.collectAsState()

    val snackbar = rememberSnackbarState()

    render(state, viewModel.onEvent)

    when (val uiState = state) {
        is StateWrapper.UiStateError -> {
            val exception = uiState.error
            // The message is chosen in order: resource text for a UiException, then network text
            // when the cause is UnknownHostException, then the exception's own message, then
            // generic text.
            val errorMessage = when {
                exception is UiException -> stringResource(exception.resId)
                exception?.cause is UnknownHostException -> stringResource(AppStrings.networkError)
                else -> exception?.message ?: stringResource(AppStrings.unknownError)
            }
            // Keyed on the exception, so each distinct error is logged once rather than on every
            // recomposition.
            LaunchedEffect(exception) {
                AppLogger.log("Screen: Expected UI Exception: [${exception}]")
                AppLogger.log("Screen: Expected UI error: [${exception?.cause?.message}] [$errorMessage]")
            }

            snackbar.show(stringResource(AppStrings.errorTitle), errorMessage)
            SnackbarHost(snackbarState = snackbar) {
                // The error state is replaced with Retry, which keeps the value the error state
                // held.
                viewModel.updateValue { currentState ->
                    StateWrapper.Retry(currentState.value)
                }
            }
        }
        else -> Unit
    }
}
