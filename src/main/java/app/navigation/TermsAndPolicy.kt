package app.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import nh.SpellsTexts
import app.ui.loader.Dimens
import app.ui2.AppButton
import app.ui2.ButtonStyle
import x0.i_2

/**
 * Both callbacks default to no-ops, so an omitted handler leaves its button shown but inert.
 */
@Composable
fun TermsAndPolicy(
    modifier: i_2 = i_2,
    onPolicyClick: () -> Unit = {},
    onTermsClick: () -> Unit = {}
) {
    Row(
        modifier = p_2.h(s_2.h(modifier), Dimens.spacing),
        horizontalArrangement = v.b_2.a.m(Dimens.spacing),
        verticalAlignment = x0.c_2.a.l()
    ) {
        // Equal weights split the row width evenly between the two links, whatever their text
        // length.
        AppButton(
            testId = "id_button_policy",
            text = z1.i_2.a(SpellsTexts.policy),
            modifier = i_2.weight(1f),
            style = ButtonStyle.Link,
            onClick = onPolicyClick,
            shape = y.g_2.c(Dimens.cornerRadius),
        )
        AppButton(
            testId = "id_button_terms",
            text = z1.i_2.a(SpellsTexts.terms_),
            modifier = i_2.weight(1f),
            style = ButtonStyle.Link,
            onClick = onTermsClick,
            shape = y.g_2.c(Dimens.cornerRadius),
        )
    }
}
