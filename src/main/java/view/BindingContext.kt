/*
 * DivViewCreator builds a View from a LayoutNode and a StatePath, given a BindingContext that
 * wraps the DivView.
 */
package view

import android.view.View
import data.DataTag
import layout.LayoutNode
import state.StatePath

class DivView(val dataTag: DataTag, val currentStateId: Long)

class BindingContext(val divView: DivView)

fun interface DivViewCreator {
    fun create(div: LayoutNode, context: BindingContext, path: StatePath): View
}
