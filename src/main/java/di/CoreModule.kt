/*
 * Defines a Koin module of factory bindings for popup, network and use-case types, returned by
 * getModule.
 */
package di

import api.client.PlainHttpClient
import app.network.NetworkRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import app.popup.PopupHolder
import app.popup.PopupRepository
import ui.popup.PopupPresenter
import popup.PopupRepositoryImpl
import usecase.UseCase

private val coreModule = module {
    factory { PopupHolder(get()) }
    factory<PopupRepository> { PopupRepositoryImpl(get(), get()) }
    factory { NetworkRepository(get<PlainHttpClient>()) }
    // PopupPresenter is bound under the UseCase type, so anyone asking Koin for UseCase receives a
    // new PopupPresenter.
    factory<UseCase> { PopupPresenter(get()) }
}

fun getModule(): Module {
    return coreModule
}
