package io.github.torvitro.compose.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

/**
 * Being a data class gives the equals and hashCode that decide whether an existing node is updated
 * instead of recreated.
 */
internal data class MinimumComponentSizeModifier(
    private val width: Dp,
    private val height: Dp,
) : ModifierNodeElement<MinimumComponentSizeModifierNode>() {
    override fun create(): MinimumComponentSizeModifierNode = MinimumComponentSizeModifierNode(
        width = width,
        height = height,
    )

    /**
     * Reuses the attached node; the next measure reads these values.
     */
    override fun update(node: MinimumComponentSizeModifierNode) {
        node.width = width
        node.height = height
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "minimumComponentSize"
        properties["width"] = width
        properties["height"] = height
        properties["README"] =
            "Reserves at least ${width}x${height} in size to disambiguate touch interactions if the element would measure smaller"
    }
}

/**
 * Reserves at least [width] x [height] for this element, centring smaller content in it. Applies
 * only when both sizes are specified and above zero.
 */
fun Modifier.minimumComponentSize(width: Dp, height: Dp): Modifier =
    this then MinimumComponentSizeModifier(width = width, height = height)
