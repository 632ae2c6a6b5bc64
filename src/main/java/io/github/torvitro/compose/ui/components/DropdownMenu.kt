/*
 * Shows a Material3 dropdown menu whose horizontal start lines up with a child the caller marks
 * with dropdownAnchor. The Column records its own layout coordinates. The anchor modifier converts
 * the marked child's position into the Column's space and stores it in state. Its x value,
 * converted to dp, becomes the menu offset. The caller owns the expanded flag, and dismissal only
 * reports false back through onExpandedChanged.
 */
package io.github.torvitro.compose.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

/**
 * Shared default for the properties parameter.
 */
val DefaultMenuProperties = PopupProperties(focusable = true)

@Suppress("LongParameterList")
@Composable
fun AnchorableDropdownMenu(
    expanded: Boolean,
    onExpandedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    properties: PopupProperties = DefaultMenuProperties,
    shape: Shape = MenuDefaults.shape,
    containerColor: Color = MenuDefaults.containerColor,
    tonalElevation: Dp = MenuDefaults.TonalElevation,
    shadowElevation: Dp = MenuDefaults.ShadowElevation,
    border: BorderStroke? = null,
    menuContent: @Composable ColumnScope.() -> Unit,
    content: @Composable AnchorableDropdownMenuScope.() -> Unit,
) {
    // Null until the Column is first laid out, and refreshed on every later positioning.
    var rootPos: LayoutCoordinates? by remember { mutableStateOf(null) }
    // Pixel offset of the anchor from the Column's origin, for example x = 40f when the anchor
    // sits 40px in from the start.
    var anchorPos by remember { mutableStateOf(Offset.Zero) }

    val density = LocalDensity.current

    Column(
        modifier = modifier.onGloballyPositioned { rootPos = it },
    ) {
        Row {
            // Remembered once so the modifier keeps one identity, yet it reads rootPos when the
            // callback runs, so it sees the newest root coordinates.
            val scope = remember {
                object : AnchorableDropdownMenuScope {
                    override fun Modifier.dropdownAnchor(): Modifier =
                        this.onGloballyPositioned {
                            // Falls back to zero while the root is unmeasured.
                            anchorPos = rootPos?.localPositionOf(it) ?: Offset.Zero
                        }
                }
            }

            scope.content()
        }

        // At density 2, an anchor x of 80px becomes 40.dp, and the vertical offset stays at zero.
        val offset = with(density) { DpOffset(anchorPos.x.toDp(), 0.dp) }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = remember(onExpandedChanged) { { onExpandedChanged(false) } },
            offset = offset,
            scrollState = scrollState,
            properties = properties,
            shape = shape,
            containerColor = containerColor,
            tonalElevation = tonalElevation,
            shadowElevation = shadowElevation,
            border = border,
            content = menuContent,
        )
    }
}
