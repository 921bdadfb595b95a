/*
 * Drives MainActivity end to end through Screens; each test launches it with an intent and checks
 * which texts show next.
 */
package com.vpnapp

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Puts the network online before each launch, so the app's start-up never sees an offline
     * device.
     */
    @Before
    fun wire() = AppWiring.wire(ApplicationProvider.getApplicationContext())

    @Test
    fun startGoesThroughSplashAndPolicyToHome() = Screens.launch(Intent(Intent.ACTION_MAIN)) { activity ->
        Screens.click(activity, "Accept")
        // A failed check's message is the list of texts on screen, to show where the flow stopped.
        assertTrue(Screens.texts(activity).toString(), Screens.shows(activity, "Connect"))
    }

    @Test
    fun policyPageOpensInTheWebViewAndBackReturnsToThePolicy() = Screens.launch(Intent(Intent.ACTION_MAIN)) { activity ->
        Screens.click(activity, "Privacy policy")
        assertEquals("https://mainsite.example/lite-vpn-policy/", shadowOf(Screens.webView(activity)).lastLoadedUrl)
        // Going back from the web view must land on the policy screen again, where Accept shows.
        Screens.back(activity)
        assertTrue(Screens.texts(activity).toString(), Screens.shows(activity, "Accept"))
    }

    @Test
    fun deepLinkOpensTheDebugPanel() =
        Screens.launch(Intent(Intent.ACTION_VIEW, Uri.parse("vpnapp://screennavigation/debugpanel"))) { activity ->
            assertTrue(Screens.texts(activity).toString(), Screens.shows(activity, "Telegraph"))
        }
}
