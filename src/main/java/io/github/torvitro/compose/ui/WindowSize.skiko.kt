package io.github.torvitro.compose.ui

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

/**
 * Skiko-side actual of the expect declaration, adding no behaviour of its own.
 */
@Composable
actual fun calculateWindowSizeClass(): WindowSizeClass {
    // Delegates to the material3 implementation brought in by the explicit import
    return calculateWindowSizeClass()
}
