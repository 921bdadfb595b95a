/*
 * Modifier that tags a node for tests, using the tag value's toString as its test tag.
 */
package ui.semantics

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.withTag(tag: Any) = semantics {
    // This exposes the test tag as the node's resource id to tooling outside Compose.
    testTagsAsResourceId = true
    testTag = tag.toString()
}
