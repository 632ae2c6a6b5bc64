/*
 * Checks the basic alert dialog, the anchorable dropdown menu and the swipe-to-dismiss box in a
 * shared compose rule. Each test sets content once, drives it with clicks or swipes through
 * performTouchInput, waits for idle, and asserts node positions, captured pixels and the values
 * passed to the callbacks.
 */
package io.github.torvitro.compose.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ComponentsTest {

    @get:Rule
    val rule = createComposeRule()

    private fun at(tag: String) = rule.onNodeWithTag(tag).fetchSemanticsNode().positionInRoot

    @Test
    fun alertDialogDrawsItsContainerAroundTheContentAndDismissesOnOutsideClick() {
        var dismissed = 0
        var contentColor = Color.Unspecified
        rule.setContent {
            BasicAlertDialog(
                onDismissRequest = { dismissed++ },
                containerColor = Color.Red,
                contentColor = Color.Green,
                shape = RectangleShape,
                tonalElevation = 0.dp,
                contentPadding = PaddingValues(12.dp),
            ) {
                // Captured inside the content, this shows the dialog provides its content color to
                // what it hosts.
                contentColor = LocalContentColor.current
                Box(Modifier.testTag("content").size(20.dp))
            }
        }
        assertEquals(Color.Green, contentColor)
        // The content's parent node is the dialog surface, so its position gives the inset that
        // the padding makes.
        val surface = rule.onNodeWithTag("content").onParent()
        assertEquals(Offset(12f, 12f), at("content") - surface.fetchSemanticsNode().positionInRoot)
        // With a rectangle shape and zero tonal elevation, the pixel at (2, 2), inside the
        // padding, is the container color.
        assertEquals(Color.Red, surface.captureToImage().toPixelMap()[2, 2])

        // The first root is the window content beneath the dialog. A click at (2, 2) there lands
        // outside the dialog and must call onDismissRequest exactly once.
        rule.onAllNodes(isRoot())[0].performTouchInput { click(Offset(2f, 2f)) }
        rule.waitForIdle()
        assertEquals(1, dismissed)
    }

    @Test
    fun anchorableDropdownMenuOpensUnderTheAnchorAndDismisses() {
        val changes = mutableListOf<Boolean>()
        rule.setContent {
            AnchorableDropdownMenu(
                expanded = true,
                onExpandedChanged = { changes += it },
                menuContent = { Box(Modifier.testTag("item").size(10.dp)) },
            ) {
                Row {
                    Spacer(Modifier.size(100.dp, 20.dp))
                    Box(Modifier.testTag("anchor").dropdownAnchor().size(30.dp, 20.dp))
                }
            }
        }
        // The spacer pushes the anchor 100 dp right; the menu's left edge must follow the anchor
        // rather than the row.
        assertEquals(at("anchor").x, at("item").x)
        // The menu must start at or below the anchor's 20 dp bottom edge.
        assertTrue(at("item").y >= 20f)
        rule.onNodeWithTag("anchor").performTouchInput { click() }
        rule.waitForIdle()
        // Clicking the anchor while the menu is open reports one change to false and never reports
        // true.
        assertEquals(listOf(false), changes)
    }

    @Test
    fun swipeToDismissBoxIgnoresADisallowedDirection() {
        val targets = mutableListOf<SwipeToDismissBoxValue>()
        val backgrounds = mutableListOf<SwipeToDismissBoxValue>()
        rule.setContent {
            val state = rememberSwipeToDismissBoxState()
            SwipeToDismissBox(
                backgroundContent = { backgrounds += it },
                state = state,
                onTargetValueChanged = { targets += it },
                allowStartToEnd = false,
                modifier = Modifier.testTag("box").size(200.dp, 40.dp),
            ) {
                Box(Modifier.testTag("row").size(200.dp, 40.dp))
            }
        }
        rule.onNodeWithTag("box").performTouchInput { swipeRight() }
        rule.waitForIdle()
        // The disallowed swipe leaves the row at its origin. The background is composed only with
        // Settled, and no target change is reported.
        assertEquals(Offset.Zero, at("row"))
        assertEquals(listOf(SwipeToDismissBoxValue.Settled), backgrounds)
        assertEquals(emptyList<SwipeToDismissBoxValue>(), targets)

        rule.onNodeWithTag("box").performTouchInput { swipeLeft() }
        rule.waitForIdle()
        // The allowed end-to-start swipe carries the row its full 200 px width to the left. The
        // background sees EndToStart, and the target callback fires once with it.
        assertEquals(Offset(-200f, 0f), at("row"))
        assertTrue(SwipeToDismissBoxValue.EndToStart in backgrounds)
        assertEquals(listOf(SwipeToDismissBoxValue.EndToStart), targets)
    }
}
