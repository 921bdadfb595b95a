/*
 * Pairs layout nodes with a resolver. Each per-kind helper maps nodes the same way through
 * containerItems, which keeps list order, pairs every node with the same resolver and returns an
 * empty list for empty input.
 */
package items

import layout.LayoutNode
import resolving.Resolver

data class NodeItem(val node: LayoutNode, val resolver: Resolver)

fun toItem(node: LayoutNode, resolver: Resolver): NodeItem = NodeItem(node, resolver)

fun containerItems(items: List<LayoutNode>, resolver: Resolver): List<NodeItem> = items.map { toItem(it, resolver) }

fun gridItems(items: List<LayoutNode>, resolver: Resolver): List<NodeItem> = containerItems(items, resolver)

fun galleryItems(items: List<LayoutNode>, resolver: Resolver): List<NodeItem> = containerItems(items, resolver)

fun pagerItems(items: List<LayoutNode>, resolver: Resolver): List<NodeItem> = containerItems(items, resolver)

fun tabsItems(items: List<LayoutNode>, resolver: Resolver): List<NodeItem> = containerItems(items, resolver)

fun stateItems(items: List<LayoutNode>, resolver: Resolver): List<NodeItem> = containerItems(items, resolver)
