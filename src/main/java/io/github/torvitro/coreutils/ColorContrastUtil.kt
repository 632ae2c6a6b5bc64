/*
 * Computes the contrast ratio of two colors. Each channel is linearised, the three are weighted
 * into a relative luminance, and the lighter luminance plus 0.05 is divided by the darker plus
 * 0.05.
 */
package io.github.torvitro.coreutils

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

object ColorContrastUtil {

    /**
     * Returns the WCAG 2 contrast ratio, 1 to 21, of two sRGB colors whose channels run 0..1.
     */
    fun colorContrast(bR: Float, bG: Float, bB: Float, fR: Float, fG: Float, fB: Float): Float {
        val background = luminance(bR, bG, bB)
        val foreground = luminance(fR, fG, fB)
        // Using max over min makes the result independent of argument order. For example, white on
        // black gives 1.05 / 0.05 = 21.
        return (max(background, foreground) + 0.05f) / (min(background, foreground) + 0.05f)
    }

    private fun luminance(r: Float, g: Float, b: Float): Float =
        0.2126f * linear(r) + 0.7152f * linear(g) + 0.0722f * linear(b)

    private fun linear(c: Float): Float =
        if (c <= 0.03928f) c / 12.92f else ((c + 0.055f) / 1.055f).pow(2.4f)
}
