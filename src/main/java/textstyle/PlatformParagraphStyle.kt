/*
 * Holds platform paragraph options for text styling, with value equality over includeFontPadding
 * and the fixed emojiSupportMatch, and a shared default instance from the companion.
 */
package textstyle

import androidx.compose.ui.text.EmojiSupportMatch

class PlatformParagraphStyle(
    val includeFontPadding: Boolean = false
) {
    /**
     * This is not a constructor parameter, so every instance gets the same value, EmojiSupportMatch.Default.
     */
    val emojiSupportMatch = EmojiSupportMatch.Default

    fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle {
        // Returns other when it is non-null, else this; fields are never combined, so the argument
        // simply wins.
        return other ?: return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false

        if (includeFontPadding != other.includeFontPadding) return false
        if (emojiSupportMatch != other.emojiSupportMatch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = includeFontPadding.hashCode()
        result = 31 * result + emojiSupportMatch.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding, " +
                "emojiSupportMatch=$emojiSupportMatch)"
    }

    companion object {
        /**
         * Created once, so defaultStyle returns the same instance on every call.
         */
        private val defaultInstance = PlatformParagraphStyle()

        fun defaultStyle() = defaultInstance
    }
}
