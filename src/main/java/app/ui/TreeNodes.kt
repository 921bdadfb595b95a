/*
 * Gives layout nodes a depth-first tree view and a list of their direct children. The when is used
 * as an expression with no else branch, so it must name every LayoutNode subtype, and a new
 * subtype needs its own case here. Content nodes such as Text, Image or Input have no children,
 * while container-like nodes build their child items from their value through the resolver.
 */
package app.ui

import items.NodeItem
import items.containerItems
import items.galleryItems
import items.gridItems
import items.pagerItems
import items.stateItems
import items.tabsItems
import layout.LayoutNode
import resolving.Resolver

fun LayoutNode.treeOf(resolver: Resolver): SelectableTreeIterable {
    return SelectableTreeIterable(this, resolver)
}

/**
 * Called by SelectableTreeIterable's branch frames to fetch the children of the node being
 * entered.
 */
internal fun LayoutNode.childrenOf(resolver: Resolver): List<NodeItem> {
    return computeChildren(this, resolver)
}

private fun computeChildren(node: LayoutNode, resolver: Resolver): List<NodeItem> {
    return when (node) {
        is LayoutNode.Text -> emptyList()
        is LayoutNode.Image -> emptyList()
        is LayoutNode.GifImage -> emptyList()
        is LayoutNode.Separator -> emptyList()
        is LayoutNode.Indicator -> emptyList()
        is LayoutNode.Slider -> emptyList()
        is LayoutNode.Input -> emptyList()
        is LayoutNode.Custom -> emptyList()
        is LayoutNode.Select -> emptyList()
        is LayoutNode.Video -> emptyList()
        is LayoutNode.Container -> containerItems(node.value, resolver)
        is LayoutNode.Grid -> gridItems(node.value, resolver)
        is LayoutNode.Gallery -> galleryItems(node.value, resolver)
        is LayoutNode.Pager -> pagerItems(node.value, resolver)
        is LayoutNode.Tabs -> tabsItems(node.value, resolver)
        is LayoutNode.State -> stateItems(node.value, resolver)
    }
}
