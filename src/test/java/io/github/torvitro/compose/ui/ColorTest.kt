/*
 * Checks the color helpers: hex text formatting of a Color, the contrast ratio between two Colors,
 * and building an optional tint filter.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ColorTest {

    @Test
    fun hexTextIsUpperCaseAndZeroPadded() {
        // The Int channels are given as red, green, blue, alpha, yet alpha comes first in the
        // output, so the text is ordered alpha, red, green, blue with two upper-case digits each.
        val color = Color(0x0A, 0x0B, 0xFF, 0x01)
        assertEquals("0x010A0BFF", color.toHexLiteral())
        assertEquals("#010A0BFF", color.toHexString())
        // Without alpha, only the six red, green and blue digits remain.
        assertEquals("#0A0BFF", color.toHexString(includeAlpha = false))
        assertEquals("#00000000", Color.Transparent.toHexString())
    }

    @Test
    fun contrastRunsFromOneToTwentyOneInEitherOrder() {
        assertEquals(21f, colorContrast(Color.Black, Color.White), 0.01f)
        assertEquals(21f, colorContrast(Color.White, Color.Black), 0.01f)
        // Identical colors always give the minimum ratio of 1.
        assertEquals(1f, colorContrast(Color.Red, Color.Red), 0.0001f)
        // Mid grey #777777 against white is the WCAG example 4.48:1
        val grey = Color(0xFF777777)
        assertEquals(4.48f, colorContrast(Color.White, grey), 0.01f)
        // Swapping the arguments must give exactly the same value.
        assertEquals(colorContrast(grey, Color.White), colorContrast(Color.White, grey))
    }

    @Test
    fun optionalTintIsNullOnlyForAnAbsentColor() {
        assertEquals(ColorFilter.tint(Color.Red, BlendMode.Multiply), ColorFilter.optionalTint(Color.Red, BlendMode.Multiply))
        assertNull(ColorFilter.optionalTint(null))
        // Color.Unspecified is treated the same as a missing color: no filter.
        assertNull(ColorFilter.optionalTint(Color.Unspecified))
    }
}
