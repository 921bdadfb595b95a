package app.advert.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.di3.DependencyRegistry
import app.store.GlobalConfigStore
import viewmodel.AdvertViewModel

val ViewModelModules = module {
    // The stored config lives in the VPN part's registry, filled at start-up.
    factory { DependencyRegistry.resolve(GlobalConfigStore::class.java) }
    // get() must find a registered definition for the constructor argument, or creating the view
    // model fails.
    viewModel { AdvertViewModel(get(), get(), get(), get()) }
}
