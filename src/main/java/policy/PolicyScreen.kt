/*
 * Shows the policy consent screen as a centred column: the policy text, the terms and policy
 * links, and an accept button. Each tap becomes a PolicyEvent and goes to PolicyViewModel through
 * the onEvent callback that BaseComposeScreen supplies. The screen ignores the state argument and
 * keeps no state of its own, so the view model decides everything that happens after a tap.
 */
package policy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.navigation.TermsAndPolicy
import app.ui.base.BaseComposeScreen
import com.vpnapp.R
import org.koin.androidx.compose.getViewModel
import presentation.PolicyEvent
import presentation.PolicyViewModel

@Composable
fun PolicyScreen(navController: NavController) {
    val viewModel: PolicyViewModel = getViewModel()
    BaseComposeScreen(navController = navController, viewModel = viewModel) { _, onEvent ->
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            Text(stringResource(R.string.policy_text))
            TermsAndPolicy(onPolicyClick = { onEvent(PolicyEvent.OpenPolicy) }, onTermsClick = { onEvent(PolicyEvent.OpenTerms) })
            Button(onClick = { onEvent(PolicyEvent.Accept) }) { Text(stringResource(R.string.policy_accept)) }
        }
    }
}
