/*
 * Registers one shared AppPreferences, built from an injected dependency, with Koin.
 */
package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module
import prefs.AppPreferences

object CacheModule {

    val module: Module = module {
        single { AppPreferences(get()) }
    }

}
