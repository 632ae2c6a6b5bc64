/*
 * Lets WindowInsets combine with + and -, delegating to add and exclude.
 */
package io.github.torvitro.compose.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.exclude

operator fun WindowInsets.plus(insets: WindowInsets) = add(insets)

operator fun WindowInsets.minus(insets: WindowInsets) = exclude(insets)
