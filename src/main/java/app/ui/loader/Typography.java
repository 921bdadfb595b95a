package app.ui.loader;

import textstyle.s0_2;
import fonts.FontResources;
import i2.a0_2;
import i2.j_2;
import i2.k_2;
import i2.l_2;
import i2.p_2;
import q2.w_2;

/**
 * This class holds only static members, and being abstract keeps it from being instantiated
 * directly. All styles are created once, when the class is initialised.
 */
public abstract class Typography
{
    /**
     * This family is assigned in the static block, ahead of every style that uses it.
     */
    private static final k_2 fontFamily;

    /**
     * This family is used only by displayMediumDefault through titleMediumDefault.
     */
    private static final k_2 emphasizedFontFamily;

    private static final s0_2 displayLarge;

    private static final s0_2 displayLargeEmphasized;

    private static final s0_2 displayMedium;

    private static final s0_2 displayMediumEmphasized;

    private static final s0_2 displaySmall;

    private static final s0_2 displaySmallEmphasized;

    private static final s0_2 headlineLargeEmphasized;

    private static final s0_2 headlineMediumEmphasized;

    private static final s0_2 headlineSmallEmphasized;

    private static final s0_2 headlineLarge;

    private static final s0_2 headlineMedium;

    private static final s0_2 headlineSmall;

    private static final s0_2 titleLarge;

    private static final s0_2 titleLargeEmphasized;

    private static final s0_2 titleMediumEmphasized;

    private static final s0_2 titleSmallEmphasized;

    private static final s0_2 titleMedium;

    private static final s0_2 titleSmall;

    private static final s0_2 bodyLarge;

    private static final s0_2 bodyMedium;

    private static final s0_2 bodyLargeEmphasized;

    private static final s0_2 bodyMediumEmphasized;

    private static final s0_2 labelLargeEmphasized;

    private static final s0_2 labelMediumEmphasized;

    private static final s0_2 labelSmallEmphasized;

    private static final s0_2 bodySmall;

    private static final s0_2 bodySmallEmphasized;

    private static final s0_2 labelLarge;

    private static final s0_2 labelMedium;

    private static final s0_2 labelSmallStrong;

    private static final s0_2 labelSmall;

    private static final s0_2 displayMediumStrong;

    private static final s0_2 displaySmallStrong;

    private static final s0_2 headlineLargeStrong;

    private static final s0_2 headlineMediumStrong;

    private static final s0_2 headlineSmallStrong;

    private static final s0_2 titleLargeStrong;

    private static final s0_2 titleMediumStrong;

    private static final s0_2 titleSmallStrong;

    private static final s0_2 bodyLargeStrong;

    private static final s0_2 bodyMediumStrong;

    private static final s0_2 bodySmallStrong;

    private static final s0_2 labelLargeStrong;

    private static final s0_2 labelMediumStrong;

    private static final s0_2 labelSmallStrongAlt;

    private static final s0_2 displayLargeStrong;

    private static final s0_2 displayLargeDefault;

    private static final s0_2 displayMediumDefault;

    private static final s0_2 displaySmallDefault;

    private static final s0_2 headlineLargeDefault;

    private static final s0_2 headlineMediumDefault;

    private static final s0_2 headlineSmallDefault;

    private static final s0_2 titleLargeDefault;

    private static final s0_2 titleMediumDefault;

    private static final s0_2 labelMediumDefault;

