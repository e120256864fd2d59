/*
 * Maps color key strings to colors and tag icons for widgets. colorPairFor and textColorFor
 * lowercase the key before matching, but tagIconRes matches it exactly as given. For example,
 * "Red" yields the red pair but the green icon. Unknown keys fall back to grey colors and the
 * green icon.
 */
package `fun`.game4play.health.android.widget

import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.graphics.toColorInt
import `fun`.game4play.health.android.R

object ColorPalette {

    /**
     * Holds the background and text colors as packed ARGB ints, in the form toColorInt returns.
     */
    data class ColorPair(
        val bgColor: Int,
        val textColor: Int
    )

    /**
     * Example: "Yellow_S" lowercases to "yellow_s" and gets the orange-yellow pair. "black" gets a
     * transparent background, so only its text color shows.
     */
    fun colorPairFor(colorKey: String): ColorPair {
        // 统一小写，避免 Light/light、Red/red 混写
        return when (colorKey.lowercase()) {
            "yellow_b", "yellow", "yellow_s" -> ColorPair(
                bgColor = "#FFEBCE".toColorInt(), // “偏亮橙黄”背景
                textColor = "#FF9F1A".toColorInt()
            )

            "lightgreen" -> ColorPair(
                bgColor = "#E0EFD2".toColorInt(), // “浅绿”背景
                textColor = "#8BCA2D".toColorInt()
            )

            "red" -> ColorPair(
                bgColor = "#FFE7E5".toColorInt(), // “标准红”背景
                textColor = "#FF304F".toColorInt()
            )

            "black" -> ColorPair(
                bgColor = Color.TRANSPARENT, // 透明背景
                textColor = "#000000".toColorInt()
            )

            "green" -> ColorPair(
                bgColor = "#D2EFD8".toColorInt(), // “标准绿”背景
                textColor = "#2DCA5C".toColorInt()
            )

            "lightred" -> ColorPair(
                bgColor = "#FFE7DF".toColorInt(), // 浅红背景
                textColor = "#FF7948".toColorInt()
            )

            else -> ColorPair(
                bgColor = "#EEEEEE".toColorInt(), // 默认灰
                textColor = "#666666".toColorInt()
            )
        }
    }

    @DrawableRes
    fun tagIconRes(tagColor: String): Int {
        // Some keys share an icon: both green keys map to the green mask, and both red keys map to
        // the red mask.
        return when (tagColor) {
            "yellow_b", "yellow", "yellow_s" -> R.mipmap.img_mask_yellow
            "lightgreen", "green" -> R.mipmap.img_mask_green
            "red", "lightred" -> R.mipmap.img_mask_red
            else -> R.mipmap.img_mask_green
        }
    }

    /**
     * Returns a different text color from colorPairFor for the same key; for example, "red" gives
     * #FD566F here but #FF304F there. Unknown keys get Color.GRAY.
     */
    fun textColorFor(key: String): Int {
        return when (key.lowercase()) {
            "yellow", "yellow_s", "yellow_b" -> "#FFC77A".toColorInt()
            "lightgreen" -> "#93E697".toColorInt()   // 浅绿
            "red" -> "#FD566F".toColorInt()   // 深红
            "green" -> "#2DCA3F".toColorInt()
            "lightred" -> "#FF8989".toColorInt()   // 浅红
            else -> Color.GRAY
        }
    }
}
