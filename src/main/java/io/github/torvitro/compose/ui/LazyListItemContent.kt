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
import androidx.compose.ui.unit.Dp

/**
 * Renders one lazy list entry as its item followed by an optional divider, stacked or side by
 * side.
 */
public class LazyListItemContent internal constructor(
    private val items: List<Any?>,
    private val allItems: List<Any?>,
    private val showLastDivider: Boolean,
    private val isVertical: Boolean,
    content: @Composable LazyItemScope.(index: Int, item: Any?) -> Unit,
    itemSpacingVertical: Boolean,
    dividerSpacingVertical: Boolean,
    contentPadding: PaddingValues,
    divider: @Composable LazyItemScope.() -> Unit,
    itemSpacing: Dp,
    dividerSpacing: Dp,
) {
    private val content: @Composable LazyItemScope.(index: Int, item: Any?) -> Unit
    private val itemSpacingValues: PaddingValues
    private val dividerSpacingValues: PaddingValues
    private val contentPadding: PaddingValues
    private val divider: @Composable LazyItemScope.() -> Unit

    init {
        this.content = content

        // vertical item spacing is added to the top of each item, horizontal item spacing
        // is added to the start only
        itemSpacingValues = if (itemSpacingVertical) {
            PaddingValues(top = itemSpacing)
        } else {
            PaddingValues(start = itemSpacing)
        }

        // vertical divider spacing is added to the top of each divider, horizontal divider
        // spacing is added to the start only
        dividerSpacingValues = if (dividerSpacingVertical) {
            PaddingValues(top = dividerSpacing)
        } else {
            PaddingValues(start = dividerSpacing)
        }

        // content padding is applied around each item
        this.contentPadding = contentPadding
        this.divider = divider
    }

    @Composable
    public operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must be within items or this throws.
        val item = items[index]

        // A divider follows every index below allItems.lastIndex, so with 3 items in allItems only
        // indices 0 and 1 get one; from that last index on, showLastDivider decides. With
        // allItems empty, lastIndex is -1 and only showLastDivider applies.
        val showDivider = index < allItems.lastIndex || showLastDivider

        if (isVertical) {
            Column {
                // The first padding is outermost, so item spacing sits outside the content
                // padding.
                Box(modifier = Modifier
                    .padding(itemSpacingValues)
                    .padding(contentPadding)) {
                    content(scope, index, item)
                }

                if (showDivider) {
                    Box(modifier = Modifier.padding(dividerSpacingValues)) {
                        divider(scope)
                    }
                }
            }
        } else {
            // Bounding the row to its minimum intrinsic height lets a divider that fills max
            // height match the item's height instead of stretching.
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                Box(modifier = Modifier
                    .padding(itemSpacingValues)
                    .padding(contentPadding)) {
                    content(scope, index, item)
                }

                if (showDivider) {
                    Box(modifier = Modifier.padding(dividerSpacingValues)) {
                        divider(scope)
                    }
                }
            }
        }
    }
}
