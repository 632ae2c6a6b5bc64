package io.github.torvitro.compose.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Returns the hex literal representation of this [Color], i.e 0xAARRGGBB, where each channel
 * is written as two uppercase hex digits.
 *
 * Note that this differs from [toHexString] in its prefix and in always including the alpha channel.
 */
fun Color.toHexLiteral(): String = toHex(this, "0x", true)

/**
 * Returns a hex representation of this [Color], i.e #AARRGGBB, or #RRGGBB when the alpha
 * channel is left out, where each channel is written as two uppercase hex digits.
 *
 * @param includeAlpha Whether the output should contain the alpha channel
 */
fun Color.toHexString(includeAlpha: Boolean = true): String = toHex(this, "#", includeAlpha)


private fun toHex(color: Color, prefix: String, includeAlpha: Boolean): String {
    val sb = StringBuilder()

    // Prefix
    sb.append(prefix)

    // Value
    val colorInt = color.toArgb().toUInt()
    // Going through UInt keeps values with high alpha from printing as negative. Opaque red gives
    // "FFFF0000" instead of "-10000". Padding restores leading zeros, so transparent black becomes
    // "00000000".
    val argb = colorInt.toString(16).uppercase().padStart(8, '0')
    if (includeAlpha) {
        sb.append(argb)
    } else {
        // This drops the first two digits, which are the alpha channel, and leaves RRGGBB.
        sb.append(argb.substring(2))
    }

    return sb.toString()
}
