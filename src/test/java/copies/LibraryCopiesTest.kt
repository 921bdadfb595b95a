/*
 * Checks small helpers from several packages, one behaviour per test, by building fixed inputs and
 * comparing exact outputs. Only the disk cache test touches the file system, inside the
 * TemporaryFolder rule's directory, which JUnit deletes after each test.
 */
package copies

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.cache.DiskCacheStore
import app.lifecycle.CloseableRegistry
import app.ui.treeOf
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.Dispatchers
import layout.LayoutNode
import locale.AndroidLocaleProvider
import locale.LocaleItem
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.buffer
import options.HttpStatusCodes
import options.OptionsFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import progression.ProgressionUtils
import resolving.Resolver
import text.spans.CustomLineHeightSpan
import textstyle.mergeStyle

@RunWith(RobolectricTestRunner::class)
class LibraryCopiesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun treeWalkIsPreOrderAndSkipsRejectedBranches() {
        val image = LayoutNode.Image()
        val grid = LayoutNode.Grid(listOf(image))
        val text = LayoutNode.Text()
        val video = LayoutNode.Video()
        val root = LayoutNode.Container(listOf(text, grid, video))
        val resolver = object : Resolver {}

        // Pre-order: a node comes before its children and siblings keep their order, so grid's
        // child image sits between grid and video.
        assertEquals(listOf(root, text, grid, image, video), root.treeOf(resolver).map { it.node }.toList())

        val exited = mutableListOf<LayoutNode>()
        // Rejecting grid on entry drops grid and its whole subtree; the exit callback fires only
        // for root, the one node whose children were walked.
        val walk = root.treeOf(resolver).withEnterPredicate { it !== grid }.withExitPredicate { exited.add(it) }
        assertEquals(listOf(root, text, video), walk.map { it.node }.toList())
        assertEquals(listOf<LayoutNode>(root), exited)
    }

    @Test
    fun lineHeightSpanScalesTheLineAndOffsetsItsTop() {
        val text = SpannableString("abc")
        val span = CustomLineHeightSpan(5, 30, 10)
        text.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val fm = Paint.FontMetricsInt().apply { top = -18; ascent = -16; descent = 4; bottom = 5 }

        // Only the metrics object is read back, so the span must rewrite all four fields in place.
        span.chooseHeight(text, 0, 3, 0, 0, fm)

        assertEquals(6, fm.descent)
        assertEquals(-24 - 5, fm.ascent)
        assertEquals(-26 - 5, fm.top)
        assertEquals(7, fm.bottom)
    }

    @Test
    fun paragraphStyleMergeKeepsWhatIsUnspecified() {
        val style = ParagraphStyle(textAlign = TextAlign.Center, lineHeight = 20.sp)

        // Unspecified and null arguments must keep the style's own values, so Center and 20 sp
        // survive while Rtl and automatic hyphens are added.
        val merged = style.mergeStyle(
            TextAlign.Unspecified, TextDirection.Rtl, TextUnit.Unspecified, null, null, null,
            LineBreak.Unspecified, Hyphens.Auto, null
        )

        assertEquals(ParagraphStyle(TextAlign.Center, TextDirection.Rtl, 20.sp, hyphens = Hyphens.Auto), merged)
        // When the arguments change nothing, the very same instance comes back rather than an
        // equal copy.
        assertSame(style, style.mergeStyle(
            TextAlign.Center, TextDirection.Unspecified, 20.sp, null, null, null,
            LineBreak.Unspecified, Hyphens.Unspecified, null
        ))
    }

    @Test
    fun statusCodesAreSortedAndParametersBuildCaseInsensitively() {
        val codes = HttpStatusCodes.allStatusCodes().map { (it as HttpStatusCode).value }
        // The table holds 53 entries, running from 100 to 507 in ascending order.
        assertEquals(53, codes.size)
        assertEquals(listOf(100, 507), listOf(codes.first(), codes.last()))
        assertEquals(codes.sorted(), codes)

        val builder = OptionsFactory.createWithDefault(0, 1, null)
        builder.append("Key", "a")
        builder.append("key", "b")
        // The names differ only in case, so both values land under one name, and a third casing
        // reads them both.
        assertEquals(listOf("a", "b"), builder.build().getAll("KEY"))
    }

    @Test
    fun progressionLastElementMatchesKotlinRanges() {
        // Cases on and off the step: 1 to 9 by 3 ends at 7, 1 to 10 by 3 at 10, 10 down to 2 by -3
        // at 4, and -5 to 7 by 4 at 7.
        for ((first, last, step) in listOf(Triple(1, 9, 3), Triple(1, 10, 3), Triple(10, 2, -3), Triple(-5, 7, 4))) {
            assertEquals(IntProgression.fromClosedRange(first, last, step).last,
                ProgressionUtils.getProgressionLast(first, last, step))
        }
        // Long.MAX_VALUE is odd, so stepping by 2 from 0 stops one below it.
        assertEquals(Long.MAX_VALUE - 1, ProgressionUtils.getProgressionLastLong(0, Long.MAX_VALUE, 2))
        // A zero step must throw rather than return.
        assertTrue(runCatching { ProgressionUtils.getProgressionLast(1, 2, 0) }.isFailure)
    }

    @Test
    fun localeIsParsedFromItsTag() {
        assertEquals("en-US", LocaleItem("en-US").languageTag)
        assertEquals(LocaleItem("sr-Latn-RS"), LocaleItem(java.util.Locale.forLanguageTag("sr-Latn-RS")))
        val provider = AndroidLocaleProvider()
        // An underscore-separated tag is not valid BCP 47, so it is expected to parse to und
        // rather than en-US.
        assertEquals("und", provider.parseLocale("en_US").toLanguageTag())
        // locales is built once, and every read returns the same list.
        assertSame(provider.locales, provider.locales)
    }

    @Test
    fun closeableRegistryClosesReplacedHeldAndLateCloseables() {
        val closed = mutableListOf<String>()
        val registry = CloseableRegistry()
        // Adding under an existing key closes the replaced closeable at once.
        registry.addCloseable("k", AutoCloseable { closed.add("first") })
        registry.addCloseable("k", AutoCloseable { closed.add("second") })
        assertEquals(listOf("first"), closed)

        registry.close()
        // After close, a newly added closeable is closed immediately instead of being held.
        registry.addCloseable("late", AutoCloseable { closed.add("late") })

        assertEquals(listOf("first", "second", "late"), closed)
    }

    @Test
    fun diskCacheEntryIsWrittenAndReadBack() {
        val fs = FileSystem.SYSTEM
        // A 1 MiB size limit over the temporary folder.
        val cache = DiskCacheStore(1024 * 1024, tmp.root.toOkioPath(), fs, Dispatchers.IO)

        val editor = cache.open("https://example.test/a.png")!!
        fs.write(editor.metadata) { writeUtf8("meta") }
        fs.write(editor.data) { writeUtf8("bytes") }
        // The edit's snapshot is taken and closed before reading; get must then return exactly
        // what was written.
        editor.snapshot()!!.close()

        val snapshot = cache.get("https://example.test/a.png")!!
        assertEquals("bytes", fs.source(snapshot.data).buffer().use { it.readUtf8() })
        assertEquals("meta", fs.read(snapshot.metadata) { readUtf8() })
        snapshot.close()
        // A key never written gives null.
        assertNull(cache.get("other"))
    }
}
