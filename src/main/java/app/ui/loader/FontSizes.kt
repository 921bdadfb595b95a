/*
 * Lists the typography's font sizes as plain Ints, from smallest to largest. @JvmStatic lets Java
 * call them as static methods, and textStyle turns such Ints into sp.
 */
package app.ui.loader

/**
 * Font sizes of the typography, in sp.
 */
object FontSizes {
    @JvmStatic fun extraExtraSmall() = 12
    @JvmStatic fun extraSmall() = 14
    @JvmStatic fun extraSmallPlus() = 15
    @JvmStatic fun small() = 16
    @JvmStatic fun smallPlus() = 17
    @JvmStatic fun medium() = 18
    @JvmStatic fun mediumPlus() = 19
    @JvmStatic fun large() = 22
    @JvmStatic fun extraLarge() = 26
    @JvmStatic fun extraLargePlus() = 27
    @JvmStatic fun extraExtraLarge() = 32
    @JvmStatic fun huge() = 40
}
