package io.github.torvitro.compose.ui

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.isUnspecified

/**
 * Optional version of [ColorFilter.tint] that returns a null [ColorFilter] instead of
 * a tint filter if the color is [Color.Unspecified]
 */
fun ColorFilter.Companion.optionalTint(color: Color?, blendMode: BlendMode = BlendMode.SrcIn): ColorFilter? {
    // Both null and Unspecified give no filter. The result can therefore go straight to a
    // colorFilter parameter.
    return if (color != null && !color.isUnspecified) {
        tint(
                color,
                blendMode
        )
    } else {
        null
    }
}
