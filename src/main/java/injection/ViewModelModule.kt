/*
 * Declares Koin bindings. Each factory builds a new instance on every lookup, and get() fills
 * constructor arguments from the container.
 */
package injection

import app.faq.FaqInteractor
import app.faq.FaqRepository
import app.faq2.FaqViewModel
import config.GlobalConfig
import data.faq.FaqRepositoryImpl
import network.support.SupportTicketSender
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        FaqViewModel(
            faqInteractor = get(),
            globalConfig = get(),
        )
    }

    factory{
        FaqInteractor(
            faqRepository = get()
        )
    }
    // Typed as FaqRepository so that the interactor's get() for that interface resolves to this
    // implementation.
    factory<FaqRepository> {
        FaqRepositoryImpl(get())
    }
    factory {
        SupportTicketSender(get())
    }
}
