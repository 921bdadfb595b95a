/*
 * Extension helpers for Compose ParagraphStyle. mergeStyle folds a set of attribute values into a
 * style, lerp interpolates between two styles field by field, and resolveDefaults fills in
 * unspecified fields for a given layout direction. Suppressing INVISIBLE_MEMBER and
 * INVISIBLE_REFERENCE at file level is what allows calls to Compose text helpers that are not
 * public, such as lerpDiscrete, lerpTextUnitInheritable and resolveTextDirection. The platform
 * style is handled apart, in mergePlatformStyle and lerpPlatformStyle, because either side of it
 * may be null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package textstyle

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.lerpDiscrete
import androidx.compose.ui.text.lerpTextUnitInheritable
import androidx.compose.ui.text.resolveTextDirection
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.text.style.lerp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified

/**
 * Read once when the file loads and reused as the fallback line height in resolveDefaults.
 */
private val defaultLineHeight: TextUnit = TextUnit.Unspecified

// Returns this style unchanged when no given value differs from it.
internal fun ParagraphStyle.mergeStyle(
    textAlign: TextAlign,
    textDirection: TextDirection,
    lineHeight: TextUnit,
    textIndent: TextIndent?,
    platformStyle: PlatformParagraphStyle?,
    lineHeightStyle: LineHeightStyle?,
    lineBreak: LineBreak,
    hyphens: Hyphens,
    textMotion: TextMotion?
): ParagraphStyle {
    // A null or unspecified argument counts as matching here, because merging it would keep the
    // current value anyway.
    if ((textAlign == TextAlign.Unspecified || textAlign == this.textAlign) &&
        (lineHeight.isUnspecified || lineHeight == this.lineHeight) &&
        (textIndent == null || textIndent == this.textIndent) &&
        (textDirection == TextDirection.Unspecified || textDirection == this.textDirection) &&
        (platformStyle == null || platformStyle == this.platformStyle) &&
        (lineHeightStyle == null || lineHeightStyle == this.lineHeightStyle) &&
        (lineBreak == LineBreak.Unspecified || lineBreak == this.lineBreak) &&
        (hyphens == Hyphens.Unspecified || hyphens == this.hyphens) &&
        (textMotion == null || textMotion == this.textMotion)
    ) {
        // Returning the receiver avoids building a new style. For example, merging
        // TextAlign.Center into a Center style, with every other argument unspecified or null,
        // returns the same instance.
        return this
    }

    // Any specified line height replaces the current one; only an unspecified one keeps it.
    val mergedLineHeight: TextUnit = if (lineHeight.isUnspecified) this.lineHeight else lineHeight
    // A null indent keeps the current one, and a non-null indent always wins, even when it is
    // TextIndent.None.
    val mergedTextIndent: TextIndent? = textIndent ?: this.textIndent
    // For example, a current Center merged with Unspecified stays Center, while End replaces it.
    val mergedTextAlign = if (textAlign == TextAlign.Unspecified) this.textAlign else textAlign
    // Same rule as for alignment: only a specified direction overrides the current one.
    val mergedTextDirection = if (textDirection != TextDirection.Unspecified) textDirection else this.textDirection
    // Delegated because either side may be null, and two non-null values go through merge.
    val mergedPlatformStyle = mergePlatformStyle(platformStyle)
    // Line height style, text motion and indent all follow the same rule, where null keeps the
    // current value.
    val mergedLineHeightStyle = lineHeightStyle ?: this.lineHeightStyle
    // Line break and hyphens use Unspecified, not null, to mean that the current value is kept.
    val mergedLineBreak: LineBreak = if (lineBreak != LineBreak.Unspecified) lineBreak else this.lineBreak
    val mergedHyphens = if (hyphens != Hyphens.Unspecified) hyphens else this.hyphens
    val mergedTextMotion = textMotion ?: this.textMotion

    // The arguments are positional and follow the same order as the parameters of mergeStyle.
    return ParagraphStyle(
        mergedTextAlign,
        mergedTextDirection,
        mergedLineHeight,
        mergedTextIndent,
        mergedPlatformStyle,
        mergedLineHeightStyle,
        mergedLineBreak,
        mergedHyphens,
        mergedTextMotion
    )
}

/**
 * When both sides are set, the result is other, because merge returns its argument whenever that
 * argument is non-null.
 */
private fun ParagraphStyle.mergePlatformStyle(other: PlatformParagraphStyle?): PlatformParagraphStyle? {
    // When one side is null the other side is returned as it is, and when both are null the result
    // is null.
    if (this.platformStyle == null) return other
    if (other == null) return this.platformStyle

    // Both sides are non-null here, so the !! cannot throw.
    return platformStyle!!.merge(other)
}

/**
 * Each field is interpolated on its own. Alignment, direction, line height style, line break,
 * hyphens and text motion go through lerpDiscrete, while line height, indent and platform style
 * each use their own interpolation function.
 */
internal fun lerp(
    start: ParagraphStyle,
    stop: ParagraphStyle,
    fraction: Float
): ParagraphStyle {
    // A null indent on either end is replaced by TextIndent.None, so indent interpolation always has
    // two non-null ends.
    return ParagraphStyle(
        lerpDiscrete(start.textAlign, stop.textAlign, fraction),
        lerpDiscrete(start.textDirection, stop.textDirection, fraction),
        lerpTextUnitInheritable(start.lineHeight, stop.lineHeight, fraction),
        lerp(
            start.textIndent ?: TextIndent.None,
            stop.textIndent ?: TextIndent.None,
            fraction
        ),
        lerpPlatformStyle(start.platformStyle, stop.platformStyle, fraction),
        lerpDiscrete(start.lineHeightStyle, stop.lineHeightStyle, fraction),
        lerpDiscrete(start.lineBreak, stop.lineBreak, fraction),
        lerpDiscrete(start.hyphens, stop.hyphens, fraction),
        lerpDiscrete(start.textMotion, stop.textMotion, fraction)
    )
}

/**
 * Used by lerp for the platform field, where either style may have no platform style.
 */
private fun lerpPlatformStyle(
    start: PlatformParagraphStyle?,
    stop: PlatformParagraphStyle?,
    fraction: Float
): PlatformParagraphStyle? {
    // The result stays null only when both ends are null. A single missing end is replaced by the
    // shared default instance.
    if (start == null && stop == null) return null

    // The qualified name selects Compose's lerp for PlatformParagraphStyle instead of the
    // ParagraphStyle lerp defined here.
    return androidx.compose.ui.text.lerp(
        start ?: PlatformParagraphStyle.Default,
        stop ?: PlatformParagraphStyle.Default,
        fraction
    )
}

// Replaces unspecified values with their defaults.
internal fun ParagraphStyle.resolveDefaults(
    layoutDirection: LayoutDirection
): ParagraphStyle {
    // Platform style and line height style are copied as they are, so they can still be null
    // afterwards. Every other field is filled in when unspecified or null.
    return ParagraphStyle(
        if (this.textAlign == TextAlign.Unspecified) TextAlign.Start else this.textAlign,
        resolveTextDirection(layoutDirection, this.textDirection),
        if (this.lineHeight.isUnspecified) defaultLineHeight else this.lineHeight,
        this.textIndent ?: TextIndent.None,
        this.platformStyle,
        this.lineHeightStyle,
        if (this.lineBreak == LineBreak.Unspecified) LineBreak.Simple else this.lineBreak,
        if (this.hyphens == Hyphens.Unspecified) Hyphens.None else this.hyphens,
        this.textMotion ?: TextMotion.Static
    )
}
