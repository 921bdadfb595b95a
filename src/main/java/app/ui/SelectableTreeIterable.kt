/*
 * Walks a layout tree lazily and depth-first, yielding each node item before its children, and
 * each call to iterator starts a fresh walk from the root. A stack of frames holds the walk's
 * state: a branch frame first yields its own item and then its children one at a time, while a
 * leaf frame yields its item once. When a branch frame yields a child whose node is not a leaf, a
 * frame is pushed for that child unless the stack already holds maxDepth frames. The optional
 * predicates can reject a branch on entry and are called when a branch is finished.
 */
package app.ui

import items.NodeItem
import items.toItem
import layout.LayoutNode
import resolving.Resolver

class SelectableTreeIterable private constructor(
    private val root: LayoutNode,
    private val resolver: Resolver,
    private val enterPredicate: ((LayoutNode) -> Boolean)?,
    private val exitPredicate: ((LayoutNode) -> Boolean)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<NodeItem> {

    /**
     * Starts with no predicates and no depth limit; each with method returns a new instance that
     * keeps the other settings.
     */
    constructor(root: LayoutNode, resolver: Resolver) : this(root, resolver, null, null)

    fun withEnterPredicate(predicate: (LayoutNode) -> Boolean): SelectableTreeIterable =
        SelectableTreeIterable(root, resolver, enterPredicate = predicate, exitPredicate = exitPredicate, maxDepth = maxDepth)

    fun withExitPredicate(predicate: (LayoutNode) -> Boolean): SelectableTreeIterable =
        SelectableTreeIterable(root, resolver, enterPredicate = enterPredicate, exitPredicate = predicate, maxDepth = maxDepth)

    private interface Frame {
        val item: NodeItem
        fun computeNext(): NodeItem?
    }

    private class LeafFrame(override val item: NodeItem) : Frame {
        private var visited = false

        override fun computeNext(): NodeItem? {
            if (visited) return null
            visited = true
            return item
        }
    }

    private class EnterFrame(
        override val item: NodeItem,
        private val enterPredicate: ((LayoutNode) -> Boolean)?,
        private val exitPredicate: ((LayoutNode) -> Boolean)?
    ) : Frame {
        /**
         * 0 means the frame's own item is still pending; after that, childState - 1 is the index
         * of the next child, so with two children states 1 and 2 yield children 0 and 1 and state
         * 3 ends the frame.
         */
        private var childState = 0
        private var children: List<NodeItem>? = null

        override fun computeNext(): NodeItem? {
            if (childState == 0) {
                // A rejected branch yields neither its own item nor any child, and exitPredicate
                // is not called for it.
                if (enterPredicate != null && !enterPredicate.invoke(item.node)) return null
                childState = 1
                return item
            }

            // Children are computed on the first call after the item is yielded and reused
            // afterwards.
            val remainingChildren = children ?: item.node.childrenOf(item.resolver).also { children = it }
            if (childState - 1 < remainingChildren.size) {
                return remainingChildren[childState++ - 1]
            }

            // The result is ignored; the call only marks that the branch is finished.
            exitPredicate?.invoke(item.node)
            return null
        }
    }

    private inner class TreeIterator(
        root: LayoutNode,
        resolver: Resolver
    ) : AbstractIterator<NodeItem>() {

        private val pendingFrames = ArrayDeque<Frame>()

        init {
            pendingFrames.addLast(createFrame(toItem(root, resolver)))
        }

        private fun advance(): NodeItem? {
            val frame = pendingFrames.lastOrNull() ?: return null
            val nextItem = frame.computeNext()
            if (nextItem == null) {
                pendingFrames.removeLast()
                // Popping an exhausted frame hands control back to its parent frame.
                return advance()
            }
            // A child that gets a frame is not returned here, because that frame yields it as its
            // own item, so each item comes out once. Once the stack holds maxDepth frames, a child
            // is returned as is and its children are skipped.
            if (nextItem !== frame.item && !nextItem.node.isLeaf() && pendingFrames.size < maxDepth) {
                pendingFrames.addLast(createFrame(nextItem))
                return advance()
            }
            return nextItem
        }

        private fun createFrame(item: NodeItem): Frame {
            // When isBranch is false, the item gets a LeafFrame, which yields it once and never
            // its children.
            return if (item.node.isBranch()) {
                EnterFrame(item, enterPredicate, exitPredicate)
            } else {
                LeafFrame(item)
            }
        }

        override fun computeNext() {
            val nextValue = advance()
            if (nextValue != null) {
                setNext(nextValue)
            } else {
                done()
            }
        }
    }

    override fun iterator(): Iterator<NodeItem> = TreeIterator(root, resolver)
}
