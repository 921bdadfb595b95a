/*
 * Builds the app logo as a Compose ImageVector with a 128 by 128 viewport and keeps the finished
 * vector in a private top-level variable, so later calls return the same instance. getAppLogo
 * checks that variable first. Only when it is empty does it create a builder, open one clip group
 * and add the filled paths in painting order, so each later path draws over the earlier ones. It
 * then closes the group, builds the vector and stores it. No path sets a stroke, so every shape
 * comes from its fill alone.
 */
package app.icons

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.DefaultStrokeLineMiter
import androidx.compose.ui.graphics.vector.DefaultStrokeLineWidth
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

fun getAppLogo(): ImageVector {
    // Copying the top-level var into a local lets the null check smart-cast it. Kotlin does not
    // smart-cast a mutable top-level property directly.
    val cached = appLogo
    if (cached != null) return cached

    // The arguments are the name, the default width and height, then the viewport width and
    // height. Path coordinates below are in viewport units, so at the default size each unit maps
    // to 8dp; for example, the centre 64 lands at 512dp.
    val builder = ImageVector.Builder("AppLogo", 1024.dp, 1024.dp, 128f, 128f)

    // Clip group covering the whole 128x128 viewport
    builder.addGroup(
        "",
        0f,
        0f,
        0f,
        1f,
        1f,
        0f,
        0f,
        PathBuilder().apply {
            // The relative moves walk the corners (0,0), (128,0), (128,128) and (0,128). This
            // outline becomes the group's clip path. The earlier arguments give rotation 0, pivot
            // (0,0), scale 1 by 1 and translation (0,0), so the group only clips and never
            // transforms its children.
            moveTo(0f, 0f)
            horizontalLineToRelative(128f)
            verticalLineToRelative(128f)
            horizontalLineToRelative(-128f)
            close()
        }.nodes
    )

    // Drawn first, so it lies beneath every later shape. After the path, the arguments follow
    // addPath's order: fill rule, name, fill brush, fill alpha, stroke brush, stroke alpha, then
    // stroke width, cap, join and miter. The stroke brush is null here, so there is no outline.
    builder.addPath(
        PathBuilder().apply {
            // The fill is a linear gradient from (17.96, -10.61) to (84.11, 101.55) with stops at
            // 0.39, 0.72 and 0.75. Under the default clamp tiling, positions before 0.39 take the
            // first colour and those past 0.75 the last. The last two colours therefore meet
            // within a narrow 0.03 band.
            moveTo(20.59f, 64.0f)
            // Each of the two relative large arcs, with radii 43.41 by 43.62, covers half an
            // ellipse. The first goes from x 20.59 to 107.42 and the second returns, giving a
            // near-circle centred at about (64, 64).
            arcToRelative(43.41f, 43.62f, 0.0f, true, false, 86.83f, 0.0f)
            arcToRelative(43.41f, 43.62f, 0.0f, true, false, -86.83f, 0.0f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        Brush.linearGradient(
            *arrayOf(
                0.39f to Color(4294916666L),
                0.72f to Color(4292234514L),
                0.75f to Color(4285574921L),
            ),
            start = Offset(17.96f, -10.61f),
            end = Offset(84.11f, 101.55f),
        ),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // The even-odd rule leaves any area where this outline overlaps itself unfilled, instead of
    // painting it twice.
    builder.addPath(
        PathBuilder().apply {
            moveTo(15f, 79.51f)
            curveTo(15.75f, 78.58f, 17.19f, 78.72f, 17.78f, 79.76f)
            curveTo(18.16f, 80.42f, 18.06f, 81.25f, 17.56f, 81.82f)
            curveTo(14.61f, 85.16f, 13.34f, 87.76f, 14.18f, 89.25f)
            curveTo(16.91f, 94.01f, 40.45f, 85.42f, 66.78f, 70.06f)
            curveTo(67.69f, 69.53f, 68.59f, 69f, 69.48f, 68.47f)
            curveTo(69.79f, 68.29f, 69.97f, 67.95f, 69.97f, 67.58f)
            // Here, and again where the outline comes back past x 92, the band follows a circle
            // around (80.98, 67.58). Its top is at y 56.51 and its bottom at 78.65, a radius of
            // about 11.07, which encloses the smaller disc drawn next.
            curveTo(69.97f, 61.47f, 74.9f, 56.51f, 80.98f, 56.51f)
            curveTo(84.24f, 56.51f, 87.78f, 56.61f, 90.4f, 54.68f)
            curveTo(103.53f, 45.02f, 111.32f, 36.79f, 109.52f, 33.64f)
            curveTo(108.71f, 32.22f, 106.07f, 31.99f, 102.06f, 32.75f)
            curveTo(101.33f, 32.89f, 100.59f, 32.57f, 100.22f, 31.93f)
            curveTo(99.65f, 30.92f, 100.24f, 29.65f, 101.38f, 29.48f)
            curveTo(109.26f, 28.32f, 114.85f, 29.29f, 116.81f, 32.72f)
            curveTo(120.48f, 39.14f, 110.38f, 52.39f, 92.81f, 65.86f)
            curveTo(92.28f, 66.26f, 92f, 66.92f, 92f, 67.58f)
            curveTo(92f, 73.7f, 87.07f, 78.65f, 80.98f, 78.65f)
            curveTo(80.68f, 78.65f, 80.38f, 78.64f, 80.08f, 78.62f)
            curveTo(77.37f, 78.4f, 74.48f, 78.28f, 72.12f, 79.65f)
            curveTo(42.5f, 96.93f, 14.49f, 103.93f, 9.55f, 95.28f)
            curveTo(7.52f, 91.74f, 9.69f, 86.11f, 15f, 79.51f)
            close()
        }.nodes,
        PathFillType.EvenOdd,
        "",
        SolidColor(Color(4292337389L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // An ellipse with radii 5.51 by 5.53 spans x 75.47 to 86.49 and is centred at (80.98, 67.58),
    // the same centre the band curves around. It is drawn after the band, so it lies on top of it.
    builder.addPath(
        PathBuilder().apply {
            moveTo(75.47f, 67.58f)
            arcToRelative(5.51f, 5.53f, 0.0f, true, false, 11.02f, 0.0f)
            arcToRelative(5.51f, 5.53f, 0.0f, true, false, -11.02f, 0.0f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4285574921L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // Fill alpha 0.32 makes this shape and the next one translucent. Their stroke alpha is also
    // 0.32 but has no effect, because the stroke is null.
    builder.addPath(
        PathBuilder().apply {
            moveTo(41.75f, 49.08f)
            curveTo(39.08f, 55.71f, 39.93f, 62.7f, 36.65f, 61.37f)
            curveTo(33.37f, 60.03f, 32.88f, 53.58f, 35.55f, 46.95f)
            curveTo(38.22f, 40.32f, 43.05f, 36.03f, 46.32f, 37.36f)
            curveTo(49.6f, 38.69f, 44.43f, 42.45f, 41.75f, 49.08f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4293256677L)),
        0.32f,
        null,
        0.32f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // A small closed oval spanning roughly x 34.1 to 39.9 and y 64.1 to 72.4, painted with the
    // same colour and alpha as the previous shape.
    builder.addPath(
        PathBuilder().apply {
            moveTo(39.7f, 67.95f)
            curveTo(39.94f, 70.14f, 38.93f, 72.04f, 37.45f, 72.2f)
            curveTo(35.97f, 72.36f, 34.58f, 70.73f, 34.34f, 68.54f)
            curveTo(34.1f, 66.36f, 35.11f, 64.46f, 36.59f, 64.3f)
            curveTo(38.07f, 64.13f, 39.46f, 65.77f, 39.7f, 67.95f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4293256677L)),
        0.32f,
        null,
        0.32f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // Fill alpha 0.11 leaves this shape only faintly visible over what lies beneath it. Its stroke
    // alpha of 1 is unused, since there is no stroke.
    builder.addPath(
        PathBuilder().apply {
            moveTo(51.18f, 97.23f)
            curveTo(49.68f, 96.36f, 50.4f, 94.89f, 54.06f, 93.67f)
            curveTo(61.79f, 91.97f, 60.49f, 95.41f, 71.6f, 94.08f)
            curveTo(82.72f, 92.76f, 88.58f, 88.15f, 91.54f, 85.12f)
            curveTo(93.9f, 82.7f, 96.08f, 79.42f, 95.98f, 80.58f)
            curveTo(95.47f, 83.04f, 91.42f, 89.53f, 79.21f, 95.79f)
            curveTo(63.94f, 103.62f, 53.5f, 98.58f, 51.18f, 97.23f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4278718235L)),
        0.11f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // A curved strip along the upper left. The outer edge runs from (101.07, 35.59) round to
    // (21.72, 83.76), a short rounded end turns inward, and the inner edge runs back to close at
    // the start. Comparing (18.97, 51.84) with (24.98, 53.47) puts the strip at about 6 units
    // wide.
    builder.addPath(
        PathBuilder().apply {
            moveTo(100.29f, 39.84f)
            curveTo(101.71f, 38.89f, 102.11f, 36.95f, 101.07f, 35.59f)
            curveTo(94.45f, 26.85f, 84.95f, 20.71f, 74.22f, 18.29f)
            curveTo(62.48f, 15.64f, 50.18f, 17.65f, 39.88f, 23.9f)
            curveTo(29.59f, 30.16f, 22.1f, 40.17f, 18.97f, 51.84f)
            curveTo(16.12f, 62.51f, 17.12f, 73.8f, 21.72f, 83.76f)
            curveTo(22.45f, 85.32f, 24.36f, 85.87f, 25.87f, 85.04f)
            curveTo(27.37f, 84.21f, 27.91f, 82.33f, 27.21f, 80.76f)
            curveTo(23.35f, 72.23f, 22.55f, 62.58f, 24.98f, 53.47f)
            curveTo(27.69f, 43.35f, 34.18f, 34.68f, 43.1f, 29.26f)
            curveTo(52.02f, 23.84f, 62.68f, 22.09f, 72.86f, 24.39f)
            curveTo(82.01f, 26.46f, 90.13f, 31.65f, 95.86f, 39.03f)
            curveTo(96.92f, 40.39f, 98.85f, 40.8f, 100.29f, 39.84f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4292337389L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // A matching strip along the lower right. Its outer edge runs from (38.03, 102.91) round to
    // (110.6, 62.42), and it returns along the inner edge. It shares one fill colour with the
    // strip above and with the band.
    builder.addPath(
        PathBuilder().apply {
            moveTo(37.41f, 98.61f)
            curveTo(36.36f, 99.98f, 36.6f, 101.95f, 38.03f, 102.91f)
            curveTo(44.7f, 107.41f, 52.44f, 110.11f, 60.49f, 110.72f)
            curveTo(69.58f, 111.41f, 78.66f, 109.41f, 86.63f, 104.96f)
            curveTo(94.6f, 100.52f, 101.09f, 93.83f, 105.32f, 85.71f)
            curveTo(109.06f, 78.52f, 110.87f, 70.5f, 110.6f, 62.42f)
            curveTo(110.54f, 60.7f, 109.01f, 59.45f, 107.3f, 59.63f)
            curveTo(105.59f, 59.8f, 104.35f, 61.33f, 104.39f, 63.06f)
            curveTo(104.55f, 69.91f, 102.98f, 76.71f, 99.8f, 82.82f)
            curveTo(96.14f, 89.85f, 90.51f, 95.64f, 83.61f, 99.49f)
            curveTo(76.71f, 103.35f, 68.83f, 105.08f, 60.96f, 104.48f)
            curveTo(54.12f, 103.96f, 47.55f, 101.71f, 41.85f, 97.95f)
            curveTo(40.41f, 97f, 38.46f, 97.25f, 37.41f, 98.61f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4292337389L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // A disc of radius 28.5 centred at (96.5, 96.5). Four quarter arcs run clockwise from the top
    // (96.5, 68) through the right, bottom and left points back to the top. Each lineTo targets
    // the point the path is already at, so it adds no length. The disc reaches 125 on both axes,
    // which is inside the 128 clip.
    builder.addPath(
        PathBuilder().apply {
            moveTo(96.5f, 68.0f)
            lineTo(96.5f, 68.0f)
            arcTo(28.5f, 28.5f, 0.0f, false, true, 125.0f, 96.5f)
            lineTo(125.0f, 96.5f)
            arcTo(28.5f, 28.5f, 0.0f, false, true, 96.5f, 125.0f)
            lineTo(96.5f, 125.0f)
            arcTo(28.5f, 28.5f, 0.0f, false, true, 68.0f, 96.5f)
            lineTo(68.0f, 96.5f)
            arcTo(28.5f, 28.5f, 0.0f, false, true, 96.5f, 68.0f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4292337389L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // This path and the next two split a circle of radius 23.5 around (96.5, 96.5), spanning 73 to
    // 120, into three vertical strips divided at x 82.4 and 110.6. This path is the left cap.
    builder.addPath(
        PathBuilder().apply {
            moveTo(73f, 96.5f)
            curveTo(73f, 104.19f, 76.69f, 111.01f, 82.4f, 115.3f)
            verticalLineTo(77.7f)
            curveTo(76.69f, 81.99f, 73f, 88.81f, 73f, 96.5f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4293073207L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // The right cap, mirroring the left one about x 96.5 and using the same fill colour.
    builder.addPath(
        PathBuilder().apply {
            moveTo(120f, 96.5f)
            curveTo(120f, 88.81f, 116.3f, 81.99f, 110.59f, 77.7f)
            verticalLineTo(115.3f)
            curveTo(116.31f, 111.01f, 120f, 104.19f, 120f, 96.5f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4293073207L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // The middle strip, between x 82.4 and 110.6, with top and bottom curves reaching y 73 and
    // 120. Its fill differs from the two caps. It shares its straight edges with them, so no gap
    // shows between the strips.
    builder.addPath(
        PathBuilder().apply {
            moveTo(82.4f, 77.7f)
            verticalLineTo(115.3f)
            curveTo(86.33f, 118.25f, 91.21f, 120f, 96.5f, 120f)
            curveTo(101.79f, 120f, 106.67f, 118.25f, 110.6f, 115.3f)
            verticalLineTo(77.7f)
            curveTo(106.67f, 74.74f, 101.79f, 73f, 96.5f, 73f)
            curveTo(91.21f, 73f, 86.33f, 74.75f, 82.4f, 77.7f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4294046971L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // This shape is mirror-symmetric about x 96.5; for example, 108.68 on the right pairs with
    // 84.32 on the left. The outline starts at the bottom centre (96.5, 110.2), climbs the right
    // side to the tip (96.5, 82.79) and comes down the left side. It is painted last, over the
    // middle strip, in the caps' colour.
    builder.addPath(
        PathBuilder().apply {
            moveTo(96.5f, 110.2f)
            horizontalLineTo(96.99f)
            lineTo(96.84f, 103.8f)
            curveTo(96.84f, 103.58f, 97.1f, 103.41f, 97.29f, 103.41f)
            curveTo(99.3f, 103.65f, 101.09f, 103.86f, 103.09f, 104.11f)
            lineTo(102.59f, 102.36f)
            curveTo(102.5f, 102.05f, 102.62f, 101.71f, 102.86f, 101.53f)
            lineTo(108.68f, 96.59f)
            lineTo(107.47f, 95.99f)
            curveTo(106.94f, 95.79f, 107.09f, 95.48f, 107.27f, 94.74f)
            lineTo(108.17f, 91.35f)
            lineTo(104.78f, 92.09f)
            curveTo(104.45f, 92.15f, 104.23f, 91.92f, 104.18f, 91.72f)
            lineTo(103.74f, 90.13f)
            lineTo(101.06f, 93.26f)
            curveTo(100.68f, 93.76f, 99.91f, 93.76f, 100.15f, 92.6f)
            lineTo(101.3f, 86.25f)
            lineTo(99.76f, 87.08f)
            curveTo(99.33f, 87.33f, 98.9f, 87.37f, 98.65f, 86.92f)
            lineTo(96.5f, 82.79f)
            lineTo(94.35f, 86.92f)
            curveTo(94.11f, 87.37f, 93.68f, 87.33f, 93.24f, 87.08f)
            lineTo(91.71f, 86.25f)
            lineTo(92.85f, 92.6f)
            curveTo(93.08f, 93.76f, 92.32f, 93.76f, 91.93f, 93.26f)
            lineTo(89.26f, 90.13f)
            lineTo(88.83f, 91.72f)
            curveTo(88.77f, 91.92f, 88.56f, 92.15f, 88.22f, 92.09f)
            lineTo(84.84f, 91.35f)
            lineTo(85.73f, 94.74f)
            curveTo(85.92f, 95.49f, 86.07f, 95.8f, 85.54f, 95.99f)
            lineTo(84.32f, 96.59f)
            lineTo(90.15f, 101.53f)
            curveTo(90.37f, 101.71f, 90.49f, 102.06f, 90.42f, 102.36f)
            lineTo(89.91f, 104.11f)
            curveTo(91.91f, 103.86f, 93.72f, 103.65f, 95.72f, 103.41f)
            curveTo(95.9f, 103.41f, 96.17f, 103.58f, 96.17f, 103.8f)
            lineTo(96.02f, 110.2f)
            horizontalLineTo(96.5f)
            close()
        }.nodes,
        DefaultFillType,
        "",
        SolidColor(Color(4293073207L)),
        1f,
        null,
        1f,
        DefaultStrokeLineWidth,
        DefaultStrokeLineCap,
        DefaultStrokeLineJoin,
        DefaultStrokeLineMiter
    )
    // Closes the clip group opened at the start, so every path added since then is clipped to the
    // 0 to 128 square before build runs.
    builder.clearGroup()
    val icon = builder.build()
    // Storing the result lets later calls return this same instance without rebuilding it.
    appLogo = icon
    return icon
}

// Built once on first access, then reused.
private var appLogo: ImageVector? = null
