/*
 * Each subclass is one navigation step the screen carries out. Routes are strings, a result
 * travels as a string and value pair, and StartIntent carries an Android Intent to launch.
 */
package com.vpnapp.viewmodel

import android.content.Intent

/**
 * One-off navigation requests a view model sends to its screen.
 */
sealed class NavigationCommand {
    data object Back : NavigationCommand()
    data class Navigate(val route: String) : NavigationCommand()
    data object FinishAffinity : NavigationCommand()
    /**
     * The first element is a string key and the second element may be any value, including null.
     */
    data class BackWithResult(val result: Pair<String, Any?>) : NavigationCommand()
    /**
     * Navigates to route while popping the back stack back to the start destination.
     */
    data class NavigateWithPopUpToStart(val route: String) : NavigationCommand()
    data object NavigateHome : NavigationCommand()
    data class StartIntent(val intent: Intent) : NavigationCommand()
    data object Restart : NavigationCommand()
}
