/*
 * Renders the given content inside a light Material 3 theme whose colors come from app resources.
 */
package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource
import com.vpnapp.R

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // onPrimary and onSecondary reuse the background color, secondaryContainer repeats secondary,
    // and unset roles keep lightColorScheme defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            background = colorResource(R.color.background),
            primary = colorResource(R.color.primary),
            primaryContainer = colorResource(R.color.primary_container),
            onPrimary = colorResource(R.color.background),
            secondary = colorResource(R.color.secondary),
            secondaryContainer = colorResource(R.color.secondary),
            onSecondary = colorResource(R.color.background),
            error = colorResource(R.color.error)
        )
    ) {
        // Provides no extra locals, so content simply runs within the theme.
        CompositionLocalProvider(content = content)
    }
}
