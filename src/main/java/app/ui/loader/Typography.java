package app.ui.loader;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

/**
 * This class holds only static members, and being abstract keeps it from being instantiated
 * directly. All styles are created once, when the class is initialised.
 */
public abstract class Typography
{
    /**
     * This family is assigned in the static block, ahead of every style that uses it.
     */
    private static final FontFamily fontFamily;

    /**
     * This family is used only by displayMediumDefault through titleMediumDefault.
     */
    private static final FontFamily emphasizedFontFamily;

    private static final TextStyle displayLarge;

    private static final TextStyle displayLargeEmphasized;

    private static final TextStyle displayMedium;

    private static final TextStyle displayMediumEmphasized;

    private static final TextStyle displaySmall;

    private static final TextStyle displaySmallEmphasized;

    private static final TextStyle headlineLargeEmphasized;

    private static final TextStyle headlineMediumEmphasized;

    private static final TextStyle headlineSmallEmphasized;

    private static final TextStyle headlineLarge;

    private static final TextStyle headlineMedium;

    private static final TextStyle headlineSmall;

    private static final TextStyle titleLarge;

    private static final TextStyle titleLargeEmphasized;

    private static final TextStyle titleMediumEmphasized;

    private static final TextStyle titleSmallEmphasized;

    private static final TextStyle titleMedium;

    private static final TextStyle titleSmall;

    private static final TextStyle bodyLarge;

    private static final TextStyle bodyMedium;

    private static final TextStyle bodyLargeEmphasized;

    private static final TextStyle bodyMediumEmphasized;

    private static final TextStyle labelLargeEmphasized;

    private static final TextStyle labelMediumEmphasized;

    private static final TextStyle labelSmallEmphasized;

    private static final TextStyle bodySmall;

    private static final TextStyle bodySmallEmphasized;

    private static final TextStyle labelLarge;

    private static final TextStyle labelMedium;

    private static final TextStyle labelSmallStrong;

    private static final TextStyle labelSmall;

    private static final TextStyle displayMediumStrong;

    private static final TextStyle displaySmallStrong;

    private static final TextStyle headlineLargeStrong;

    private static final TextStyle headlineMediumStrong;

    private static final TextStyle headlineSmallStrong;

    private static final TextStyle titleLargeStrong;

    private static final TextStyle titleMediumStrong;

    private static final TextStyle titleSmallStrong;

    private static final TextStyle bodyLargeStrong;

    private static final TextStyle bodyMediumStrong;

    private static final TextStyle bodySmallStrong;

    private static final TextStyle labelLargeStrong;

    private static final TextStyle labelMediumStrong;

    private static final TextStyle labelSmallStrongAlt;

    private static final TextStyle displayLargeStrong;

    private static final TextStyle displayLargeDefault;

    private static final TextStyle displayMediumDefault;

    private static final TextStyle displaySmallDefault;

    private static final TextStyle headlineLargeDefault;

    private static final TextStyle headlineMediumDefault;

    private static final TextStyle headlineSmallDefault;

    private static final TextStyle titleLargeDefault;

    private static final TextStyle titleMediumDefault;

    private static final TextStyle labelMediumDefault;

