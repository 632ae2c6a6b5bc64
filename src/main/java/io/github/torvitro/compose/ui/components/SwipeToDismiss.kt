package io.github.torvitro.compose.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

/**
 * A wrapper around [androidx.compose.material3.SwipeToDismissBox] that lets each swipe direction
 * be allowed separately and calls [onTargetValueChanged] whenever the target value of [state]
 * changes.
 *
 * [backgroundContent] is called with the current target value of [state]. It is not shown while
 * the item is being swiped in a direction that is not allowed. If neither direction is allowed,
 * swipe gestures are disabled entirely.
 *
 * @param backgroundContent A [androidx.compose.runtime.Composable] lambda to compose the background behind the dismissed item.
 * @param modifier The modifier to be applied to the dismiss container.
 * @param state The state of the dismiss container, created by [androidx.compose.material3.rememberSwipeToDismissBoxState].
 * @param onTargetValueChanged The callback to be invoked when the target value (next animated value)
 * changes.
 * @param allowEndToStart Whether the end-to-start direction is allowed for dismiss. If false, the
 * item cannot be dismissed by swiping in this direction.
 * @param allowStartToEnd Whether the start-to-end direction is allowed for dismiss. If false, the
 * item cannot be dismissed by swiping in this direction.
 * @param content The content composable to compose for the dismiss container.
 */
@Composable
fun SwipeToDismissBox(
    backgroundContent: @Composable RowScope.(SwipeToDismissBoxValue) -> Unit,
    modifier: Modifier = Modifier,
    state: SwipeToDismissBoxState = rememberSwipeToDismissBoxState(),
    onTargetValueChanged: suspend CoroutineScope.(SwipeToDismissBoxValue) -> Unit = {},
    allowStartToEnd: Boolean = true,
    allowEndToStart: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    SwipeTargetEffect(state, block = onTargetValueChanged)
    // Resolves to the material3 overload, not this function, through its explicit import.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            // Do not show background if swiping with wrong swipe direction
            if (!(
                    (state.dismissDirection == SwipeToDismissBoxValue.StartToEnd && !allowStartToEnd) ||
                        (state.dismissDirection == SwipeToDismissBoxValue.EndToStart && !allowEndToStart)
                )
            ) {
                // Receives the target value rather than the dismiss direction, so the background
                // can show where the swipe will settle.
                backgroundContent(state.targetValue)
            }
        },
        modifier = modifier,
        enableDismissFromStartToEnd = allowStartToEnd,
        enableDismissFromEndToStart = allowEndToStart,
        gesturesEnabled = allowStartToEnd || allowEndToStart,
        content = content,
    )
}

/**
 * Runs [block] with the new target value of [state] each time that target value changes from
 * the last one handled.
 */
@Composable
fun SwipeTargetEffect(
    state: SwipeToDismissBoxState,
    block: suspend CoroutineScope.(
        targetValue: SwipeToDismissBoxValue
    ) -> Unit
){
    // Seeded with the target at first composition, so the initial value never triggers the block;
    // only later changes do.
    var prevTargetValue by remember {
        mutableStateOf(state.targetValue)
    }

    // Restarts on each new target and cancels a still-suspended block, so only the newest target's
    // block finishes.
    LaunchedEffect(state.targetValue) {
        if(prevTargetValue != state.targetValue) {
            block(state.targetValue)
            // Set only after the block returns, so a run cancelled by a newer target leaves this
            // at the last fully handled value.
            prevTargetValue = state.targetValue
        }
    }
}
