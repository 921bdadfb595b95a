/*
 * Single activity that sets its content to the navigation graph inside the app theme, with Koin's
 * Android context available to the composables below it.
 */
package com.vpnapp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import flags.NavGraph
import org.koin.androidx.compose.KoinAndroidContext
import ui.theme.AppTheme

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { KoinAndroidContext { AppTheme { NavGraph() } } }
    }
}
