package io.github.torvitro.compose.ui

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

/**
 * Skiko-side wrapper of the material3 function, adding no behaviour of its own.
 */
@Composable
fun calculateWindowSizeClass(): WindowSizeClass {
    // Delegates to the material3 implementation brought in by the explicit import
    return calculateWindowSizeClass()
}
