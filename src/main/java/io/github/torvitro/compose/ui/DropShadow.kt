package io.github.torvitro.compose.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Deprecated("Use built in Shadow class instead")
data class DropShadow(
    val color: Color = Color.Black,
    val topStartCornerSize: Dp = 0.dp,
    val topEndCornerSize: Dp = 0.dp,
    val bottomStartCornerSize: Dp = 0.dp,
    val bottomEndCornerSize: Dp = 0.dp,
    val blurRadius: Dp = 0.dp,
    val offsetX: Dp = 0.dp,
    val offsetY: Dp = 0.dp,
    val spread: Dp = 0.dp,
) {

    /**
     * Applies one radius to all four corners, e.g. allCornerRadii = 8.dp gives every corner 8.dp.
     */
    constructor(
        color: Color = Color.Black,
        allCornerRadii: Dp = 0.dp,
        blurRadius: Dp = 0.dp,
        offsetX: Dp = 0.dp,
        offsetY: Dp = 0.dp,
        spread: Dp = 0.dp
    ) : this(
        color,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        blurRadius,
        offsetX,
        offsetY,
        spread
    )

    /**
     * Copies this shadow, applying [allCornerRadii] to every corner.
     */
    fun copy(
        allCornerRadii: Dp,
        color: Color = this.color,
        blurRadius: Dp = this.blurRadius,
        offsetX: Dp = this.offsetX,
        offsetY: Dp = this.offsetY,
        spread: Dp = this.spread,
    ): DropShadow = DropShadow(
        color,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        blurRadius,
        offsetX,
        offsetY,
        spread
    )

    companion object {
        // Unspecified color with every size at zero stands for no shadow.
        val None = DropShadow(
            Color.Unspecified,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp
        )
    }
}
