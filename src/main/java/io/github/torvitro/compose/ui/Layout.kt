/*
 * Null-tolerant size helpers for optional placeables, plus a lookup of a measurable's layout id.
 */
package io.github.torvitro.compose.ui

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.LayoutIdParentData
import androidx.compose.ui.layout.Placeable

public val Placeable?.widthOrZero: Int get() = this?.width ?: 0

public val Placeable?.heightOrZero: Int get() = this?.height ?: 0

/**
 * Null when the parent data is not LayoutIdParentData.
 */
public val IntrinsicMeasurable.layoutId: Any? get() = (parentData as? LayoutIdParentData)?.layoutId
