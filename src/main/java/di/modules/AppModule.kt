package di.modules

import app.update.UpdateViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val appModule = module {

    // The constructor parameters of UpdateViewModel must each be resolvable from the Koin graph
    // when it is created.
    viewModelOf(::UpdateViewModel)
}
