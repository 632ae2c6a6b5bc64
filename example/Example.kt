/*
 * Opens a desktop window that shows the library's composables together: a window size class
 * readout, a shadowed card, a button that opens a dialog, a button that opens an anchored dropdown
 * menu, and a list whose rows can be swiped away. All interactive state lives in three remembered
 * values at the top of the theme content. Clicks and swipes only write to these values, and
 * recomposition then shows or hides the dialog and menu and drops removed rows from the list.
 */
@file:Suppress("DEPRECATION")

package io.github.torvitro.compose.ui.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import io.github.torvitro.compose.ui.calculateWindowSizeClass
import io.github.torvitro.compose.ui.components.AnchorableDropdownMenu
import io.github.torvitro.compose.ui.components.BasicAlertDialog
import io.github.torvitro.compose.ui.components.SwipeToDismissBox
import io.github.torvitro.compose.ui.dividedItems
import io.github.torvitro.compose.ui.dropShadow

fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "compose-ui example") {
        MaterialTheme {
            // A snapshot state list, so removing a row triggers recomposition of the list;
            // remember keeps the same list across recompositions of the window.
            val rows = remember { mutableStateListOf("Swipe me away", "Or me", "Or me too") }
            // Reset to false only by the dialog's dismiss request or its Close button.
            var dialogOpen by remember { mutableStateOf(false) }
            // The menu reports both opening and dismissal through onExpandedChanged, so this flag
            // stays the single source of truth for whether it is open.
            var menuOpen by remember { mutableStateOf(false) }
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Read during composition, so the text updates when the window is resized.
                Text("Window size class: ${calculateWindowSizeClass()}")
                // The shadow's corner size matches the card's 8 dp rounded shape so the shadow
                // follows the card's outline. The 4 dp vertical offset pushes it below the card.
                Box(
                    Modifier.size(200.dp, 60.dp)
                        .dropShadow(Color.DarkGray, cornerSize = 8.dp, blurRadius = 12.dp, offsetY = 4.dp)
                        .background(Color.White, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center,
                ) { Text("A shadowed card") }
                // Only sets the flag; the dialog itself is composed further down, outside the
                // Column.
                Button(onClick = { dialogOpen = true }) { Text("Open dialog") }
                AnchorableDropdownMenu(
                    expanded = menuOpen,
                    onExpandedChanged = { menuOpen = it },
                    menuContent = { DropdownMenuItem(text = { Text("Close menu") }, onClick = { menuOpen = false }) },
                ) {
                    // dropdownAnchor marks which element the menu opens under; ComponentsTest
                    // checks that the menu's left edge lines up with the anchor and that the menu
                    // sits below it.
                    Button(onClick = { menuOpen = true }, modifier = Modifier.dropdownAnchor()) { Text("Open menu") }
                }
                // A fixed 300 dp width gives the swipe gesture a bounded distance to travel.
                LazyColumn(Modifier.width(300.dp)) {
                    // The rows are copied with toList so the items block receives a plain list.
                    // Each row's text is its key, so each row keeps its own swipe state while
                    // neighbours are removed. Lazy list keys must be unique, so the rows must stay
                    // distinct strings.
                    dividedItems(
                        items = rows.toList(),
                        isVertical = true,
                        divider = { HorizontalDivider() },
                        itemSpacing = 4.dp,
                        dividerSpacing = 4.dp,
                        key = { _, row -> row },
                    ) { _, row ->
                        val state = rememberSwipeToDismissBoxState()
                        // Restarts each time the swipe state changes value. Once the box settles
                        // at either dismissed side, the row is removed, and its key, state and
                        // composition leave the list.
                        LaunchedEffect(state.currentValue) {
                            if (state.currentValue != SwipeToDismissBoxValue.Settled) rows.remove(row)
                        }
                        // The red background fills the space the row uncovers while it is dragged.
                        SwipeToDismissBox(
                            backgroundContent = { Box(Modifier.fillMaxSize().background(Color.Red)) },
                            state = state,
                        ) { Text(row, Modifier.fillMaxWidth().background(Color.White).padding(12.dp)) }
                    }
                }
            }
            // Composed after the Column, so the dialog is not laid out as one of the column's
            // spaced children. It exists only while the flag is true.
            if (dialogOpen) {
                BasicAlertDialog(onDismissRequest = { dialogOpen = false }) {
                    Text("A basic alert dialog")
                    // Closing through the button and through an outside click both end in the same
                    // flag reset.
                    TextButton(onClick = { dialogOpen = false }) { Text("Close") }
                }
            }
        }
    }
}
