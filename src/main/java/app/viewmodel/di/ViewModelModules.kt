/*
 * Registers four view models with Koin; each get() argument is resolved by type from definitions
 * in loaded modules.
 */
package app.viewmodel.di

import app.debugpanel.DebugPanelViewModel
import app.state.WebViewViewModel
import app.tech.ui.TechViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import rate.RateViewModel

object ViewModelModules {
    val module: Module = module {
        viewModel { TechViewModel() }
        viewModel { RateViewModel(get()) }
        viewModel { WebViewViewModel(get()) }
        viewModel { DebugPanelViewModel(get(), get()) }
    }
}
