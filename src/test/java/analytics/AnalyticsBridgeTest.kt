/*
 * Checks end to end that an event logged through AnalyticsLogger and AnalyticsBridgeImpl reaches
 * the measurement SDK listener with its name and provider parameter. The test initialises Firebase
 * on the Robolectric application and builds the bridge from that app and its Subscriber. It
 * records every measurement event as origin/name/provider, then polls for up to ten seconds while
 * draining the main looper.
 */
package analytics

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsLogger
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.events.Subscriber
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AnalyticsBridgeTest {
    @Test
    fun eventLoggedThroughTheBridgeReachesTheMeasurementSdk() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val app = FirebaseApp.initializeApp(context)!!
        val bridge = AnalyticsBridgeImpl.getInstance(app, context, app.get(Subscriber::class.java))
        val seen = CopyOnWriteArrayList<String>()
        AppMeasurementSdk.getInstance(context).registerOnMeasurementEventListener { origin, name, params, _ ->
            seen += "$origin/$name/${params.getString("provider")}"
        }

        AnalyticsLogger(bridge).logEvent("ad_shown", Bundle().apply { putString("provider", "yandex") })

        // The measurement SDK logs on its own threads.
        val end = System.currentTimeMillis() + 10_000
        // Each pass drains the main looper and sleeps 50 ms. A missing event therefore fails after
        // about 200 passes, with the seen list as the failure message.
        while ("clx/ad_shown/yandex" !in seen && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(seen.toString(), "clx/ad_shown/yandex" in seen)
        // A change of the data collection default is handed to the measurement SDK.
        app.setDataCollectionDefaultEnabled(false)
    }
}
