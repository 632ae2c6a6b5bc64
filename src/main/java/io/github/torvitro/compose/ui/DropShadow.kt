/*
 * Draws a rounded-rectangle shadow behind a composable by building a blurred, offset and enlarged
 * rounded path. Each public dropShadow overload only turns its arguments into a RawDropShadow in
 * pixels. Those arguments are raw pixels, Dp, a CornerBasedShape or a DropShadow style. The
 * private drawShadow runs that conversion inside drawWithCache and decides whether anything is
 * drawn. It then builds the paint and path once and replays them behind the content, while
 * DropShadow holds the same settings in Dp as one storable value.
 */
package io.github.torvitro.compose.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every length here is in Dp and nothing is converted in this class; the dropShadow(style)
 * overload turns them into pixels at draw time with the current density.
 */
@Deprecated("Use built in Shadow class instead")
data class DropShadow(
    val color: Color = Color.Black,
    val topStartCornerSize: Dp = 0.dp,
    val topEndCornerSize: Dp = 0.dp,
    val bottomStartCornerSize: Dp = 0.dp,
    val bottomEndCornerSize: Dp = 0.dp,
    val blurRadius: Dp = 0.dp,
    val offsetX: Dp = 0.dp,
    val offsetY: Dp = 0.dp,
    val spread: Dp = 0.dp,
) {

    /**
     * Gives all four corners the same radius; the remaining parameters map one to one onto the
     * primary constructor.
     */
    constructor(
        color: Color = Color.Black,
        allCornerRadii: Dp = 0.dp,
        blurRadius: Dp = 0.dp,
        offsetX: Dp = 0.dp,
        offsetY: Dp = 0.dp,
        spread: Dp = 0.dp
    ) : this(
        color,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        blurRadius,
        offsetX,
        offsetY,
        spread
    )

    /**
     * Copies this shadow, applying [allCornerRadii] to every corner.
     */
    fun copy(
        allCornerRadii: Dp,
        color: Color = this.color,
        blurRadius: Dp = this.blurRadius,
        offsetX: Dp = this.offsetX,
        offsetY: Dp = this.offsetY,
        spread: Dp = this.spread,
    ): DropShadow = DropShadow(
        color,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        allCornerRadii,
        blurRadius,
        offsetX,
        offsetY,
        spread
    )

    companion object {
        // Color.Unspecified makes drawShadow return an empty onDrawBehind, so passing None turns
        // the modifier into a no-op.
        val None = DropShadow(
            Color.Unspecified,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp,
            0.dp
        )
    }
}

/**
 * The Float overloads take raw pixel values and pass them through unchanged, so their visible size
 * varies with screen density; the Dp overloads convert through toPx instead.
 */
@Suppress("ModifierFactoryUnreferencedReceiver")
@Deprecated("Use built in Modifier.dropShadow instead")
fun Modifier.dropShadow(
    color: Color = Color.Black,
    topStartCornerSize: Float = 0f,
    topEndCornerSize: Float = 0f,
    bottomStartCornerSize: Float = 0f,
    bottomEndCornerSize: Float = 0f,
    blurRadius: Float = 0f,
    offsetX: Float = 0f,
    offsetY: Float = 0f,
    spread: Float = 0f
) = drawShadow {
    RawDropShadow(
        color = color,
        topStartCornerSize = topStartCornerSize,
        topEndCornerSize = topEndCornerSize,
        bottomStartCornerSize = bottomStartCornerSize,
        bottomEndCornerSize = bottomEndCornerSize,
        blurRadius = blurRadius,
        offsetX = offsetX,
        offsetY = offsetY,
        spread = spread
    )
}

/**
 * One cornerSize in pixels is applied to all four corners.
 */
