/*
 * Koin binds ShareSource to a new ShareAppHandler on every injection, built from the Android
 * context and one resolved dependency.
 */
package di2

import share.app.ShareAppHandler
import sharing.ShareSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val shareModule = module {
    factory<ShareSource> {
        ShareAppHandler(
            androidContext(),
            get()
        )
    }
}
