/*
 * Eight directions: four edge to edge and four corner to corner, each named from start to end.
 */
package io.github.torvitro.compose.ui

/**
 * Direction for linear gradients.
 */
enum class GradientDirection {
    TopToBottom,
    TopRightToBottomLeft,
    RightToLeft,
    BottomRightToTopLeft,
    BottomToTop,
    BottomLeftToTopRight,
    LeftToRight,
    TopLeftToBottomRight,
}
