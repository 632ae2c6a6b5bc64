/*
 * Checks the drawing helpers. Brushes and layers are rendered into a 10 by 10 bitmap through a
 * plain CanvasDrawScope and compared pixel by pixel. Drop shadows are composed inside white 40 dp
 * boxes at density 1 and sampled from captured images. Vector recolouring is checked on a built
 * ImageVector's node tree. The compose rule is shared, and each shadow test calls setContent once
 * through shadowPixels.
 */
package io.github.torvitro.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

@Suppress("DEPRECATION")
class DrawingTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Density 1 makes one dp equal one pixel, and the 10 by 10 size matches the bitmaps below, so
     * drawRect without bounds fills the whole bitmap.
     */
    private fun draw(canvas: Canvas, block: DrawScope.() -> Unit) =
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, canvas, Size(10f, 10f), block)

    /**
     * Renders a brush alone into a fresh bitmap and returns its packed pixels, so two brushes can
     * be compared with assertArrayEquals.
     */
    private fun pixels(brush: Brush): IntArray {
        val bitmap = ImageBitmap(10, 10)
        draw(Canvas(bitmap)) { drawRect(brush) }
        return bitmap.toPixelMap().buffer
    }

    @Test
    fun directionalGradientRunsAcrossTheWholeAreaInEachDirection() {
        // Destructured names as used below: width is the top-right corner (10, 0), height is the
        // bottom-left corner (0, 10), and corner is the bottom-right (10, 10).
        val (width, height, corner) = listOf(Offset(10f, 0f), Offset(0f, 10f), Offset(10f, 10f))
        // Each direction maps to the start and end points an explicit linear gradient needs to
        // match it. For example, TopRightToBottomLeft must run from (10, 0) to (0, 10).
        val ends = mapOf(
            GradientDirection.TopToBottom to (Offset.Zero to height),
            GradientDirection.TopRightToBottomLeft to (width to height),
            GradientDirection.RightToLeft to (width to Offset.Zero),
            GradientDirection.BottomRightToTopLeft to (corner to Offset.Zero),
            GradientDirection.BottomToTop to (height to Offset.Zero),
            GradientDirection.BottomLeftToTopRight to (height to width),
            GradientDirection.LeftToRight to (Offset.Zero to width),
            GradientDirection.TopLeftToBottomRight to (Offset.Zero to corner),
        )
        val colors = listOf(Color.Red, Color.Blue)
        for ((direction, line) in ends) {
            val expected = pixels(Brush.linearGradient(colors, line.first, line.second))
            assertArrayEquals("$direction", expected, pixels(Brush.directionalGradient(colors, direction)))
            // The color-stop overload with stops 0 and 1 must render the same pixels as the plain
            // color list.
            assertArrayEquals("$direction", expected, pixels(Brush.directionalGradient(arrayOf(0f to Color.Red, 1f to Color.Blue), direction)))
        }
    }

    @Test
    fun drawWithLayerRestoresEvenWhenTheBlockThrows() {
        val bitmap = ImageBitmap(10, 10)
        val canvas = Canvas(bitmap)
        draw(canvas) {
            // The save count before the layer is the baseline for both checks below.
            val saves = canvas.nativeCanvas.saveCount
            drawWithLayer(Rect(0f, 0f, 10f, 10f), Paint().apply { alpha = 0.5f }) {
                // Inside the block, exactly one extra save level is open.
                assertEquals(saves + 1, canvas.nativeCanvas.saveCount)
                drawRect(Color.Red)
            }
            // The exception must escape drawWithLayer, and the next assertion shows the layer was
            // still restored.
            assertThrows(IllegalStateException::class.java) { drawWithLayer { error("fails") } }
            assertEquals(saves, canvas.nativeCanvas.saveCount)
        }
        // The red rect was drawn through a layer whose paint has alpha 0.5, so the centre pixel
        // comes out half transparent. The tolerance allows for 8-bit rounding.
        assertEquals(0.5f, bitmap.toPixelMap()[5, 5].alpha, 0.02f)
    }

    /**
     * Each modifier is applied to a 20 dp box centred in its own 40 dp white box, and density 1
     * makes the captured pixels equal dp. The child therefore spans 10 to 30 on both axes of each
     * capture. Captures are returned in argument order.
     */
    private fun shadowPixels(vararg shadows: Modifier): List<PixelMap> {
        rule.setContent {
            CompositionLocalProvider(LocalDensity provides Density(1f)) {
                Column {
                    shadows.forEachIndexed { index, shadow ->
                        Box(Modifier.testTag("$index").size(40.dp).background(Color.White), Alignment.Center) {
                            Box(Modifier.size(20.dp).then(shadow))
                        }
                    }
                }
            }
        }
        return shadows.indices.map { rule.onNodeWithTag("$it").captureToImage().toPixelMap() }
    }

    /**
     * The shadow is red over a white background, so a pixel counts as shadow when red stays high
     * and the white's green has been covered.
     */
    private fun isShadow(color: Color) = color.red > 0.9f && color.green < 0.2f

    @Test
    fun everyDropShadowOverloadDrawsASpreadBlurredShadow() {
        val red = Color.Red
        // The first three calls use the pixel overloads and the next three the dp overloads. The
        // last call checks that copy replaces both the corner radii and the blur of a DropShadow.
        val pixels = shadowPixels(
            Modifier.dropShadow(red, topStartCornerSize = 0f, blurRadius = 2f, spread = 10f),
            Modifier.dropShadow(red, cornerSize = 0f, blurRadius = 2f, spread = 10f),
            Modifier.dropShadow(red, shape = RoundedCornerShape(0), blurRadius = 2f, spread = 10f),
            Modifier.dropShadow(red, topStartCornerRadius = 0.dp, blurRadius = 2.dp, spread = 10.dp),
            Modifier.dropShadow(red, cornerSize = 0.dp, blurRadius = 2.dp, spread = 10.dp),
            Modifier.dropShadow(red, shape = RoundedCornerShape(0), blurRadius = 2.dp, spread = 10.dp),
            Modifier.dropShadow(DropShadow(red, allCornerRadii = 9.dp, spread = 10.dp).copy(allCornerRadii = 0.dp, blurRadius = 2.dp)),
        )
        for (map in pixels) {
            // The child spans 10 to 30; a spread of 10 reaches 5 to 35, blurred at its edge
            assertTrue(isShadow(map[7, 20]) && isShadow(map[32, 20]))
            // x = 2 lies outside the spread, so the pixel stays white.
            assertTrue(map[2, 20].red > 0.9f && map[2, 20].green > 0.9f)
            // x = 6 is inside the blurred rim, so some white still shows through and green does
            // not drop to zero.
            assertTrue(map[6, 20].green > 0.05f)
        }
    }

    @Test
    fun dropShadowIsOffsetAndRoundedOrAbsent() {
        // Five shadows are captured in one composition and destructured in the order given.
        val (offset, round, transparent, flat, none) = shadowPixels(
            Modifier.dropShadow(DropShadow(Color.Red, offsetX = 4.dp, spread = 10.dp, allCornerRadii = 0.dp)),
            Modifier.dropShadow(Color.Red, CircleShape, spread = 10.dp),
            Modifier.dropShadow(Color.Transparent, spread = 10.dp),
            Modifier.dropShadow(Color.Red, offsetX = 4.dp, offsetY = 4.dp),
            Modifier.dropShadow(DropShadow.None.copy(allCornerRadii = 4.dp, spread = 10.dp)),
        )
        // A 4 dp horizontal offset moves the shadow's left edge past x = 7 and its right edge out
        // to x = 37.
        assertTrue(!isShadow(offset[7, 20]) && isShadow(offset[37, 20]))
        // With a circle shape, the corner sample (6, 6) lies outside the round outline, while (6,
        // 20) on the left side lies inside it.
        assertTrue(!isShadow(round[6, 6]) && isShadow(round[6, 20]))
        // A transparent color, a shadow given offsets but neither spread nor blur, and one built
        // from DropShadow.None must all leave both sample points white.
        for (map in listOf(transparent, flat, none)) {
            assertEquals(Color.White, map[7, 20])
            assertEquals(Color.White, map[32, 32])
        }
    }

    @Test
    fun replaceNamedColorsRecoloursOnlyNamedFillsAndStrokes() {
        val black = SolidColor(Color.Black)
        // Three top-level paths, a and c with fills and b with a stroke, followed by a group g
        // holding a group h with a second path named a. Names repeat on purpose.
        val vector = ImageVector.Builder(defaultWidth = 10.dp, defaultHeight = 10.dp, viewportWidth = 10f, viewportHeight = 10f)
            .addPath(emptyList(), name = "a", fill = black)
            .addPath(emptyList(), name = "b", stroke = black)
            .addPath(emptyList(), name = "c", fill = black)
            .addGroup("g").addGroup("h").addPath(emptyList(), name = "a", stroke = black).clearGroup().clearGroup()
            .build()
        val gradient = Brush.verticalGradient(listOf(Color.Red, Color.Blue))

        // root.toList gives the children in insertion order: the three paths at indexes 0 to 2,
        // then group g at index 3.
        val result = vector.replaceNamedColors(mapOf("a" to Color.Red, "b" to Color.Green)).root.toList()
        val (a, b, c) = result.take(3).map { it as VectorPath }
        assertEquals(SolidColor(Color.Red), a.fill)
        // Only the paint the path already has is replaced, so a fill-only path gets no stroke.
        assertNull(a.stroke)
        assertEquals(SolidColor(Color.Green), b.stroke)
        assertNull(b.fill)
        // A name missing from the map leaves the path's original brush as it was.
        assertEquals(black, c.fill)
        // Recolouring reaches paths inside nested groups, matched by name at any depth.
        val nested = ((result[3] as VectorGroup).first() as VectorGroup).first() as VectorPath
        assertEquals(SolidColor(Color.Red), nested.stroke)

        // The Brush map overload accepts a gradient and touches only the named path c.
        val brushed = vector.replaceNamedColors(mapOf<String, Brush>("c" to gradient)).root.toList()
        assertEquals(gradient, (brushed[2] as VectorPath).fill)
        assertEquals(black, (brushed[0] as VectorPath).fill)
    }
}