@Suppress("ModifierFactoryUnreferencedReceiver")
@Deprecated("Use built in Modifier.dropShadow instead")
fun Modifier.dropShadow(
    color: Color = Color.Black,
    cornerSize: Float = 0f,
    blurRadius: Float = 0f,
    offsetX: Float = 0f,
    offsetY: Float = 0f,
    spread: Float = 0f
) = drawShadow {
    RawDropShadow(
        color = color,
        topStartCornerSize = cornerSize,
        topEndCornerSize = cornerSize,
        bottomStartCornerSize = cornerSize,
        bottomEndCornerSize = cornerSize,
        blurRadius = blurRadius,
        offsetX = offsetX,
        offsetY = offsetY,
        spread = spread
    )
}

/**
 * CornerSize.toPx receives the current draw size and the cache scope as density, so percentage
 * corners resolve against the measured size; for example, a 50 percent corner on a 40 by 100 px
 * box gives 20 px.
 */
@Suppress("ModifierFactoryUnreferencedReceiver")
@Deprecated("Use built in Modifier.dropShadow instead")
fun Modifier.dropShadow(
    color: Color = Color.Black,
    shape: CornerBasedShape,
    blurRadius: Float = 0f,
    offsetX: Float = 0f,
    offsetY: Float = 0f,
    spread: Float = 0f
) = drawShadow {
    RawDropShadow(
        color = color,
        topStartCornerSize = shape.topStart.toPx(size, this),
        topEndCornerSize = shape.topEnd.toPx(size, this),
        bottomStartCornerSize = shape.bottomStart.toPx(size, this),
        bottomEndCornerSize = shape.bottomEnd.toPx(size, this),
        blurRadius = blurRadius,
        offsetX = offsetX,
        offsetY = offsetY,
        spread = spread
    )
}

/**
 * Every Dp value goes through the cache scope's toPx, so at density 2 a 4.dp blur becomes 8 px.
 */
@Suppress("ModifierFactoryUnreferencedReceiver")
@Deprecated("Use built in Modifier.dropShadow instead")
fun Modifier.dropShadow(
    color: Color = Color.Black,
    topStartCornerRadius: Dp = 0.dp,
    topEndCornerRadius: Dp = 0.dp,
    bottomStartCornerRadius: Dp = 0.dp,
    bottomEndCornerRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    spread: Dp = 0.dp
) = drawShadow {
    RawDropShadow(
        color = color,
        topStartCornerSize = topStartCornerRadius.toPx(),
        topEndCornerSize = topEndCornerRadius.toPx(),
        bottomStartCornerSize = bottomStartCornerRadius.toPx(),
        bottomEndCornerSize = bottomEndCornerRadius.toPx(),
        blurRadius = blurRadius.toPx(),
        offsetX = offsetX.toPx(),
        offsetY = offsetY.toPx(),
        spread = spread.toPx()
    )
}

@Suppress("ModifierFactoryUnreferencedReceiver")
@Deprecated("Use built in Modifier.dropShadow instead")
fun Modifier.dropShadow(
    color: Color = Color.Black,
    cornerSize: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    spread: Dp = 0.dp
) = drawShadow {
    // The corner size is converted once and reused as this for all four corners; blurRadius.toPx()
    // and the others still resolve against the enclosing draw scope, because Float is not a
    // Density.
    with(cornerSize.toPx()) {
        RawDropShadow(
            color = color,
            topStartCornerSize = this,
            topEndCornerSize = this,
            bottomStartCornerSize = this,
            bottomEndCornerSize = this,
            blurRadius = blurRadius.toPx(),
            offsetX = offsetX.toPx(),
            offsetY = offsetY.toPx(),
            spread = spread.toPx()
        )
    }
}

/**
 * Corners come from the shape, resolved against the draw size, while blur, offsets and spread are
 * converted from Dp.
 */
@Suppress("ModifierFactoryUnreferencedReceiver")
@Deprecated("Use built in Modifier.dropShadow instead")
fun Modifier.dropShadow(
    color: Color = Color.Black,
    shape: CornerBasedShape,
    blurRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    spread: Dp = 0.dp
) = drawShadow {
    RawDropShadow(
        color = color,
        topStartCornerSize = shape.topStart.toPx(size, this),
        topEndCornerSize = shape.topEnd.toPx(size, this),
        bottomStartCornerSize = shape.bottomStart.toPx(size, this),
        bottomEndCornerSize = shape.bottomEnd.toPx(size, this),
        blurRadius = blurRadius.toPx(),
        offsetX = offsetX.toPx(),
        offsetY = offsetY.toPx(),
        spread = spread.toPx()
    )
}

