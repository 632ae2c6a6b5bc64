/*
 * Fixes density and font scale at 1, so dp, sp and pixels match.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.unit.Density

object UnityDensity : Density {
    override val density: Float
        get() = 1f

    override val fontScale: Float
        get() = 1f
}
