/*
 * Koin module that wires ad services: a new ConsentManager for each request, and one Google and
 * one Yandex AdService, each registered under its provider's key and built from the
 * AppCompatActivity and a ConsentManager.
 */
package app.di2

import adproviders.AdProvider
import ads.ConsentManager
import ads.GoogleAdManager
import ads.YandexAdService
import advertising.AdService
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module: Module = module {
    factory {
        ConsentManager(get<Application>())
    }

    // As a single, this instance keeps the activity resolved the first time it is created.
    single<AdService>(named(AdProvider.Google.key)) {
        GoogleAdManager(get<AppCompatActivity>(), get<ConsentManager>())
    }

    single<AdService>(named(AdProvider.Yandex.key)) {
        YandexAdService(get<AppCompatActivity>(), get<ConsentManager>())
    }
}
