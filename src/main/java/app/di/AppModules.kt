/*
 * Koin module for the policy feature: preferences feed a repository, which feeds an interactor,
 * which backs the PolicyGate that the view model receives.
 */
package app.di

import contract.PolicyGate
import data.PolicyRepositoryImpl
import domain.PolicyInteractor
import domain.PolicyRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import policy.PolicyAcceptance
import prefs.AppPreferences
import presentation.PolicyViewModel

val module: Module = module {
    factory<PolicyRepository> { PolicyRepositoryImpl(get<AppPreferences>()) }
    factory { PolicyInteractor(get<PolicyRepository>()) }
    // Declared single, so every get<PolicyGate>() shares one instance, while the repository and
    // interactor are rebuilt on each request.
    single<PolicyGate> { PolicyAcceptance(get<PolicyInteractor>()) }
    viewModel { PolicyViewModel(acceptance = get<PolicyGate>()) }
}