    static {
        // Each entry pairs one FontResources file with its own FontWeight, passed as the second
        // argument.
        Font bodyStrongFont = TextStyles.font(FontResources.bodyStrong, FontWeight.Companion.getBlack());
        Font labelFont = TextStyles.font(FontResources.label, FontWeight.Companion.getBold());
        Font headlineStrongFont = TextStyles.font(FontResources.headlineStrong, FontWeight.Companion.getExtraBold());
        Font headlineFont = TextStyles.font(FontResources.headline, FontWeight.Companion.getMedium());
        Font displayFont = TextStyles.font(FontResources.display, FontWeight.Companion.getNormal());
        Font titleFont = TextStyles.font(FontResources.title, FontWeight.Companion.getSemiBold());
        // This must be built before any style below, because every style reads it and Java will
        // not compile a read of a static final field by simple name before it is assigned. Each
        // style's weight is one of the six FontWeight values listed here, so a style whose
        // value is missing from this list has no matching file here.
        fontFamily = FontFamilyKt.FontFamily(new Font[]{bodyStrongFont, labelFont, headlineStrongFont, headlineFont, displayFont, titleFont});
        // This holds one entry, and its FontWeight Normal is the same one used by displayFont.
        // Every style that uses this family also passes Normal.
        emphasizedFontFamily = FontFamilyKt.FontFamily(new Font[]{TextStyles.font(FontResources.emphasized, FontWeight.Companion.getNormal())});
        // Each row pairs a FontSizes size with a line height: extraExtraSmall and extraSmall
        // use 20, small and smallPlus 22, medium and mediumPlus 24, large 28, extraLarge and
        // extraLargePlus 32, extraExtraLarge 38, and huge 46. A line height of 0 leaves it unset.
        displayLarge = TextStyles.textStyle(FontSizes.extraSmall(), FontWeight.Companion.getNormal(), fontFamily, 20);
        // Unlike its neighbours, this row sets no line height. It is the only row using
        // FontSizes.extraSmallPlus().
        displayLargeEmphasized = TextStyles.textStyle(FontSizes.extraSmallPlus(), FontWeight.Companion.getNormal(), fontFamily, 0);
        displayMedium = TextStyles.textStyle(FontSizes.small(), FontWeight.Companion.getNormal(), fontFamily, 22);
        displayMediumEmphasized = TextStyles.textStyle(FontSizes.smallPlus(), FontWeight.Companion.getNormal(), fontFamily, 22);
        displaySmall = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getNormal(), fontFamily, 24);
        displaySmallEmphasized = TextStyles.textStyle(FontSizes.large(), FontWeight.Companion.getNormal(), fontFamily, 28);
        headlineLargeEmphasized = TextStyles.textStyle(FontSizes.extraLarge(), FontWeight.Companion.getNormal(), fontFamily, 32);
        headlineMediumEmphasized = TextStyles.textStyle(FontSizes.extraExtraLarge(), FontWeight.Companion.getNormal(), fontFamily, 38);
        headlineSmallEmphasized = TextStyles.textStyle(FontSizes.huge(), FontWeight.Companion.getNormal(), fontFamily, 46);
        // The rows from here to labelLargeEmphasized repeat the same seven sizes, from extraSmall
        // to huge, three times: once with Medium and twice with SemiBold. The field names do
        // not track size.
        headlineLarge = TextStyles.textStyle(FontSizes.extraSmall(), FontWeight.Companion.getMedium(), fontFamily, 20);
        headlineMedium = TextStyles.textStyle(FontSizes.small(), FontWeight.Companion.getMedium(), fontFamily, 22);
        headlineSmall = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getMedium(), fontFamily, 24);
        titleLarge = TextStyles.textStyle(FontSizes.large(), FontWeight.Companion.getMedium(), fontFamily, 28);
        titleLargeEmphasized = TextStyles.textStyle(FontSizes.extraLarge(), FontWeight.Companion.getMedium(), fontFamily, 32);
        titleMediumEmphasized = TextStyles.textStyle(FontSizes.extraExtraLarge(), FontWeight.Companion.getMedium(), fontFamily, 38);
        titleSmallEmphasized = TextStyles.textStyle(FontSizes.huge(), FontWeight.Companion.getMedium(), fontFamily, 46);
        titleMedium = TextStyles.textStyle(FontSizes.extraSmall(), FontWeight.Companion.getSemiBold(), fontFamily, 20);
        titleSmall = TextStyles.textStyle(FontSizes.small(), FontWeight.Companion.getSemiBold(), fontFamily, 22);
        bodyLarge = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getSemiBold(), fontFamily, 24);
        bodyMedium = TextStyles.textStyle(FontSizes.large(), FontWeight.Companion.getSemiBold(), fontFamily, 28);
        bodyLargeEmphasized = TextStyles.textStyle(FontSizes.extraLarge(), FontWeight.Companion.getSemiBold(), fontFamily, 32);
        bodyMediumEmphasized = TextStyles.textStyle(FontSizes.extraExtraLarge(), FontWeight.Companion.getSemiBold(), fontFamily, 38);
        labelLargeEmphasized = TextStyles.textStyle(FontSizes.huge(), FontWeight.Companion.getSemiBold(), fontFamily, 46);
        labelMediumEmphasized = TextStyles.textStyle(FontSizes.extraExtraSmall(), FontWeight.Companion.getBold(), fontFamily, 20);
        labelSmallEmphasized = TextStyles.textStyle(FontSizes.extraSmall(), FontWeight.Companion.getBold(), fontFamily, 20);
        bodySmall = TextStyles.textStyle(FontSizes.small(), FontWeight.Companion.getBold(), fontFamily, 22);
        bodySmallEmphasized = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getBold(), fontFamily, 24);
        labelLarge = TextStyles.textStyle(FontSizes.mediumPlus(), FontWeight.Companion.getBold(), fontFamily, 24);
        labelMedium = TextStyles.textStyle(FontSizes.large(), FontWeight.Companion.getBold(), fontFamily, 28);
        labelSmallStrong = TextStyles.textStyle(FontSizes.extraLarge(), FontWeight.Companion.getBold(), fontFamily, 32);
        labelSmall = TextStyles.textStyle(FontSizes.extraLargePlus(), FontWeight.Companion.getBold(), fontFamily, 32);
        displayMediumStrong = TextStyles.textStyle(FontSizes.extraExtraLarge(), FontWeight.Companion.getBold(), fontFamily, 38);
        displaySmallStrong = TextStyles.textStyle(FontSizes.huge(), FontWeight.Companion.getBold(), fontFamily, 46);
        // From here through displayLargeDefault, no row sets a line height. This run uses
        // ExtraBold and then Black, and walks the sizes from
        // extraSmall to huge once for each.
        headlineLargeStrong = TextStyles.textStyle(FontSizes.extraSmall(), FontWeight.Companion.getExtraBold(), fontFamily, 0);
        headlineMediumStrong = TextStyles.textStyle(FontSizes.small(), FontWeight.Companion.getExtraBold(), fontFamily, 0);
        headlineSmallStrong = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getExtraBold(), fontFamily, 0);
        titleLargeStrong = TextStyles.textStyle(FontSizes.large(), FontWeight.Companion.getExtraBold(), fontFamily, 0);
        titleMediumStrong = TextStyles.textStyle(FontSizes.extraLarge(), FontWeight.Companion.getExtraBold(), fontFamily, 0);
        titleSmallStrong = TextStyles.textStyle(FontSizes.extraExtraLarge(), FontWeight.Companion.getExtraBold(), fontFamily, 0);
        bodyLargeStrong = TextStyles.textStyle(FontSizes.huge(), FontWeight.Companion.getExtraBold(), fontFamily, 0);
        bodyMediumStrong = TextStyles.textStyle(FontSizes.extraSmall(), FontWeight.Companion.getBlack(), fontFamily, 0);
        bodySmallStrong = TextStyles.textStyle(FontSizes.small(), FontWeight.Companion.getBlack(), fontFamily, 0);
        labelLargeStrong = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getBlack(), fontFamily, 0);
        labelMediumStrong = TextStyles.textStyle(FontSizes.large(), FontWeight.Companion.getBlack(), fontFamily, 0);
        labelSmallStrongAlt = TextStyles.textStyle(FontSizes.extraLarge(), FontWeight.Companion.getBlack(), fontFamily, 0);
        displayLargeStrong = TextStyles.textStyle(FontSizes.extraExtraLarge(), FontWeight.Companion.getBlack(), fontFamily, 0);
        displayLargeDefault = TextStyles.textStyle(FontSizes.huge(), FontWeight.Companion.getBlack(), fontFamily, 0);
        // These seven rows use emphasizedFontFamily, not fontFamily. Each one keeps the same size
        // and line-height pairing as the fontFamily rows, from extraSmall with 20 up to huge with 46.
        displayMediumDefault = TextStyles.textStyle(FontSizes.extraSmall(), FontWeight.Companion.getNormal(), emphasizedFontFamily, 20);
        displaySmallDefault = TextStyles.textStyle(FontSizes.small(), FontWeight.Companion.getNormal(), emphasizedFontFamily, 22);
        headlineLargeDefault = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getNormal(), emphasizedFontFamily, 24);
        headlineMediumDefault = TextStyles.textStyle(FontSizes.large(), FontWeight.Companion.getNormal(), emphasizedFontFamily, 28);
        headlineSmallDefault = TextStyles.textStyle(FontSizes.extraLarge(), FontWeight.Companion.getNormal(), emphasizedFontFamily, 32);
        titleLargeDefault = TextStyles.textStyle(FontSizes.extraExtraLarge(), FontWeight.Companion.getNormal(), emphasizedFontFamily, 38);
        titleMediumDefault = TextStyles.textStyle(FontSizes.huge(), FontWeight.Companion.getNormal(), emphasizedFontFamily, 46);
        // This is the only style that is underlined and centred, and it sets no line height.
        labelMediumDefault = TextStyles.textStyle(FontSizes.medium(), FontWeight.Companion.getSemiBold(), fontFamily, 0, TextDecoration.Companion.getUnderline(), true);
    }

    /**
     * Only fifteen of the styles, plus fontFamily, have getters. The remaining fields are private
     * and cannot be read from outside this class. Each getter returns the same shared instance on
     * every call.
     */
    public static final TextStyle getBodySmall() {
        return bodySmall;
    }

    public static final TextStyle getLabelLarge() {
        return labelLarge;
    }

    public static final TextStyle getLabelMedium() {
        return labelMedium;
    }

    public static final TextStyle getLabelSmall() {
        return labelSmall;
    }

    /**
     * The getter names do not follow size order. headlineLarge uses FontSizes.extraSmall()
     * with 20, while titleLarge uses large() with 28, so choose a style by its values rather than
     * its name.
     */
    public static final TextStyle getHeadlineLarge() {
        return headlineLarge;
    }

    public static final TextStyle getHeadlineMedium() {
        return headlineMedium;
    }

    public static final TextStyle getHeadlineSmall() {
        return headlineSmall;
    }

    public static final TextStyle getTitleLarge() {
        return titleLarge;
    }

    public static final TextStyle getDisplayLarge() {
        return displayLarge;
    }

    public static final TextStyle getDisplayMedium() {
        return displayMedium;
    }

    public static final TextStyle getDisplaySmall() {
        return displaySmall;
    }

    public static final TextStyle getTitleMedium() {
        return titleMedium;
    }

    public static final TextStyle getTitleSmall() {
        return titleSmall;
    }

    public static final TextStyle getBodyLarge() {
        return bodyLarge;
    }

    public static final TextStyle caption() {
        return getBodySmall();
    }

    public static final TextStyle body() {
        return getBodyMedium();
    }

    public static final TextStyle getBodyMedium() {
        return bodyMedium;
    }

    /**
     * This returns the six-entry family shared by most styles. emphasizedFontFamily has no getter.
     */
    public static final FontFamily getFontFamily() {
        return fontFamily;
    }
}
