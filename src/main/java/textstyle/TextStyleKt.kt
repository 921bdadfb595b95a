package textstyle

import textstyle.c_2
import textstyle.d0_2
import textstyle.t0_2
import textstyle.v_2

/**
 * Read once when the file loads and reused as the fallback size in mergeIndent.
 */
private val defaultFontSize: Long = q2.v_2.b.a()

// Returns this style unchanged when no given value differs from it.
internal fun v_2.mergeStyle(
    fontStyle: Int,
    fontWeight: Int,
    fontSize: Long,
    textIndent: o2.q_2?,
    platformStyle: PlatformParagraphStyle?,
    textDecoration: o2.h_2?,
    textAlign: Int,
    textDirection: Int,
    textMotion: o2.s_2?
): v_2 {
    // A null or unspecified argument counts as matching here, because merging it would keep the
    // current value anyway.
    if ((o2.j_2.k(fontStyle, o2.j_2.b.g()) || o2.j_2.k(fontStyle, this.h())) &&
        (q2.w_2.g(fontSize) || q2.v_2.e(fontSize, this.e())) &&
        (textIndent == null || textIndent == this.j()) &&
        (o2.l_2.j(fontWeight, o2.l_2.b.f()) || o2.l_2.j(fontWeight, this.i())) &&
        (platformStyle == null || platformStyle == this.g()) &&
        (textDecoration == null || textDecoration == this.f()) &&
        (o2.f_2.f(textAlign, o2.f_2.b.b()) || o2.f_2.f(textAlign, this.d())) &&
        (o2.e_2.g(textDirection, o2.e_2.b.c()) || o2.e_2.g(textDirection, this.c())) &&
        (textMotion == null || textMotion == this.k())
    ) {
        return this
    }

    // Any specified size replaces the current one; only an unspecified size keeps it.
    val mergedFontSize: Long = if (q2.w_2.g(fontSize)) this.e() else fontSize
    val mergedTextIndent: o2.q_2? = textIndent ?: this.j()
    val mergedFontStyle = if (o2.j_2.k(fontStyle, o2.j_2.b.g())) this.h() else fontStyle
    val mergedFontWeight = if (!o2.l_2.j(fontWeight, o2.l_2.b.f())) fontWeight else this.i()
    val mergedPlatformStyle = mergePlatformStyle(platformStyle)
    val mergedTextDecoration = textDecoration ?: this.f()
    val mergedTextAlign: Int = if (!o2.f_2.f(textAlign, o2.f_2.b.b())) textAlign else this.d()
    val mergedTextDirection = if (!o2.e_2.g(textDirection, o2.e_2.b.c())) textDirection else this.c()
    val mergedTextMotion = textMotion ?: this.k()

    return v_2(
        mergedFontStyle,
        mergedFontWeight,
        mergedFontSize,
        mergedTextIndent,
        mergedPlatformStyle,
        mergedTextDecoration,
        mergedTextAlign,
        mergedTextDirection,
        mergedTextMotion,
        null
    )
}

/**
 * When both sides are set, the result is other, because merge returns its argument whenever that
 * argument is non-null.
 */
private fun v_2.mergePlatformStyle(other: PlatformParagraphStyle?): PlatformParagraphStyle? {
    if (this.g() == null) return other
    if (other == null) return this.g()

    return g().merge(other)
}

internal fun lerp(
    start: v_2,
    stop: v_2,
    fraction: Float
): v_2 {
    // A null indent on either end is replaced by o2.q_2.c.a(), so indent interpolation always has
    // two non-null ends.
    return v_2(
        d0_2.d(o2.j_2.h(start.h()), o2.j_2.h(stop.h()), fraction).n(),
        d0_2.d(o2.l_2.g(start.i()), o2.l_2.g(stop.i()), fraction).m(),
        d0_2.f(start.e(), stop.e(), fraction),
        o2.r_2.a(
            start.j() ?: o2.q_2.c.a(),
            stop.j() ?: o2.q_2.c.a(),
            fraction
        ),
        lerpPlatformStyle(start.g(), stop.g(), fraction),
        d0_2.d(start.f(), stop.f(), fraction),
        d0_2.d(o2.f_2.c(start.d()), o2.f_2.c(stop.d()), fraction).l(),
        d0_2.d(o2.e_2.d(start.c()), o2.e_2.d(stop.c()), fraction).j(),
        d0_2.d(start.k(), stop.k(), fraction),
        null
    )
}

private fun lerpPlatformStyle(
    start: PlatformParagraphStyle?,
    stop: PlatformParagraphStyle?,
    fraction: Float
): PlatformParagraphStyle? {
    // The result stays null only when both ends are null. A single missing end is replaced by the
    // shared default instance.
    if (start == null && stop == null) return null

    return c_2.b(
        start ?: PlatformParagraphStyle.defaultStyle(),
        stop ?: PlatformParagraphStyle.defaultStyle(),
        fraction
    )
}

// Replaces unspecified values with their defaults.
internal fun v_2.mergeIndent(
    textIndent: q2.t_2
): v_2 {
    // Platform style and text decoration are copied as they are, so they can still be null
    // afterwards. Every other field is filled in when unspecified or null.
    return v_2(
        if (o2.j_2.k(this.h(), o2.j_2.b.g())) o2.j_2.b.f() else this.h(),
        t0_2.e(textIndent, this.i()),
        if (q2.w_2.g(this.e())) defaultFontSize else this.e(),
        this.j() ?: o2.q_2.c.a(),
        this.g(),
        this.f(),
        if (o2.f_2.f(this.d(), o2.f_2.b.b())) o2.f_2.b.a() else this.d(),
        if (o2.e_2.g(this.c(), o2.e_2.b.c())) o2.e_2.b.b() else this.c(),
        this.k() ?: o2.s_2.c.a(),
        null
    )
}
