/*
 * Picks a color for the current interaction through the inherited selectColor and, while enabled,
 * animates toward it with animationSpec; while disabled it hands back the chosen color with no
 * transition. Equality and hashing build on the parent's result and add animationSpec, so two
 * selectors match only when their colors and their spec both match.
 */
package io.github.torvitro.compose.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Interaction state color selector that animates color transitions while enabled.
 *
 * @see InteractionStateColorSelector
 */
@Deprecated("This is not a good way to represent color states and shouldn't be used")
@Immutable
class AnimatedInteractionStateColorSelector(
        default: Color,
        pressed: Color? = null,
        focused: Color? = null,
        hovered: Color? = null,
        dragged: Color? = null,
        disabled: Color? = null,
        val animationSpec: AnimationSpec<Color> = DefaultAnimationSpec
) : InteractionStateColorSelector(
        default,
        pressed,
        focused,
        hovered,
        dragged,
        disabled
) {

    @Composable
    override fun collectColorAsState(source: InteractionSource, enabled: Boolean): State<Color> {
        // Recomputed on every recomposition; the returned State then follows this value.
        val color = selectColor(source, enabled)

        // The two branches hold different composable calls, so toggling enabled swaps which state
        // is remembered.
        return if (enabled) {
            animateColorAsState(color, animationSpec)
        } else {
            // No animation to perform when not enabled
            rememberUpdatedState(color)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimatedInteractionStateColorSelector) return false
        // The inherited color comparison runs first, so animationSpec is only compared once the
        // colors match.
        if (!super.equals(other)) return false

        if (animationSpec != other.animationSpec) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds animationSpec into the parent hash, keeping hashCode consistent with equals.
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        return (
                "InteractionStateColorSelector(default=$default, " +
                        "pressed=$pressed, " +
                        "focused=$focused, " +
                        "hovered=$hovered, " +
                        "dragged=$dragged, " +
                        "disabled=$disabled, " +
                        "animationSpec=$animationSpec)"
                )
    }

}
