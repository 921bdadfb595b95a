/*
 * Builds the about screen from the injected GlobalConfig and the device language. Each site link
 * is passed through SiteUrls and WebViewRoutes before it goes to the NavController.
 */
package about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.navigation.TermsAndPolicy
import app.urls.SiteUrls
import app.urls.WebViewRoutes
import com.vpnapp.R
import config.GlobalConfig
import java.util.Locale
import org.koin.compose.koinInject

/** App name, version and the site's links; the links open in the in-app web view. */
@Composable
fun AboutScreen(navController: NavController) {
    val globalConfig: GlobalConfig = koinInject()
    // Only the language code of the default locale is used, e.g. "en" for en_US. Each linked page
    // is therefore picked by language alone, never by region.
    val language = Locale.getDefault().language
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        // navigateUp returns to the previous destination rather than pushing a new one.
        TextButton({ navController.navigateUp() }) { Text(stringResource(R.string.back)) }
        Text(stringResource(R.string.app_name))
        Text(stringResource(R.string.menu_version, globalConfig.appInfo.version))
        // The contact URL is wrapped in a web-view route and pushed onto the back stack, so Back
        // returns to this screen.
        TextButton({ navController.navigate(WebViewRoutes.buildWebViewRoute(SiteUrls.contactUrl(language))) }) {
            Text(stringResource(R.string.about_contact))
        }
        // The policy and terms links follow the same pattern as contact: each click builds a URL
        // for the current language and navigates to its web-view route.
        TermsAndPolicy(
            onPolicyClick = { navController.navigate(WebViewRoutes.buildWebViewRoute(SiteUrls.liteVpnPolicyUrl(language))) },
            onTermsClick = { navController.navigate(WebViewRoutes.buildWebViewRoute(SiteUrls.termsUrl(language))) },
        )
    }
}
