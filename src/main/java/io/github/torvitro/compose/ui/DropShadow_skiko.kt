package io.github.torvitro.compose.ui

import org.jetbrains.skia.FilterBlurMode
import org.jetbrains.skia.MaskFilter
import org.jetbrains.skia.Paint

/**
 * Normal blur; with respectCTM the sigma follows the canvas transform.
 */
@Suppress("KotlinRedundantDiagnosticSuppress")
internal fun Paint.setMaskFilter(blurRadius: Float) {
    // The blur sigma is half of the blur radius.
    maskFilter = MaskFilter.makeBlur(
        mode = FilterBlurMode.NORMAL, sigma = blurRadius / 2, respectCTM = true
    )
}
