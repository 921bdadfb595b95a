package app.advert.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.AdvertViewModel

val ViewModelModules = module {
    // get() must find a registered definition for the constructor argument, or creating the view
    // model fails.
    viewModel { AdvertViewModel(get()) }
}
