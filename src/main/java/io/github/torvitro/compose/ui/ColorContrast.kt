package io.github.torvitro.compose.ui

import androidx.compose.ui.graphics.Color
import io.github.torvitro.coreutils.ColorContrastUtil

/**
 * Returns the contrast value for comparing the [background] to the [foreground].
 */
fun colorContrast(background: Color, foreground: Color): Float {
    // Destructuring a Color yields red, green and blue in order. Alpha is not passed on.
    val (bR, bG, bB) = background
    val (fR, fG, fB) = foreground
    return ColorContrastUtil.colorContrast(bR, bG, bB, fR, fG, fB)
}
