/*
 * A Koin module. The version storage and the update repository are factories, so each injection
 * builds new instances. Both view models get their constructor dependencies resolved by Koin.
 */
package di.modules

import app.database.version.DatabaseVersionStore
import app.servers.ServerListViewModel
import app.update.UpdateViewModel
import app.update.interactor.AppUpdateInteractor
import app.update.repository.AppUpdateRepository
import app.update2.AppUpdateRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import versions.AppVersionStorage

val appModule = module {
    factory<AppVersionStorage> { DatabaseVersionStore(get()) }
    // The interactor is built inline from the Android context and one resolved dependency rather
    // than being injected itself.
    factory<AppUpdateRepository> { AppUpdateRepositoryImpl(AppUpdateInteractor(androidContext(), get())) }

    viewModelOf(::UpdateViewModel)
    viewModelOf(::ServerListViewModel)
}
