/*
 * Extension functions on LazyListScope that emit one lazy item per list element, each holding the
 * element's content and, optionally, a trailing divider. The three overloads chain together. The
 * first wraps fixed Dp and PaddingValues values in constant lambdas. The second turns per-item Dp
 * spacing into main-axis PaddingValues: vertical padding for columns, horizontal padding for rows.
 * The third builds the layout through itemsIndexed, forwarding key and contentType unchanged. The
 * lambdas are crossinline so they can be called inside the item composable.
 */
package io.github.torvitro.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * All items composed of [itemSpacing] which creates spacing between the item and its [divider]
 * and [dividerSpacing] which adds padding to the divider.
 */
inline fun <T> LazyListScope.dividedItems(
    items: List<T>,
    isVertical: Boolean,
    crossinline divider: @Composable LazyItemScope.() -> Unit,
    itemSpacing: Dp,
    dividerSpacing: Dp,
    contentPadding: PaddingValues = PaddingValues(),
    showLastDivider: Boolean = false,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline content: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) = dividedItems(
    items = items,
    isVertical = isVertical,
    divider = { _, _ -> divider() },
    itemSpacing = { _, _ -> itemSpacing },
    dividerSpacing = { _, _ -> dividerSpacing },
    contentPadding = { _, _ -> contentPadding },
    showLastDivider = showLastDivider,
    key = key,
    contentType = contentType,
    content = content,
)

/**
 * Items using [itemSpacing] and [dividerSpacing], computed per index and item.
 */
@JvmName("dividedItemsDp")
inline fun <T> LazyListScope.dividedItems(
    items: List<T>,
    isVertical: Boolean,
    crossinline divider: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    crossinline itemSpacing: Density.(index: Int, item: T) -> Dp,
    crossinline dividerSpacing: Density.(index: Int, item: T) -> Dp,
    crossinline contentPadding: Density.(index: Int, item: T) -> PaddingValues = { _, _ -> PaddingValues() },
    showLastDivider: Boolean = false,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline content: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) = dividedItems(
    items = items,
    isVertical = isVertical,
    divider = divider,
    // Spacing is applied along the list's main axis
    itemMargin = { index, item ->
        val spacing = itemSpacing(index, item)
        if (isVertical) PaddingValues(vertical = spacing) else PaddingValues(horizontal = spacing)
    },
    dividerMargin = { index, item ->
        val spacing = dividerSpacing(index, item)
        if (isVertical) PaddingValues(vertical = spacing) else PaddingValues(horizontal = spacing)
    },
    contentPadding = contentPadding,
    showLastDivider = showLastDivider,
    key = key,
    contentType = contentType,
    content = content,
)

/**
 * Items with [itemMargin] around each item and [dividerMargin] around each [divider],
 * the whole entry padded by [contentPadding].
 */
@JvmName("dividerItemsMargin")
inline fun <T> LazyListScope.dividedItems(
    items: List<T>,
    isVertical: Boolean,
    crossinline divider: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    crossinline itemMargin: Density.(index: Int, item: T) -> PaddingValues,
    crossinline dividerMargin: Density.(index: Int, item: T) -> PaddingValues,
    crossinline contentPadding: Density.(index: Int, item: T) -> PaddingValues,
    showLastDivider: Boolean = false,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline content: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) = itemsIndexed(
    items = items,
    key = key,
    contentType = contentType,
) { index, item ->
    val density = LocalDensity.current
    // The last item only gets a divider when requested
    val showDivider = index != items.lastIndex || showLastDivider
    // The outer padding wraps both the content and its divider. Every spacing lambda runs with the
    // Density from LocalDensity as its receiver, so callers can convert between units inside them.
    Box(Modifier.padding(density.contentPadding(index, item))) {
        // The main axis decides whether the divider sits below the content (Column) or after it
        // (Row).
        if (isVertical) {
            Column {
                // The item margin pads only the content. Example through the Dp overload in a
                // vertical list: with itemSpacing 8.dp and dividerSpacing 4.dp, there are 12dp
                // from the content to its divider and another 12dp from the divider to the next
                // item's content, not counting contentPadding.
                Box(Modifier.padding(density.itemMargin(index, item))) {
                    content(index, item)
                }
                // This is false only for the last index when showLastDivider is false. A
                // one-element list therefore shows no divider by default, and an empty list emits
                // no items at all.
                if (showDivider) {
                    // The divider margin is computed from the same index and item as the content
                    // above it, so a per-item spacing lambda controls the divider that follows
                    // that item.
                    Box(Modifier.padding(density.dividerMargin(index, item))) {
                        divider(index, item)
                    }
                }
            }
        } else {
            // This branch mirrors the vertical one. Through the Dp overload, its margins are
            // horizontal, so the spacing falls between the content and the divider on either side.
            Row {
                Box(Modifier.padding(density.itemMargin(index, item))) {
                    content(index, item)
                }
                if (showDivider) {
                    Box(Modifier.padding(density.dividerMargin(index, item))) {
                        divider(index, item)
                    }
                }
            }
        }
    }
}
