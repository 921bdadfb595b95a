/*
 * Starts sharing the app for the given ISO code.
 */
package sharing

interface ShareSource {
    fun shareApp(isoCode: String)
}
