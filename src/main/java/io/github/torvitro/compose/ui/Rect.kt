/*
 * Adds arithmetic operators to Compose Rect, each returning a copy: times and div scale every edge
 * coordinate about the origin, while plus and minus combine edges pairwise.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.geometry.Rect

operator fun Rect.times(scale: Float) = scale(scale, scale)

/**
 * Scaling by the reciprocal, e.g. Rect(10, 20, 30, 40) / 2f gives Rect(5, 10, 15, 20).
 */
operator fun Rect.div(scale: Float) = scale(1f / scale, 1f / scale)

operator fun Rect.plus(rect: Rect) = copy(
    left = this.left + rect.left,
    right = this.right + rect.right,
    top = this.top + rect.top,
    bottom = this.bottom + rect.bottom
)

operator fun Rect.minus(rect: Rect) = copy(
    left = this.left - rect.left,
    right = this.right - rect.right,
    top = this.top - rect.top,
    bottom = this.bottom - rect.bottom
)

/**
 * scaleX multiplies left and right, scaleY multiplies top and bottom.
 */
fun Rect.scale(scaleX: Float, scaleY: Float): Rect = scale(scaleX, scaleX, scaleY, scaleY)

fun Rect.scale(left: Float, right: Float, top: Float, bottom: Float): Rect = copy(
    left = this.left * left,
    right = this.right * right,
    top = this.top * top,
    bottom = this.bottom * bottom
)
