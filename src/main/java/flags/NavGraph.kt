/*
 * Builds the app's single navigation graph: thirteen string routes, each composing one screen with
 * the shared controller, plus a process-restart helper for the home screen. Screens exchange flags
 * through the savedStateHandle of navController.currentBackStackEntry, which is whichever entry is
 * on top when the code runs. The splash and home routes write "change_server", and home reads it
 * together with "repeat_asking_permission", turning a missing value into false. The home and
 * web-view routes take path arguments, and the redirect argument may be null. The debug panel can
 * also be opened from a deep link.
 */
package flags

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import about.AboutScreen
import app.state.WebViewScreen
import app.advert.state.MenuScreen
import app.debugpanel.showDebugPanel
import app.faq2.FaqScreen
import app.home.HomeScreen
import app.servers.ServersScreen
import app.tech.ui.TechScreen
import app.update.UpdateScreen
import app.vpn.ui.SettingsScreen
import permission.ConnectPermissionScreen
import policy.PolicyScreen
import rate.RateScreen

@Composable
fun NavGraph(navController: NavHostController = rememberNavController()) {
    NavHost(
        navController = navController,
        startDestination = "splash_screen_route",
    ) {
        composable(route = "splash_screen_route") {
            // The stored value is read but the update check always runs
            val shouldCheckUpdate =
                navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("check_update_key")
            UpdateScreen(
                navController = navController,
                shouldCheckUpdate = true
            )

            SideEffect {
                // Runs after each successful composition of the splash entry and writes to that
                // entry's handle.
                navController.currentBackStackEntry?.savedStateHandle?.set("change_server", true)
            }
        }

        // Routes are plain strings, so navigating to a misspelled route fails at runtime, not at
        // compile time.
        composable(route = "servers_screen_route") {
            ServersScreen(navController)
        }

        composable(route = "policy_screen_route") {
            PolicyScreen(
                navController = navController,
            )
        }

        composable(route = "rate_screen_route") {
            RateScreen(navController = navController)
        }

        composable(route = "connect_permission_screen_route") {
            ConnectPermissionScreen(navController = navController)
        }

        composable(route = "menu_screen_route") {
            MenuScreen(
                navController = navController,
            )
        }

        // Needs one path segment after the slash, for example "home_screen_route/abc". This block
        // does not read the argument value.
        composable(
            route = "home_screen_route/{home_screen_arg_key}",
            arguments = listOf(
                navArgument("home_screen_arg_key") {
                    type = NavType.StringType
                }
            )
        ) {
            // Requires the hosting context to be an AppCompatActivity; any other context fails
            // this cast.
            val activity = LocalContext.current as AppCompatActivity

            // Reads null when the key was never set, which becomes false below.
            val shouldRepeatPermissionAsking =
                navController.currentBackStackEntry?.savedStateHandle?.get<Boolean?>(
                    "repeat_asking_permission"
                )

            // Read from the same handle as the flag above. An absent key and a stored null both
            // become false when passed below.
            val shouldChangeServer =
                navController.currentBackStackEntry?.savedStateHandle?.get<Boolean?>(
                    "change_server"
                )

            // These are plain reads, not observed state. A later write to the handle reaches
            // HomeScreen only if something else recomposes this entry.
            HomeScreen(
                navController = navController,
                repeateAskingPermission = shouldRepeatPermissionAsking ?: false,
                shouldChangeServer = shouldChangeServer ?: false,
                relaunchApp = {
                    relaunchApp(activity)
                }
            )

            // Runs after every successful composition. A recomposition of this entry therefore
            // reads false, and a server change request applies only to the first composition that
            // read true.
            SideEffect {
                navController.currentBackStackEntry?.savedStateHandle?.set("change_server", false)
            }
        }


        composable(route = "faq_screen_route") {
            FaqScreen(
                navController = navController,
            )
        }

        composable(route = "tech_screen_route") {
            TechScreen(
                navController = navController,
            )
        }

        composable(route = "settings_screen_route") {
            SettingsScreen(
                navController = navController,
            )
        }

        composable(route = "about_screen_route") {
            AboutScreen(
                navController = navController,
            )
        }

        // Both path segments are required to match this route, so any "/" inside a URL must be
        // encoded.
        composable(
            route = "web_view_route/{web_view_url_key}/{web_view_redirect_url_key}",
            arguments = listOf(
                navArgument("web_view_url_key") {
                    type = NavType.StringType
                },
                navArgument("web_view_redirect_url_key") {
                    type = NavType.StringType
                    // A missing redirect is the text "null", which the string type reads as null.
                    nullable = true
                },
            )
        ) {
            WebViewScreen(
                navController = navController,
            )
        }

        composable(
            route = "debug_panel_screen_route",
            deepLinks = listOf(
                navDeepLink {
                    // A link matching this pattern opens the debug panel directly, with no splash
                    // first.
                    uriPattern = "vpnapp://screennavigation/debugpanel"
                }
            ),
        ) {
            showDebugPanel(navController)
        }
    }
}

/**
 * Used by the home route as its relaunch callback. It delegates to restartProcess and, on success,
 * does not return, because the process exits.
 */
fun relaunchApp(activity: AppCompatActivity) {
    restartProcess(activity)
}

private fun restartProcess(activity: AppCompatActivity) {
    val packageManager = activity.packageManager
    // Resolves the launcher activity declared for this app's own package name.
    val intent = packageManager.getLaunchIntentForPackage(activity.packageName)
    // Requires the package to declare a launch activity; if it has none, this throws.
    val componentName = intent!!.component
    // The intent carries FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, so the old task's
    // activities are cleared and the launcher activity starts a fresh task.
    val mainIntent = Intent.makeRestartActivityTask(componentName)
    // Pins the intent to this app's package, so no other app's component can resolve it.
    mainIntent.`package` = activity.packageName
    activity.startActivity(mainIntent)
    // Exits only after the start request is handed off, so the activity comes back in a new
    // process with all in-memory state reset. Exiting first would launch nothing.
    Runtime.getRuntime().exit(0)
}
