package io.github.torvitro.compose.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Convenience function that wraps [block] in a save layer covering the whole draw area,
 * using a new default [Paint].
 */
fun DrawScope.drawWithLayer(
        block: DrawScope.() -> Unit
) {
    // The layer spans from the origin to the current draw size, so it covers everything block can
    // draw.
    drawWithLayer(
            Rect(Offset.Zero, drawContext.size),
            Paint(),
            block
    )
}

/**
 * Convenience function that wraps [block] in a save layer with the specified [bounds]
 * and [paint] and restores the layer once [block] completes.
 */
fun DrawScope.drawWithLayer(
        bounds: Rect,
        paint: Paint,
        block: DrawScope.() -> Unit
) {
    val canvas = drawContext.canvas
    try {
        canvas.saveLayer(
                bounds,
                paint
        )
        block()
    } finally {
        // This runs in finally so the saveLayer is balanced even if block throws. Without it the
        // canvas would stay inside the layer.
        canvas.restore()
    }
}
