/*
 * Renders one entry of a lazy list: caller-supplied content plus an optional divider, each wrapped
 * in padding computed per item. The list calls invoke with its LazyItemScope and an index, which
 * picks the item from items, while divider visibility is judged against allItems. The spacing and
 * padding lambdas get the current density, index and item on every composition, and isVertical
 * stacks the divider below the content or places it beside it.
 */
package io.github.torvitro.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Item content for a divided lazy list: the item itself, followed by a divider unless it is the
 * last item and the last divider is not shown.
 */
internal class DividedItemsItemContent(
    val items: List<Any?>,
    val contentPadding: (Density, index: Int, item: Any?) -> PaddingValues,
    val allItems: List<Any?>,
    val showLastDivider: Boolean,
    val isVertical: Boolean,
    val content: @Composable (LazyItemScope.(index: Int, item: Any?) -> Unit),
    val divider: @Composable (LazyItemScope.(index: Int, item: Any?) -> Unit),
    val isVerticalSpacing: Boolean,
    val itemSpacing: (Density, index: Int, item: Any?) -> Dp,
    val isVerticalDividerSpacing: Boolean,
    val dividerSpacing: (Density, index: Int, item: Any?) -> Dp
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index lies outside items.
        val item = items[index]
        val density = LocalDensity.current
        // Item spacing goes on a single edge, top or start, chosen by isVerticalSpacing
        // independently of isVertical.
        val spacingPadding = if (isVerticalSpacing)
            PaddingValues(top = itemSpacing(density, index, item))
        else PaddingValues(start = itemSpacing(density, index, item))
        val cPadding = contentPadding(density, index, item)
        // With five entries in allItems, lastIndex is 4: index 3 always shows a divider, index 4
        // only when showLastDivider is true.
        val isDividerVisible = index < allItems.lastIndex || showLastDivider

        if (isVertical) {
            Column {
                // Spacing padding is applied first, so it sits outside the content padding.
                Box(Modifier.padding(spacingPadding).padding(cPadding)) {
                    content(scope, index, item)
                }
                if (isDividerVisible) {
                    val dividerMod = Modifier.padding(
                        if (isVerticalDividerSpacing)
                            PaddingValues(top = dividerSpacing(density, index, item))
                        else PaddingValues(start = dividerSpacing(density, index, item))
                    )
                    Box(dividerMod) {
                        divider(scope, index, item)
                    }
                }
            }
        } else
            Row(Modifier.height(IntrinsicSize.Min)) {
                // The enclosing Row takes its children's minimum intrinsic height, so a divider
                // that fills the maximum height matches the content's height.
                Box(Modifier.padding(spacingPadding).padding(cPadding)) {
                    content(scope, index, item)
                }
                if (isDividerVisible) {
                    val dividerMod = Modifier.padding(
                        if (isVerticalDividerSpacing)
                            PaddingValues(top = dividerSpacing(density, index, item))
                        else PaddingValues(start = dividerSpacing(density, index, item))
                    )
                    Box(dividerMod) {
                        divider(scope, index, item)
                    }
                }
            }
    }
}
