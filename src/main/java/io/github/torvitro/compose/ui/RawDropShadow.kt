package io.github.torvitro.compose.ui

import androidx.compose.ui.graphics.Color

/**
 * Raw shadow data.
 *
 * @property color color of the shadow. Default value: [Color.Black]
 * @property topStartCornerSize size of the shadow corner in the top start side. Default value: 0.0
 * @property topEndCornerSize size of the shadow corner in the top end side. Default value: 0.0
 * @property bottomStartCornerSize size of the shadow corner in the bottom start side. Default value: 0.0
 * @property bottomEndCornerSize size of the shadow corner in the bottom end side. Default value: 0.0
 * @property blurRadius the blur radius of the shadow. Default value: 0.0
 * @property offsetX horizontal offset of the shadow. Default value: 0.0
 * @property offsetY vertical offset of the shadow. Default value: 0.0
 * @property spread spread of the shadow. Default value: 0.0
 */
internal class RawDropShadow(
    val color: Color = Color.Black,
    val topStartCornerSize: Float = 0.0f,
    val topEndCornerSize: Float = 0.0f,
    val bottomStartCornerSize: Float = 0.0f,
    val bottomEndCornerSize: Float = 0.0f,
    val blurRadius: Float = 0.0f,
    val offsetX: Float = 0.0f,
    val offsetY: Float = 0.0f,
    val spread: Float = 0.0f,
)
