/*
 * Declares a Koin module that binds the settings repository, secure repository, manager and use
 * case types to their implementations and registers the settings view model. Each get() is
 * resolved by parameter type when the definition is requested.
 */
package app.data.di

import app.vpn.ui.SettingsViewModel
import domain.SettingsUseCase
import domain.impl.SettingsUseCaseImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import storage.SettingsRepository
import securesettings.SecureSettingsRepositoryImpl
import settings.SettingsRepositoryImpl
import settings2.SecureSettingsRepository
import settings2.SettingsManager

object DataModules {
    val module: Module = module {
        // Database settings
        factory<SettingsRepository> {
            SettingsRepositoryImpl(get())
        }
        factory<SecureSettingsRepository> {
            SecureSettingsRepositoryImpl(get(), get())
        }
        factory<SettingsManager> {
            SettingsManager(get())
        }
        // Settings use case
        factory<SettingsUseCase> {
            SettingsUseCaseImpl(get())
        }
        // The four get() calls need matching definitions for the view model's parameter types in
        // some loaded module.
        viewModel { SettingsViewModel(get(), get(), get(), get()) }
    }
}
