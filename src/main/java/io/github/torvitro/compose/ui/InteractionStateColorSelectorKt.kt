package io.github.torvitro.compose.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.ui.graphics.Color

/**
 * Spring with default damping and stiffness, typed for animating colors.
 */
public val DefaultAnimationSpec: SpringSpec<Color> = spring<Color>()