@Suppress("ModifierFactoryUnreferencedReceiver")
@Deprecated("Use built in Modifier.dropShadow instead")
fun Modifier.dropShadow(style: DropShadow, shape: CornerBasedShape? = null) = drawShadow {
    // A non-null shape overrides all four corner sizes from the style, and the style's Dp corners
    // are used only when shape is null; color, blur, offsets and spread always come from the
    // style.
    val topStart = shape?.topStart?.toPx(size, this) ?: style.topStartCornerSize.toPx()
    val topEnd = shape?.topEnd?.toPx(size, this) ?: style.topEndCornerSize.toPx()
    val bottomStart = shape?.bottomStart?.toPx(size, this) ?: style.bottomStartCornerSize.toPx()
    val bottomEnd = shape?.bottomEnd?.toPx(size, this) ?: style.bottomEndCornerSize.toPx()

    return@drawShadow RawDropShadow(
        color = style.color,
        topStartCornerSize = topStart,
        topEndCornerSize = topEnd,
        bottomStartCornerSize = bottomStart,
        bottomEndCornerSize = bottomEnd,
        blurRadius = style.blurRadius.toPx(),
        offsetX = style.offsetX.toPx(),
        offsetY = style.offsetY.toPx(),
        spread = style.spread.toPx()
    )
}

/**
 * Every overload goes through here, and drawWithCache reruns this block only when the draw size or
 * state it reads changes. The conversion, the paint and the path are therefore rebuilt then, not
 * on every frame.
 */
private fun Modifier.drawShadow(
    block: CacheDrawScope.() -> RawDropShadow
) =
    drawWithCache {
        val shadow = block()

        // Nothing is drawn when the color is unspecified or transparent, or when blur and spread
        // are both zero. Because && binds tighter than ||, a shadow with only an offset and no
        // blur or spread also draws nothing.
        if (shadow.color == Color.Unspecified
            || shadow.color == Color.Transparent
            || shadow.blurRadius == 0f && shadow.spread == 0f
        ) {
            return@drawWithCache onDrawBehind { }
        }

        val paint = Paint().apply {
            color = shadow.color
        }

        // A zero blur leaves a hard edge with no mask filter; otherwise setMaskFilter on the
        // platform paint applies a normal blur, which the skiko version sets with a sigma of half
        // the radius.
        if (shadow.blurRadius != 0f) {
            paint.asFrameworkPaint().setMaskFilter(shadow.blurRadius)
        }

        // Spread widens the rectangle by half its value on each side around the offset box. With
        // width 100, offsetX 4 and spread 10, left is -1 and right is 109, which is 5 px beyond
        // 4..104 on each side. Corner radii are not enlarged by spread.
        val left = shadow.offsetX - shadow.spread / 2
        val top = shadow.offsetY - shadow.spread / 2
        val right = size.width + left + shadow.spread
        val bottom = size.height + top + shadow.spread

        // Start corners map to the left and end corners to the right with no check of layout
        // direction, and each CornerRadius uses the same value on both axes.
        val shadowOutline = Outline.Rounded(
            RoundRect(
                left = left,
                top = top,
                right = right,
                bottom = bottom,
                topLeftCornerRadius = CornerRadius(shadow.topStartCornerSize),
                topRightCornerRadius = CornerRadius(shadow.topEndCornerSize),
                bottomRightCornerRadius = CornerRadius(shadow.bottomEndCornerSize),
                bottomLeftCornerRadius = CornerRadius(shadow.bottomStartCornerSize),
            )
        )

        val shadowPath = Path().apply {
            addOutline(shadowOutline)
        }

        // onDrawBehind draws before the content, so the shadow sits underneath it, reusing the
        // cached path and paint on each draw.
        onDrawBehind {
            drawIntoCanvas { canvas ->
                canvas.drawPath(shadowPath, paint)
            }
        }
    }
