/*
 * Picks one color for a component from a set of optional per-interaction colors, based on whether
 * an InteractionSource reports focus, hover, drag or press and whether the component is enabled.
 * selectColor subscribes to the four interaction flags as Compose state, so any change to them
 * triggers recomposition and a fresh choice. collectColorAsState wraps that choice in a State.
 * Equality, hashing and text form are written by hand over all six colors, so selectors with the
 * same colors compare equal.
 */
package io.github.torvitro.compose.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Color spring built with spring's default damping ratio and stiffness.
 */
public val DefaultAnimationSpec: SpringSpec<Color> = spring<Color>()

@Deprecated("This is not a good way to represent color states and shouldn't be used")
@Immutable
public open class InteractionStateColorSelector(
    public val default: Color,
    public val pressed: Color? = null,
    public val focused: Color? = null,
    public val hovered: Color? = null,
    public val dragged: Color? = null,
    public val disabled: Color? = null,
) {

    @Composable
    public open fun collectColorAsState(source: InteractionSource, enabled: Boolean): State<Color> {
        // rememberUpdatedState keeps one State object across recompositions and only updates its
        // value, so readers observe color changes without receiving a new State.
        return rememberUpdatedState(selectColor(source, enabled))
    }

    // Must run inside composition because each collect call below is itself composable and
    // registers a subscription to the source.
    @Composable
    public fun selectColor(source: InteractionSource, enabled: Boolean): Color {
        val isFocused by source.collectIsFocusedAsState()
        val isHovered by source.collectIsHoveredAsState()
        val isDragged by source.collectIsDraggedAsState()
        val isPressed by source.collectIsPressedAsState()

        // Priority: disabled, dragged, hovered, pressed, focused, then the default color
        return when {
            // A disabled component ignores every interaction flag; with disabled null it shows
            // default, never a pressed or hovered color.
            !enabled -> disabled ?: default
            // A branch needs both its flag and a non-null color: hovered and pressed both true
            // with hovered null falls through to the pressed color.
            isDragged && dragged != null -> dragged
            isHovered && hovered != null -> hovered
            isPressed && pressed != null -> pressed
            isFocused && focused != null -> focused
            else -> default
        }
    }

    // Any subclass instance passes the type check, so it compares by the six colors alone.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionStateColorSelector) return false

        if (default != other.default) return false
        if (pressed != other.pressed) return false
        if (focused != other.focused) return false
        if (hovered != other.hovered) return false
        if (dragged != other.dragged) return false
        if (disabled != other.disabled) return false

        return true
    }

    // Folds each color with the 31 multiplier; a null color adds 0, matching equals so equal
    // selectors hash alike.
    override fun hashCode(): Int {
        var result = default.hashCode()
        result = 31 * result + (pressed?.hashCode() ?: 0)
        result = 31 * result + (focused?.hashCode() ?: 0)
        result = 31 * result + (hovered?.hashCode() ?: 0)
        result = 31 * result + (dragged?.hashCode() ?: 0)
        result = 31 * result + (disabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InteractionStateColorSelector(default=$default, pressed=$pressed, focused=$focused, " +
                "hovered=$hovered, dragged=$dragged, disabled=$disabled)"
    }
}
