package lifecycle

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.vpnapp.VpnApplication
import org.koin.core.module.Module
import org.koin.dsl.module

// Provides the tracked activity, or null when it is missing or not an AppCompatActivity.
private val lifecycleModule = module {
    // As a factory, each lookup reads the tracker again instead of keeping the first activity.
    factory<AppCompatActivity?> {
        val ctx = get<Application>()
        (ctx as? VpnApplication)
            ?.getActivityTracker()
            ?.getCurrentActivity() as? AppCompatActivity
    }
}

fun getModule(): Module = lifecycleModule
