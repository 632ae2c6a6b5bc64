package io.github.torvitro.compose.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/**
 * A basic material alert dialog with user supplied content.
 *
 * @param onDismissRequest Executes when the user tries to dismiss the Dialog by clicking outside
 * or pressing the back button. This is not called when the dismiss button is clicked.
 * @param modifier Defines the layout of the dialog's content.
 * @param properties [DialogProperties] for further customization of this dialog's behavior.
 * @param containerColor The container color of this dialog.
 * @param contentColor The content color of this dialog.
 * @param shape The shape of this dialog.
 * @param tonalElevation When [containerColor] is [ColorScheme.surface], a translucent primary color
 * overlay is applied on top of the container. A higher tonal elevation value will result in a
 * darker color in light theme and lighter color in dark theme. See also: [Surface].
 * @param contentPadding The inner padding to apply to the dialog's content.
 * @param content The content of this dialog.
 */
@Composable
fun BasicAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    containerColor: Color = AlertDialogDefaults.containerColor,
    contentColor: Color = AlertDialogDefaults.textContentColor,
    shape: Shape = AlertDialogDefaults.shape,
    tonalElevation: Dp = AlertDialogDefaults.TonalElevation,
    contentPadding: PaddingValues = PaddingValues(24.dp),
    content: @Composable ColumnScope.() -> Unit,
) =
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = properties,
    ) {
        // The material3 BasicAlertDialog draws no container of its own, so this Surface supplies
        // the shape, the background color and the tonal elevation.
        Surface(
            shape = shape,
            color = containerColor,
            tonalElevation = tonalElevation,
        ) {
            // Surface provides its own LocalContentColor, derived from its color. Providing
            // contentColor inside it makes the caller's value win for all dialog content.
            CompositionLocalProvider(
                LocalContentColor provides contentColor,
            ) {
                // The padding sits inside the Surface, so the container color fills the padded
                // area too. Children are laid out in a ColumnScope and stack vertically.
                Column(
                    modifier = Modifier.padding(contentPadding),
                    content = content,
                )
            }
        }
    }
