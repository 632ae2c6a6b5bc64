/*
 * Enlarges a measured element's layout to at least a given width and height, centring the element
 * in any added space. The element is measured with the incoming constraints unchanged, and only
 * the reported size and placement offset differ. Width and height are mutable so an updating
 * element can retarget an existing node.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import kotlin.math.max
import kotlin.math.roundToInt

internal class MinimumComponentSizeModifierNode(
    var width: Dp,
    var height: Dp,
) : Modifier.Node(),
    CompositionLocalConsumerModifierNode,
    LayoutModifierNode {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val containerWidth = this@MinimumComponentSizeModifierNode.width.coerceAtLeast(0.dp)
        val containerHeight = this@MinimumComponentSizeModifierNode.height.coerceAtLeast(0.dp)
        // The child is measured before the minimum applies, so the minimum adds space around it
        // rather than resizing it.
        val placeable = measurable.measure(constraints)

        // Only enforce the minimum size when both dimensions are specified and positive
        val enableContainer = isAttached && containerWidth.isSpecified && containerWidth > 0.dp &&
                containerHeight.isSpecified && containerHeight > 0.dp
        val containerWidthPx = if (containerWidth.isSpecified) containerWidth.roundToPx() else 0
        val containerHeightPx = if (containerHeight.isSpecified) containerHeight.roundToPx() else 0

        // Each axis takes the larger of child and minimum, e.g. a 30x20 px child with a 48x48 px
        // minimum lays out at 48x48.
        val layoutWidth = if (enableContainer) max(placeable.width, containerWidthPx) else placeable.width
        val layoutHeight = if (enableContainer) max(placeable.height, containerHeightPx) else placeable.height

        return layout(layoutWidth, layoutHeight) {
            // Splits the spare space evenly, e.g. 48 px around 31 px leaves 17, halved to 8.5 and
            // rounded to 9.
            val centerX = ((layoutWidth - placeable.width) / 2f).roundToInt()
            val centerY = ((layoutHeight - placeable.height) / 2f).roundToInt()
            placeable.place(centerX, centerY)
        }
    }
}
