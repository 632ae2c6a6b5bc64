/*
 * Checks the interaction-driven color selectors. Both tests share one MutableInteractionSource and
 * an enabled flag held in snapshot state, so the composition rereads them. Interactions are
 * emitted from the test thread, and the composition collects the resulting color into a local
 * variable that is then asserted. The plain selector switches colors at once. The animated
 * selector animates only while enabled, and its equality depends on its animation spec.
 */
package io.github.torvitro.compose.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

@Suppress("DEPRECATION")
class SelectorTest {

    @get:Rule
    val rule = createComposeRule()

    private val source = MutableInteractionSource()
    private var enabled by mutableStateOf(true)

    /**
     * Emits on the test thread, then waits for recomposition so the collected color is current
     * before the next assertion.
     */
    private fun emit(interaction: Interaction) {
        runBlocking { source.emit(interaction) }
        rule.waitForIdle()
    }

    @Test
    fun disabledWinsThenDraggedHoveredPressedFocused() {
        // The positional colors are default, pressed, focused, hovered, dragged and disabled, as
        // the assertions below bear out. The selector is state so it can be swapped later in the
        // test.
        var selector by mutableStateOf(
            InteractionStateColorSelector(Color.Black, Color.Red, Color.Green, Color.Blue, Color.Cyan, Color.Gray)
        )
        var color = Color.Unspecified
        rule.setContent { color = selector.collectColorAsState(source, enabled).value }

        assertEquals(Color.Black, color)
        emit(FocusInteraction.Focus())
        assertEquals(Color.Green, color)
        // Interactions are never ended here, so they stack up. Each new one must outrank those
        // before it.
        emit(PressInteraction.Press(Offset.Zero))
        assertEquals(Color.Red, color)
        emit(HoverInteraction.Enter())
        assertEquals(Color.Blue, color)
        emit(DragInteraction.Start())
        assertEquals(Color.Cyan, color)
        enabled = false
        rule.waitForIdle()
        // Disabled outranks every active interaction.
        assertEquals(Color.Gray, color)

        // A null disabled color gives default; a null state color falls through to the next state
        selector = InteractionStateColorSelector(Color.Black, pressed = Color.Red)
        rule.waitForIdle()
        // The press is still active, but a null disabled color while disabled gives the default.
        assertEquals(Color.Black, color)
        enabled = true
        rule.waitForIdle()
        // Once enabled again, the still-active press shows. Focus, hover and drag have no colors,
        // so they fall through to pressed.
        assertEquals(Color.Red, color)
    }

    @Test
    fun animatedSelectorAnimatesOnlyWhileEnabled() {
        val selector = AnimatedInteractionStateColorSelector(
            Color.Black, pressed = Color.White, disabled = Color.Red, animationSpec = tween(1000)
        )
        var color = Color.Unspecified
        rule.mainClock.autoAdvance = false
        rule.setContent { color = selector.collectColorAsState(source, enabled).value }

        runBlocking { source.emit(PressInteraction.Press(Offset.Zero)) }
        rule.mainClock.advanceTimeBy(500)
        // Halfway through the 1000 ms tween from black to white, the red channel lies strictly
        // between the two ends.
        assertTrue(color.red > 0.1f && color.red < 0.9f)
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(Color.White, color)

        enabled = false
        // A single frame is enough, so the switch to the disabled color is not animated.
        rule.mainClock.advanceTimeByFrame()
        assertEquals(Color.Red, color)

        val same = AnimatedInteractionStateColorSelector(Color.Black, Color.White, disabled = Color.Red, animationSpec = tween(1000))
        val faster = AnimatedInteractionStateColorSelector(Color.Black, Color.White, disabled = Color.Red, animationSpec = tween(10))
        // Same colors and an equal tween make the selectors equal with equal hashes. A different
        // tween duration makes them unequal.
        assertEquals(selector, same)
        assertEquals(selector.hashCode(), same.hashCode())
        assertNotEquals(selector, faster)
        assertNotEquals(selector.hashCode(), faster.hashCode())
    }
}
