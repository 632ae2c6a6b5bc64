package io.github.torvitro.compose.ui.components

import androidx.compose.ui.Modifier

/**
 * A scope for an anchorable [DropdownMenu]s secondary content.
 *
 */
interface AnchorableDropdownMenuScope {

    /**
     * Marks this composable as an anchor for the dropdown menu.
     */
    fun Modifier.dropdownAnchor(): Modifier
}
