/*
 * Renders one entry of a lazy list or row: the item's content, followed by an optional divider
 * after it. The composable invoke looks up the item by index and asks the caller's lambdas for
 * margin, content padding and divider margin. It then stacks content and divider in a Column when
 * isVertical is true, or in a Row otherwise. The divider is dropped after the last entry of
 * allItems unless showLastDivider is set.
 */
package io.github.torvitro.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

class DividedItemsIndexedItem(
    private val items: List<Any?>,
    private val itemMargin: (Density, Int, Any?) -> PaddingValues,
    private val contentPadding: (Density, Int, Any?) -> PaddingValues,
    private val allItems: List<Any?>,
    private val showLastDivider: Boolean,
    private val isVertical: Boolean,
    private val dividerMargin: (Density, Int, Any?) -> PaddingValues,
    private val content: @Composable LazyItemScope.(index: Int, item: Any?) -> Unit,
    private val divider: @Composable LazyItemScope.(index: Int, item: Any?) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for items, or this lookup throws; the divider rule below
        // measures the index against allItems instead.
        val item = items[index]
        val density = LocalDensity.current

        val margin = itemMargin(density, index, item)
        val padding = contentPadding(density, index, item)

        // The last item only gets a divider when explicitly requested
        val shouldShowDivider = index < allItems.lastIndex || showLastDivider

        // With allItems of size 3, lastIndex is 2, so indices 0 and 1 always get a divider and
        // index 2 gets one only when showLastDivider is true.
        if (isVertical) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The margin and the content padding both add padding, so their space adds up
                // around the content.
                Box(modifier = Modifier.padding(margin).padding(padding)) {
                    content.invoke(scope, index, item)
                }
                if (shouldShowDivider) {
                    Box(modifier = Modifier.padding(dividerMargin(density, index, item))) {
                        divider.invoke(scope, index, item)
                    }
                }
            }
        } else {
            // Minimum intrinsic height lets a divider that fills the height stretch only to the
            // content's height.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.padding(margin).padding(padding)) {
                    content.invoke(scope, index, item)
                }
                if (shouldShowDivider) {
                    Box(modifier = Modifier.padding(dividerMargin(density, index, item))) {
                        divider.invoke(scope, index, item)
                    }
                }
            }
        }
    }
}
