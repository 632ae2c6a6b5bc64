/*
 * Rebuilds an ImageVector with path colors replaced by looking up each path's name. The Color
 * overload wraps every color in a SolidColor and delegates to the Brush overload. That overload
 * starts a builder with the source's size, viewport, tint and mirroring, then recursively re-adds
 * every group and path in order.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath

/**
 * Replace the named colors in an [ImageVector] with the provided color map.
 *
 * Paths will be given color values if their name maps to a provided Color.
 */
fun ImageVector.replaceNamedColors(
    colors: Map<String, Color>,
): ImageVector {
    return replaceNamedColors(colors.mapValues<String, Color, Brush> { (_, color) -> SolidColor(color) })
}

/**
 * JvmName keeps the two overloads apart on the JVM, where Map<String, Color> and Map<String,
 * Brush> erase to the same parameter type.
 */
@JvmName("replaceNamedBrushes")
fun ImageVector.replaceNamedColors(
    colors: Map<String, Brush>,
): ImageVector {
    return ImageVector.Builder(
        this.name,
        this.defaultWidth,
        this.defaultHeight,
        this.viewportWidth,
        this.viewportHeight,
        this.tintColor,
        this.tintBlendMode,
        this.autoMirror,
    ).replaceNamedColors(this.root, colors)
        .build()
}

private fun ImageVector.Builder.replaceNamedColors(
    group: VectorGroup,
    colors: Map<String, Brush>,
): ImageVector.Builder {
    for (node in group) {
        when (node) {
            is VectorGroup -> {
                // addGroup opens a group that stays current until clearGroup, so the recursion
                // must run between the two calls. That way the children land inside this group and
                // later siblings do not.
                this.addGroup(
                    node.name,
                    node.rotation,
                    node.pivotX,
                    node.pivotY,
                    node.scaleX,
                    node.scaleY,
                    node.translationX,
                    node.translationY,
                    node.clipPathData,
                )
                replaceNamedColors(node, colors)
                this.clearGroup()
            }

            is VectorPath -> {
                // A mapped brush replaces fill and stroke only where the path already has them, so
                // a fill-only path never gains a stroke; names without an entry keep their
                // original brushes.
                val mappedBrush = colors[node.name]
                this.addPath(
                    node.pathData,
                    node.pathFillType,
                    node.name,
                    if (node.fill != null && mappedBrush != null) mappedBrush else node.fill,
                    node.fillAlpha,
                    if (node.stroke != null && mappedBrush != null) mappedBrush else node.stroke,
                    node.strokeAlpha,
                    node.strokeLineWidth,
                    node.strokeLineCap,
                    node.strokeLineJoin,
                    node.strokeLineMiter,
                    node.trimPathStart,
                    node.trimPathEnd,
                    node.trimPathOffset,
                )
            }
        }
    }
    return this
}
