/*
 * Turns a GradientDirection into start and end offsets for Brush.linearGradient, shared by both
 * directionalGradient overloads. Float.POSITIVE_INFINITY in an offset stands for the far edge of
 * the drawing area, so the gradient spans the whole area at any size.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

/**
 * For example, TopRightToBottomLeft on a 100×50 area resolves to start (100, 0) and end (0, 50).
 * Offset.Infinite puts both axes at the far corner.
 */
private fun gradientOffset(direction: GradientDirection): Pair<Offset, Offset> {
    return when (direction) {
        GradientDirection.TopToBottom -> Offset.Zero to Offset(0f, Float.POSITIVE_INFINITY)
        GradientDirection.TopRightToBottomLeft -> Offset(Float.POSITIVE_INFINITY, 0f) to Offset(0f, Float.POSITIVE_INFINITY)
        GradientDirection.RightToLeft -> Offset(Float.POSITIVE_INFINITY, 0f) to Offset.Zero
        GradientDirection.BottomRightToTopLeft -> Offset.Infinite to Offset.Zero
        GradientDirection.BottomToTop -> Offset(0f, Float.POSITIVE_INFINITY) to Offset.Zero
        GradientDirection.BottomLeftToTopRight -> Offset(0f, Float.POSITIVE_INFINITY) to Offset(Float.POSITIVE_INFINITY, 0f)
        GradientDirection.LeftToRight -> Offset.Zero to Offset(Float.POSITIVE_INFINITY, 0f)
        GradientDirection.TopLeftToBottomRight -> Offset.Zero to Offset.Infinite
    }
}

/**
 * Convenience wrapper around [Brush.linearGradient] that uses [GradientDirection] to determine gradient position,
 * see [GradientDirection] for the mappings.
 */
fun Brush.Companion.directionalGradient(
    colors: List<Color>,
    direction: GradientDirection = GradientDirection.TopToBottom,
    tileMode: TileMode = TileMode.Clamp
): Brush {
    // Destructures the Pair into the gradient's start and end points.
    val (start, end) = gradientOffset(direction)
    return linearGradient(
        colors,
        start,
        end,
        tileMode
    )
}

/**
 * Convenience wrapper around [Brush.linearGradient] (with color stops) that uses [GradientDirection] to determine gradient position,
 * see [GradientDirection] for the mappings.
 */
fun Brush.Companion.directionalGradient(
    colorsStops: Array<Pair<Float, Color>>,
    direction: GradientDirection = GradientDirection.TopToBottom,
    tileMode: TileMode = TileMode.Clamp
): Brush {
    val (start, end) = gradientOffset(direction)
    // The spread operator passes the stops as varargs, so start, end and tileMode must be given by
    // name after them.
    return linearGradient(
        *colorsStops,
        start = start,
        end = end,
        tileMode = tileMode
    )
}
