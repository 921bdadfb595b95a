/*
 * Registers Koin factories for a dependency chain: Service needs TelegraphAccount, which needs
 * TelegraphRepository, which needs ClientService built on a TelegraphClient. Each lookup creates a
 * new instance.
 */
package app.di5

import api.client.TelegraphClient
import app.telegraph.TelegraphRepository
import app.telegraph.TelegraphRepositoryImpl
import app.telegraph2.TelegraphAccount
import client.ClientService
import config.GlobalConfig
import org.koin.dsl.module
import service.Service
import service.impl.ServiceImpl

val dataModule = module {
    factory<TelegraphAccount> { TelegraphAccount(get<TelegraphRepository>()) }
    factory<TelegraphRepository> { TelegraphRepositoryImpl(get<ClientService>(), get<GlobalConfig>()) }
    factory<ClientService> { ClientService(get<TelegraphClient>()) }
    // The two untyped get() calls are resolved from ServiceImpl's parameter types.
    factory<Service> { ServiceImpl(get<TelegraphAccount>(), get(), get()) }
}
