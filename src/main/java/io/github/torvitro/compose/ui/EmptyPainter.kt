/*
 * A Painter that draws nothing and reports no intrinsic size, through Size.Unspecified.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal object EmptyPainter : Painter() {
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        // Nothing
    }
}
