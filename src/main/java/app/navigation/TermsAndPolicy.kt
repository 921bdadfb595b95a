/*
 * Lays out a full-width row with policy and terms link buttons that report taps through the two
 * callbacks, which default to doing nothing.
 */
package app.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import nh.AppTexts
import app.ui.loader.Dimens
import app.ui2.AppButton
import app.ui2.ButtonStyle
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun TermsAndPolicy(
    modifier: Modifier = Modifier,
    onPolicyClick: () -> Unit = {},
    onTermsClick: () -> Unit = {}
) {
    // Padding and gap both use Dimens.spacing, so the outer margin matches the space between the
    // buttons.
    Row(
        modifier = modifier.fillMaxWidth().padding(Dimens.spacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f on each button splits the width left after the gap equally; testId lets UI
        // tests find each button.
        AppButton(
            testId = "id_button_policy",
            text = stringResource(AppTexts.policy),
            modifier = Modifier.weight(1f),
            style = ButtonStyle.Link,
            onClick = onPolicyClick,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
        // Styled the same as the policy button; only testId, text and callback differ.
        AppButton(
            testId = "id_button_terms",
            text = stringResource(AppTexts.terms_),
            modifier = Modifier.weight(1f),
            style = ButtonStyle.Link,
            onClick = onTermsClick,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )
    }
}
