/*
 * Provides composables that return State objects. One animates an alignment's horizontal and
 * vertical biases separately and rebuilds a BiasAlignment from them. The other draws a growing
 * prefix of a path while an Animatable runs from 0 to 1. Both results are derivedStateOf, so
 * readers see a new value as each animated value changes.
 */
package io.github.torvitro.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

/**
 * Animates the horizontal and vertical bias of [targetAlignment], which must be a [BiasAlignment].
 */
@Composable
fun animateAlignmentAsState(
    targetAlignment: Alignment,
    animationSpec: AnimationSpec<Float> = spring(),
    visibilityThreshold: Float = 0.01f,
    horizontalLabel: String = "HorizontalFloatAnimation",
    verticalLabel: String = "VerticalFloatAnimation",
    finishedListener: ((Float) -> Unit)? = null
): State<Alignment> {
    // Throws ClassCastException unless targetAlignment is a BiasAlignment; the same
    // finishedListener goes to both axes, so it may run twice per change.
    val horizontal by animateFloatAsState(
        targetValue = (targetAlignment as BiasAlignment).horizontalBias,
        animationSpec,
        visibilityThreshold,
        horizontalLabel,
        finishedListener
    )
    // verticalBias is reachable because the cast above smart-casts targetAlignment.
    val vertical by animateFloatAsState(
        targetAlignment.verticalBias,
        animationSpec,
        visibilityThreshold,
        verticalLabel,
        finishedListener
    )
    return derivedStateOf { BiasAlignment(horizontal, vertical) }
}

/**
 * Animates drawing [path] from its start to its end, restarting whenever [path] changes.
 */
@Composable
fun animatePathAsState(
    path: Path,
    animationSpec: AnimationSpec<Float> = spring(),
): State<Path> {
    val measure = remember {
        PathMeasure()
    }
    // Keyed on path, so a new path gets a fresh Animatable at 0 and drawing restarts.
    val pathProgress = remember(path) {
        Animatable(0f)
    }

    LaunchedEffect(path, animationSpec) {
        pathProgress.animateTo(1f, animationSpec)
    }

    return derivedStateOf {
        Path().apply {
            measure.setPath(path, false)
            // Copies the fraction given by progress, e.g. 0.5 on a 200-unit path copies 0 to 100,
            // beginning with a move.
            measure.getSegment(0f, pathProgress.value * measure.length, this, true)
        }
    }
}
