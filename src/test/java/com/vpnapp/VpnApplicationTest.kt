package com.vpnapp

import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import prefs.AppPreferences

@RunWith(RobolectricTestRunner::class)
class VpnApplicationTest {
    @Test
    fun startsFromTheManifestWithItsKoinModules() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is VpnApplication)
        val koin = GlobalContext.get()
        assertSame(koin.get<AppPreferences>(), koin.get<AppPreferences>())
        assertNull(koin.getOrNull<AppCompatActivity>())
    }
}
