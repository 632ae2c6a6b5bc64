/*
 * Checks the layout helpers. It covers the dividedItems spacing in both orientations, the
 * null-tolerant Placeable size accessors and layoutId, the minimum-size modifier, alignment and
 * path animations driven by a manual clock, and the window size class. Positions and sizes are
 * read from semantics nodes by test tag.
 */
package io.github.torvitro.compose.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class LayoutTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Position of the tagged node relative to the root, in pixels.
     */
    private fun at(tag: String) = rule.onNodeWithTag(tag).fetchSemanticsNode().positionInRoot

    private fun sizeOf(tag: String) = rule.onNodeWithTag(tag).fetchSemanticsNode().size

    /**
     * Counts every node with the tag, used to count the dividers that were composed.
     */
    private fun count(tag: String) = rule.onAllNodesWithTag(tag).fetchSemanticsNodes().size

    @Test
    fun verticalDividedItemsSpaceEachItemAndItsDividerButTheLast() {
        rule.setContent {
            LazyColumn {
                dividedItems(
                    items = listOf("a", "b", "c"),
                    isVertical = true,
                    divider = { Box(Modifier.testTag("divider").size(10.dp, 1.dp)) },
                    itemSpacing = 8.dp,
                    dividerSpacing = 4.dp,
                    contentPadding = PaddingValues(2.dp),
                ) { _, item -> Box(Modifier.testTag(item).size(10.dp)) }
            }
        }
        // Three items give only two dividers, because no divider follows the last item by default.
        assertEquals(2, count("divider"))
        // The asserted positions trace as one entry per item: top padding 2 plus item spacing 8
        // puts a at 10, and the left padding of 2 sets x.
        assertEquals(Offset(2f, 10f), at("a"))
        // Item a ends at 20. Another 8 of item spacing and 4 of divider spacing put the divider at
        // 32.
        assertEquals(32f, rule.onAllNodesWithTag("divider")[0].fetchSemanticsNode().positionInRoot.y)
        // The divider ends at 33. Divider spacing 4 and bottom padding 2 close the first entry at
        // 39. Item b's top padding 2 and spacing 8 then place it at 49.
        assertEquals(Offset(2f, 49f), at("b"))
    }

    @Test
    fun horizontalDividedItemsTakeSpacingPerItemAndTheLastDividerWhenAsked() {
        rule.setContent {
            LazyRow {
                // Here every per-item value is a lambda taking the index and the item. Item
                // spacing is 0 for x and 5 for y.
                dividedItems(
                    items = listOf("x", "y"),
                    isVertical = false,
                    divider = { _, _ -> Box(Modifier.testTag("divider").size(1.dp, 10.dp)) },
                    itemSpacing = { index, _ -> (index * 5).dp },
                    dividerSpacing = { _, _ -> 2.dp },
                    contentPadding = { _, _ -> PaddingValues(top = 3.dp) },
                    showLastDivider = true,
                ) { _, item -> Box(Modifier.testTag(item).size(10.dp)) }
            }
        }
        // showLastDivider adds a divider after the final item, so two items give two dividers.
        assertEquals(2, count("divider"))
        assertEquals(Offset(0f, 3f), at("x"))
        // Item x spans 0 to 10 with zero spacing, and divider spacing 2 puts the divider at 12.
        // The y of 3 is the top padding.
        assertEquals(Offset(12f, 3f), rule.onAllNodesWithTag("divider")[0].fetchSemanticsNode().positionInRoot)
        // The divider ends at 13. Another 2 of divider spacing reaches 15, and y's item spacing of
        // 5 places it at 20.
        assertEquals(Offset(20f, 3f), at("y"))
    }

    @Test
    fun layoutHelpersGiveZeroForNoPlaceableAndTheChildLayoutId() {
        var ids: List<Any?> = emptyList()
        var sizes: List<Int> = emptyList()
        rule.setContent {
            // Only the first child has a layoutId, so the second must report null.
            Layout({ Box(Modifier.layoutId("icon").size(7.dp)); Box(Modifier.size(3.dp)) }) { measurables, constraints ->
                ids = measurables.map { it.layoutId }
                val placeable = measurables[0].measure(constraints)
                // A null Placeable checks that widthOrZero and heightOrZero give 0 rather than
                // failing.
                val absent: Placeable? = null
                sizes = listOf(placeable.widthOrZero, placeable.heightOrZero, absent.widthOrZero, absent.heightOrZero)
                layout(0, 0) {}
            }
        }
        assertEquals(listOf("icon", null), ids)
        assertEquals(listOf(7, 7, 0, 0), sizes)
    }

    @Test
    fun minimumComponentSizeCentresASmallerChildWhenBothSizesAreSet() {
        rule.setContent {
            Column {
                Box(Modifier.testTag("small").minimumComponentSize(48.dp, 48.dp)) { Box(Modifier.testTag("child").size(30.dp)) }
                Box(Modifier.testTag("large").minimumComponentSize(48.dp, 48.dp)) { Box(Modifier.size(60.dp)) }
                Box(Modifier.testTag("zero").minimumComponentSize(0.dp, 48.dp)) { Box(Modifier.size(30.dp)) }
                Box(Modifier.testTag("unspecified").minimumComponentSize(48.dp, Dp.Unspecified)) { Box(Modifier.size(30.dp)) }
            }
        }
        assertEquals(48, sizeOf("small").width)
        assertEquals(48, sizeOf("small").height)
        // The 30 dp child is centred in the 48 dp minimum, so it is offset by (48 - 30) / 2 = 9 on
        // each axis.
        assertEquals(Offset(9f, 9f), at("child") - at("small"))
        // A child larger than the minimum is not clipped; the box grows to the child's 60 dp.
        assertEquals(60, sizeOf("large").width)
        // A zero width or an unspecified height means no minimum is applied, and the box just
        // wraps its 30 dp child.
        assertEquals(30, sizeOf("zero").height)
        assertEquals(30, sizeOf("unspecified").width)
    }

    /**
     * A horizontal path from the origin, whose bounds width equals its length.
     */
    private fun line(length: Float) = Path().apply { lineTo(length, 0f) }

    @Test
    fun alignmentAndPathAnimateAndANewPathRestarts() {
        var target by mutableStateOf<Alignment>(Alignment.TopStart)
        var path by mutableStateOf(line(200f))
        var alignment: Alignment = Alignment.Center
        var drawn = Path()
        // With auto-advance off, animations move only when the test advances the clock.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            alignment = animateAlignmentAsState(target, tween(1000, easing = LinearEasing)).value
            drawn = animatePathAsState(path, tween(1000, easing = LinearEasing)).value
        }
        target = Alignment.BottomEnd
        rule.mainClock.advanceTimeBy(500)
        // Halfway through a linear animation from TopStart (bias -1) to BottomEnd (bias 1), the
        // horizontal bias is about 0.
        assertEquals(0f, (alignment as BiasAlignment).horizontalBias, 0.1f)
        // The 200 px line is drawn in progressively, so halfway through it spans about 100 px.
        assertEquals(100f, drawn.getBounds().width, 10f)
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(Alignment.BottomEnd, alignment)
        assertEquals(200f, drawn.getBounds().width, 0.01f)

        // Replacing the path restarts the draw-in from nothing. 250 ms of a 1000 ms linear
        // animation shows about a quarter of the new 100 px line, 25 px.
        path = line(100f)
        rule.mainClock.advanceTimeBy(250)
        assertEquals(25f, drawn.getBounds().width, 5f)
    }

    @Test
    fun windowSizeClassIsMaterialsClassOfTheCurrentWindow() {
        var sizeClass: WindowSizeClass? = null
        var expected: WindowSizeClass? = null
        rule.setContent {
            sizeClass = calculateWindowSizeClass()
            // The window's container size is converted from pixels to dp, which is the input
            // Material's calculateFromSize expects.
            val size = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.toSize().toDpSize() }
            expected = WindowSizeClass.calculateFromSize(size)
        }
        assertEquals(expected, sizeClass)
    }
}
