package settings

import com.vpnapp.persistent.VpnDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import securesettings.SecureSettingsRepositoryImpl
import settings2.SettingsManager

// The settings view model's data path (bound in app.data.di.DataModules, which waits for the VPN core's contracts).
@RunWith(RobolectricTestRunner::class)
class SettingsDataTest {
    private val koin = GlobalContext.get()

    private fun manager() = SettingsManager(SecureSettingsRepositoryImpl(SettingsRepositoryImpl(koin.get<VpnDatabase>()), koin.get()))

    @Test
    fun autoConnectAndLocationAreKept() = runBlocking {
        assertEquals(AppSettings(), manager().getSettingsFlow().first())
        assertFalse(manager().isEnabled())

        manager().updateSettings(AppSettings(Country.fromCode("secondary"), autoConnect = true))

        assertEquals(AppSettings(Country.SECONDARY, autoConnect = true), manager().getSettingsFlow().first())
        assertTrue(manager().isEnabled())
    }
}
