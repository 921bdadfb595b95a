/*
 * Names the ad networks, each with the string key used as the Koin qualifier for its AdService.
 */
package adproviders

enum class AdProvider(val key: String) {
    Google("google"),
    Yandex("yandex"),
}
