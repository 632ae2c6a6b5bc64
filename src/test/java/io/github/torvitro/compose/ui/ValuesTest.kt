/*
 * Checks the value helpers: edge-wise Rect arithmetic, a density that maps dp, px and sp one to
 * one, adding and subtracting WindowInsets side by side, and a Saver that stores a value as JSON
 * text.
 */
package io.github.torvitro.compose.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test

class ValuesTest {

    @Test
    fun rectArithmeticIsEdgeWiseAndScalesAboutTheOrigin() {
        val rect = Rect(10f, 10f, 20f, 20f)
        // Each edge is multiplied, so the rect scales about the origin and moves as well as grows:
        // 10 to 20 and 20 to 40.
        assertEquals(Rect(20f, 20f, 40f, 40f), rect * 2f)
        assertEquals(Rect(5f, 5f, 10f, 10f), rect / 2f)
        // Edges add pairwise: left 10 + 1, top 10 + 2, right 20 + 3, bottom 20 + 4.
        assertEquals(Rect(11f, 12f, 23f, 24f), rect + Rect(1f, 2f, 3f, 4f))
        assertEquals(Rect(9f, 8f, 17f, 16f), rect - Rect(1f, 2f, 3f, 4f))
        // The x edges scale by 2 and the y edges by 3.
        assertEquals(Rect(20f, 30f, 40f, 60f), rect.scale(2f, 3f))
    }

    @Test
    fun unityDensityMapsDpToPxAndSpToDpOneToOne() = with(UnityDensity) {
        assertEquals(12f, 12.dp.toPx())
        assertEquals(12.dp, 12.sp.toDp())
    }

    @Test
    fun windowInsetsAddSideWiseAndSubtractNeverBelowZero() = with(UnityDensity) {
        val a = WindowInsets(left = 10, top = 5, right = 1, bottom = 0)
        val b = WindowInsets(left = 3, top = 8, right = 2, bottom = 4)
        val sum = a + b
        val difference = a - b
        assertEquals(listOf(13, 13, 3, 4), listOf(sum.getLeft(this, LayoutDirection.Ltr), sum.getTop(this), sum.getRight(this, LayoutDirection.Ltr), sum.getBottom(this)))
        // Each side is a - b clamped at zero: the left side gives 10 - 3 = 7, while top (5 - 8)
        // and right (1 - 2) become 0.
        assertEquals(listOf(7, 0, 0, 0), listOf(difference.getLeft(this, LayoutDirection.Ltr), difference.getTop(this), difference.getRight(this, LayoutDirection.Ltr), difference.getBottom(this)))
    }

    @Test
    fun jsonSaverWritesJsonAndReadsItBack() {
        val saver = jsonSaver<Map<String, List<Int>>>()
        val value = mapOf("a" to listOf(1, 2))
        // A SaverScope whose canSave always returns true, so the save call is not refused.
        val saved = with(saver) { SaverScope { true }.save(value) }
        assertEquals("""{"a":[1,2]}""", saved)
        // Restoring the saved text must give back a map equal to the original value.
        assertEquals(value, saver.restore(saved!!))
    }
}