    static {
        // Each entry pairs one FontResources file with its own a0_2.c value, passed as the second
        // argument. The 0, 0, 12, null tail is the same on every p_2.b call here, including the
        // one for emphasizedFontFamily, so a new entry should copy it unchanged.
        j_2 bodyStrongFont = p_2.b(FontResources.bodyStrong, a0_2.c.a(), 0, 0, 12, null);
        j_2 labelFont = p_2.b(FontResources.label, a0_2.c.b(), 0, 0, 12, null);
        j_2 headlineStrongFont = p_2.b(FontResources.headlineStrong, a0_2.c.c(), 0, 0, 12, null);
        j_2 headlineFont = p_2.b(FontResources.headline, a0_2.c.e(), 0, 0, 12, null);
        j_2 displayFont = p_2.b(FontResources.display, a0_2.c.f(), 0, 0, 12, null);
        j_2 titleFont = p_2.b(FontResources.title, a0_2.c.g(), 0, 0, 12, null);
        // This must be built before any style below, because every style reads it and Java will
        // not compile a read of a static final field by simple name before it is assigned. Each
        // style's third argument is one of the six a0_2.c values listed here, so a style whose
        // value is missing from this list has no matching file here.
        fontFamily = l_2.a(new j_2[]{bodyStrongFont, labelFont, headlineStrongFont, headlineFont, displayFont, titleFont});
        // This holds one entry, and its a0_2.c.f() value is the same one used by displayFont.
        // Every style that uses this family also passes a0_2.c.f().
        emphasizedFontFamily = l_2.a(new j_2[]{p_2.b(FontResources.emphasized, a0_2.c.f(), 0, 0, 12, null)});
        // Each row pairs a StatusMessage size with a w_2.f value: extraExtraSmall and extraSmall
        // use 20, small and smallPlus 22, medium and mediumPlus 24, large 28, extraLarge and
        // extraLargePlus 32, extraExtraLarge 38, and huge 46. Rows that pass a w_2.f value end
        // with 16646105. Rows that pass 0L in that slot end with 16777177 instead. Keep the
        // trailing int in step when adding or dropping that argument.
        displayLarge = new s0_2(0L, StatusMessage.extraSmall(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        // Unlike its neighbours, this row passes 0L where the others pass w_2.f, and it ends with
        // 16777177. It is the only row using StatusMessage.extraSmallPlus().
        displayLargeEmphasized = new s0_2(0L, StatusMessage.extraSmallPlus(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        displayMedium = new s0_2(0L, StatusMessage.small(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null, 0, 0, null, 16646105, null);
        displayMediumEmphasized = new s0_2(0L, StatusMessage.smallPlus(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null, 0, 0, null, 16646105, null);
        displaySmall = new s0_2(0L, StatusMessage.medium(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        displaySmallEmphasized = new s0_2(0L, StatusMessage.large(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(28), null, null, null, 0, 0, null, 16646105, null);
        headlineLargeEmphasized = new s0_2(0L, StatusMessage.extraLarge(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(32), null, null, null, 0, 0, null, 16646105, null);
        headlineMediumEmphasized = new s0_2(0L, StatusMessage.extraExtraLarge(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(38), null, null, null, 0, 0, null, 16646105, null);
        headlineSmallEmphasized = new s0_2(0L, StatusMessage.huge(), a0_2.c.f(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(46), null, null, null, 0, 0, null, 16646105, null);
        // The rows from here to labelLargeEmphasized repeat the same seven sizes, from extraSmall
        // to huge, three times: once with a0_2.c.e() and twice with a0_2.c.g(). The field names do
        // not track size.
        headlineLarge = new s0_2(0L, StatusMessage.extraSmall(), a0_2.c.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        headlineMedium = new s0_2(0L, StatusMessage.small(), a0_2.c.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null, 0, 0, null, 16646105, null);
        headlineSmall = new s0_2(0L, StatusMessage.medium(), a0_2.c.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        titleLarge = new s0_2(0L, StatusMessage.large(), a0_2.c.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(28), null, null, null, 0, 0, null, 16646105, null);
        titleLargeEmphasized = new s0_2(0L, StatusMessage.extraLarge(), a0_2.c.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(32), null, null, null, 0, 0, null, 16646105, null);
        titleMediumEmphasized = new s0_2(0L, StatusMessage.extraExtraLarge(), a0_2.c.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(38), null, null, null, 0, 0, null, 16646105, null);
        titleSmallEmphasized = new s0_2(0L, StatusMessage.huge(), a0_2.c.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(46), null, null, null, 0, 0, null, 16646105, null);
        titleMedium = new s0_2(0L, StatusMessage.extraSmall(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        titleSmall = new s0_2(0L, StatusMessage.small(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null, 0, 0, null, 16646105, null);
        bodyLarge = new s0_2(0L, StatusMessage.medium(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        bodyMedium = new s0_2(0L, StatusMessage.large(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(28), null, null, null, 0, 0, null, 16646105, null);
        bodyLargeEmphasized = new s0_2(0L, StatusMessage.extraLarge(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(32), null, null, null, 0, 0, null, 16646105, null);
        bodyMediumEmphasized = new s0_2(0L, StatusMessage.extraExtraLarge(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(38), null, null, null, 0, 0, null, 16646105, null);
        labelLargeEmphasized = new s0_2(0L, StatusMessage.huge(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(46), null, null, null, 0, 0, null, 16646105, null);
        labelMediumEmphasized = new s0_2(0L, StatusMessage.extraExtraSmall(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        labelSmallEmphasized = new s0_2(0L, StatusMessage.extraSmall(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        bodySmall = new s0_2(0L, StatusMessage.small(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null, 0, 0, null, 16646105, null);
        bodySmallEmphasized = new s0_2(0L, StatusMessage.medium(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        labelLarge = new s0_2(0L, StatusMessage.mediumPlus(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        labelMedium = new s0_2(0L, StatusMessage.large(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(28), null, null, null, 0, 0, null, 16646105, null);
        labelSmallStrong = new s0_2(0L, StatusMessage.extraLarge(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(32), null, null, null, 0, 0, null, 16646105, null);
        labelSmall = new s0_2(0L, StatusMessage.extraLargePlus(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(32), null, null, null, 0, 0, null, 16646105, null);
        displayMediumStrong = new s0_2(0L, StatusMessage.extraExtraLarge(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(38), null, null, null, 0, 0, null, 16646105, null);
        displaySmallStrong = new s0_2(0L, StatusMessage.huge(), a0_2.c.b(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(46), null, null, null, 0, 0, null, 16646105, null);
        // From here through displayLargeDefault, every row passes 0L in the w_2.f slot and ends
        // with 16777177. This run uses a0_2.c.c() and then a0_2.c.a(), and walks the sizes from
        // extraSmall to huge once for each.
        headlineLargeStrong = new s0_2(0L, StatusMessage.extraSmall(), a0_2.c.c(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        headlineMediumStrong = new s0_2(0L, StatusMessage.small(), a0_2.c.c(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        headlineSmallStrong = new s0_2(0L, StatusMessage.medium(), a0_2.c.c(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        titleLargeStrong = new s0_2(0L, StatusMessage.large(), a0_2.c.c(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        titleMediumStrong = new s0_2(0L, StatusMessage.extraLarge(), a0_2.c.c(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        titleSmallStrong = new s0_2(0L, StatusMessage.extraExtraLarge(), a0_2.c.c(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        bodyLargeStrong = new s0_2(0L, StatusMessage.huge(), a0_2.c.c(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        bodyMediumStrong = new s0_2(0L, StatusMessage.extraSmall(), a0_2.c.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        bodySmallStrong = new s0_2(0L, StatusMessage.small(), a0_2.c.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        labelLargeStrong = new s0_2(0L, StatusMessage.medium(), a0_2.c.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        labelMediumStrong = new s0_2(0L, StatusMessage.large(), a0_2.c.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        labelSmallStrongAlt = new s0_2(0L, StatusMessage.extraLarge(), a0_2.c.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        displayLargeStrong = new s0_2(0L, StatusMessage.extraExtraLarge(), a0_2.c.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        displayLargeDefault = new s0_2(0L, StatusMessage.huge(), a0_2.c.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777177, null);
        // These seven rows use emphasizedFontFamily, not fontFamily. Each one keeps the same size
        // and w_2.f pairing as the fontFamily rows, from extraSmall with 20 up to huge with 46.
        displayMediumDefault = new s0_2(0L, StatusMessage.extraSmall(), a0_2.c.f(), null, null, emphasizedFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        displaySmallDefault = new s0_2(0L, StatusMessage.small(), a0_2.c.f(), null, null, emphasizedFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(22), null, null, null, 0, 0, null, 16646105, null);
        headlineLargeDefault = new s0_2(0L, StatusMessage.medium(), a0_2.c.f(), null, null, emphasizedFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        headlineMediumDefault = new s0_2(0L, StatusMessage.large(), a0_2.c.f(), null, null, emphasizedFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(28), null, null, null, 0, 0, null, 16646105, null);
        headlineSmallDefault = new s0_2(0L, StatusMessage.extraLarge(), a0_2.c.f(), null, null, emphasizedFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(32), null, null, null, 0, 0, null, 16646105, null);
        titleLargeDefault = new s0_2(0L, StatusMessage.extraExtraLarge(), a0_2.c.f(), null, null, emphasizedFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(38), null, null, null, 0, 0, null, 16646105, null);
        titleMediumDefault = new s0_2(0L, StatusMessage.huge(), a0_2.c.f(), null, null, emphasizedFontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, w_2.f(46), null, null, null, 0, 0, null, 16646105, null);
        // This is the only style that sets the o2.k_2.b.d() and o2.j_2.b.a() arguments. It passes
        // 0L in the w_2.f slot, and it is the only row ending with 16740313. Changing which
        // arguments are set means changing that last int with them.
        labelMediumDefault = new s0_2(0L, StatusMessage.medium(), a0_2.c.g(), null, null, fontFamily, null, 0L, null, null, null, 0L, o2.k_2.b.d(), null, null, o2.j_2.b.a(), 0, 0L, null, null, null, 0, 0, null, 16740313, null);
    }

    /**
     * Only fifteen of the styles, plus fontFamily, have getters. The remaining fields are private
     * and cannot be read from outside this class. Each getter returns the same shared instance on
     * every call.
     */
    public static final s0_2 getBodySmall() {
        return bodySmall;
    }

    public static final s0_2 getLabelLarge() {
        return labelLarge;
    }

    public static final s0_2 getLabelMedium() {
        return labelMedium;
    }

    public static final s0_2 getLabelSmall() {
        return labelSmall;
    }

    /**
     * The getter names do not follow size order. headlineLarge uses StatusMessage.extraSmall()
     * with 20, while titleLarge uses large() with 28, so choose a style by its values rather than
     * its name.
     */
    public static final s0_2 getHeadlineLarge() {
        return headlineLarge;
    }

    public static final s0_2 getHeadlineMedium() {
        return headlineMedium;
    }

    public static final s0_2 getHeadlineSmall() {
        return headlineSmall;
    }

    public static final s0_2 getTitleLarge() {
        return titleLarge;
    }

    public static final s0_2 getDisplayLarge() {
        return displayLarge;
    }

    public static final s0_2 getDisplayMedium() {
        return displayMedium;
    }

    public static final s0_2 getDisplaySmall() {
        return displaySmall;
    }

    public static final s0_2 getTitleMedium() {
        return titleMedium;
    }

    public static final s0_2 getTitleSmall() {
        return titleSmall;
    }

    public static final s0_2 getBodyLarge() {
        return bodyLarge;
    }

    public static final s0_2 getBodyMedium() {
        return bodyMedium;
    }

    /**
     * This returns the six-entry family shared by most styles. emphasizedFontFamily has no getter.
     */
    public static final k_2 getFontFamily() {
        return fontFamily;
    }
}
