/*
 * Draws an image that Coil loads asynchronously from data, with a remembered painter;
 * contentDescription is null, so the image gets no accessibility label.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.rememberAsyncImagePainter

@Composable
fun AsyncImage(
    modifier: Modifier = Modifier,
    data: Any,
) {
    Image(
        painter = rememberAsyncImagePainter(data),
        contentDescription = null,
        modifier = modifier,
    )
}
