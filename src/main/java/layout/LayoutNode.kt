/*
 * Defines the closed set of layout node kinds. isBranch picks out exactly the six kinds that carry
 * a child list, and isLeaf is its negation, so any new kind with children must also be added to
 * isBranch.
 */
package layout

/**
 * A node of the layout tree. Container kinds hold their children in value; content kinds hold none.
 */
sealed class LayoutNode {
    class Text : LayoutNode()
    class Image : LayoutNode()
    class GifImage : LayoutNode()
    class Separator : LayoutNode()
    class Indicator : LayoutNode()
    class Slider : LayoutNode()
    class Input : LayoutNode()
    class Custom : LayoutNode()
    class Select : LayoutNode()
    class Video : LayoutNode()
    class Container(val value: List<LayoutNode>) : LayoutNode()
    class Grid(val value: List<LayoutNode>) : LayoutNode()
    class Gallery(val value: List<LayoutNode>) : LayoutNode()
    class Pager(val value: List<LayoutNode>) : LayoutNode()
    class Tabs(val value: List<LayoutNode>) : LayoutNode()
    class State(val value: List<LayoutNode>) : LayoutNode()

    /**
     * An empty child list still counts, so Grid(emptyList()) is a branch.
     */
    fun isBranch(): Boolean = this is Container || this is Grid || this is Gallery ||
        this is Pager || this is Tabs || this is State

    fun isLeaf(): Boolean = !isBranch()
}
