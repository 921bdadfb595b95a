/*
 * Runs the app as a scripted session rather than a check: each step from the steps property is
 * handed to Screens, and the screen's texts are printed before and after it.
 */
package com.vpnapp

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVpnService

/**
 * The start command (not a test: Surefire's patterns skip the name):
 *   mvn -q test -Dtest=RunApp -Dsteps="Accept,Connect,consent yes,wait 5"
 * Launches MainActivity on the backend stand-in, runs the steps in turn (a label clicks it;
 * "type FIELD=TEXT", "consent yes|no", "wait N" seconds, "back"), prints the texts on screen after
 * each and writes the last screen to target/screenshots/app.png (or -Dscreenshot=path).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun run() {
        AppWiring.wire(ApplicationProvider.getApplicationContext())
        // As on a first start: the system asks for the VPN consent.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        Screens.launch(Intent(Intent.ACTION_MAIN)) { activity ->
            println("screen: " + Screens.texts(activity))
            // Steps are split on commas, trimmed, and empty ones dropped, so a trailing comma is
            // harmless, but a label cannot contain a comma.
            System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                println("step:   $step")
                when {
                    // limit 2 keeps any further = inside the text; a type step without = fails
                    // when the pair is destructured.
                    step.startsWith("type ") -> step.removePrefix("type ").split('=', limit = 2)
                        .let { (field, text) -> Screens.type(activity, field, text) }
                    // Anything but a trailing yes counts as a refusal.
                    step.startsWith("consent ") -> Screens.consent(activity, step.endsWith("yes"))
                    // Seconds become milliseconds: wait 5 settles for 5000 ms, which is 100 rounds
                    // of 50 ms.
                    step.startsWith("wait ") -> Screens.settle(step.removePrefix("wait ").trim().toLong() * 1000)
                    step == "back" -> Screens.back(activity)
                    else -> Screens.click(activity, step)
                }
                println("screen: " + Screens.texts(activity))
            }
            val png = Screens.screenshot(activity, File(System.getProperty("screenshot").orEmpty().ifEmpty { "target/screenshots/app.png" }))
            println("screenshot: ${png.path}")
        }
        // Clears the consent request so it does not outlast this run.
        ShadowVpnService.setPrepareResult(null)
    }
}
