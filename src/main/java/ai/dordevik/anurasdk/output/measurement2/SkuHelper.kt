/*
 * Gathers helpers for showing products (Sku) and for usage counters. These cover price text with a
 * separate path when payChannel is 5 and PayUtils.isSupportHuaweiPay is true, lookups of optional
 * keys in the JSON string in Sku.external, number formatting, and free-trial and daily-use
 * counters kept in MMKvUtils. The external lookups parse the string anew on each call and turn a
 * null, empty, malformed or keyless value into a fallback of null or 0 instead of throwing. The
 * free-trial check and increment share the FreeTrialCount key and compare against freeTrialLimit.
 */
package ai.dordevik.anurasdk.output.measurement2

import androidx.core.content.ContextCompat

import com.`fun`.report.sdk.FunReportSdk
import com.tools.base.ext.fenToYuan
import com.tools.pay.entity.Sku
import com.tools.pay.platform.huaweiShowPrice
import com.tools.pay.platform.huaweiSubPrice
import com.tools.pay.platform.huaweiTrialPrice
import com.tools.pay.utils.PayUtils

import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.utils.MMKvUtils

import java.math.RoundingMode
import java.text.DecimalFormat

import org.json.JSONObject

/**
 * 商品业务辅助工具 - 数据转换 + 测试/调试开关 + 业务数据管理 + 格式化统一出口。
 */
object SkuHelper {

    val currencySymbol: String = "¥"
    var precision: Int = 2

    /**
     * 从 SKU 获取展示价格文本。
     */
    fun showPriceText(sku: Sku): String {
        return if (sku.payChannel == 5 && PayUtils.isSupportHuaweiPay()) {
            huaweiShowPrice(sku).fenToYuan()
        } else {
            sku.showPrice.fenToYuan()
        }
    }

    /**
     * 获取订阅展示价格文本。
     */
    fun subscribePriceText(sku: Sku): String {
        return if (sku.payChannel == 5 && PayUtils.isSupportHuaweiPay()) {
            huaweiSubPrice(sku).fenToYuan()
        } else {
            sku.subscribePrice.fenToYuan()
        }
    }

    /**
     * 获取颜色。
     */
    fun getColor(colorResId: Int): Int =
        ContextCompat.getColor(App.instance.getContext(), colorResId)

    /**
     * 获取试用展示价格文本。
     */
    fun trialPriceText(sku: Sku): String {
        return if (sku.payChannel == 5 && PayUtils.isSupportHuaweiPay()) {
            huaweiTrialPrice(sku).fenToYuan()
        } else {
            // Off the payChannel 5 path this falls back to showPrice, the same value showPriceText
            // uses, not a separate trial field.
            sku.showPrice.fenToYuan()
        }
    }

    /**
     * 从 SKU external 字段提取 badge 文本。
     */
    fun getSkuBadge(sku: Sku): String? {
        val ext = sku.external
        if (ext.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(ext)
            // Unlike the has-guarded lookups below, getString throws on a missing key, and the
            // catch turns that into null too.
            json.getString("sku_badge")
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 拼接子项文本。
     */
    fun <T> joinPreview(list: List<T>, textMapper: (T) -> String): String =
        when {
            // Two or more items show the first two plus the total, so [A, B, C] gives "A、B等3项"; a
            // single item is shown alone.
            list.isEmpty() -> ""
            list.size == 1 -> textMapper(list[0])

            else -> "${textMapper(list[0])}、${textMapper(list[1])}等${list.size}项"
        }

    /**
     * 判断当前用户是否有免费试用资格。
     */
    fun isFreeTrialAvailable(): Boolean {
        val isVip = Data.isVip()
        // VIP users are eligible whatever the stored count is.
        if (isVip) return true
        val usedCount = MMKvUtils.getInt("FreeTrialCount", 0)
        // The count must be strictly below the limit: with freeTrialLimit 3, counts 0 to 2
        // qualify, and at the default 0 no non-VIP user does.
        return usedCount < freeTrialLimit
    }

    /**
     * 从 SKU external 字段提取倒计时秒数。
     */
    fun getCountdownSeconds(sku: Sku): Int {
        // A missing key gives 0, and a value that is not an integer is caught and also gives 0.
        val ext = sku.external ?: return 0
        if (ext.isEmpty()) return 0
        return try {
            val json = JSONObject(ext)
            if (json.has("sku_countdown")) json.getInt("sku_countdown") else 0
        } catch (_: Exception) {
            0
        }
    }

    /**
     * 获取 external 中的 discount_info_a 字段。
     */
    fun getDiscountInfoA(sku: Sku): String? {
        val ext = sku.external ?: return null
        if (ext.isEmpty()) return null
        return try {
            val json = JSONObject(ext)
            if (json.has("discount_info_a")) json.getString("discount_info_a") else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 获取 external 中的 discount_info_b 字段。
     */
    fun getDiscountInfoB(sku: Sku): String? {
        val ext = sku.external ?: return null
        if (ext.isEmpty()) return null
        return try {
            val json = JSONObject(ext)
            if (json.has("discount_info_b")) json.getString("discount_info_b") else null
        } catch (_: Exception) {
            null
        }
    }

    /** external 中折扣标签的文字颜色。 */
    fun getDiscountTextColor(sku: Sku): String? = externalText(sku, "discount_info_color")

    /** external 中折扣标签的背景颜色。 */
    fun getDiscountBgColor(sku: Sku): String? = externalText(sku, "discount_info_bg_color")

    /** external 中替换协议说明的文字。 */
    fun getAgreementText(sku: Sku): String? = externalText(sku, "agreement_text")

    /**
     * Parses external on every call; a null external (via !!), invalid JSON or a missing key all
     * end as null through runCatching.
     */
    private fun externalText(sku: Sku, key: String): String? =
        runCatching { JSONObject(sku.external!!).getString(key) }.getOrNull()

    /**
     * 获取折扣信息样式。
     */
    fun getDiscountStyle(sku: Sku): String? {
        val ext = sku.external ?: return null
        if (ext.isEmpty()) return null
        return try {
            val json = JSONObject(ext)
            if (json.has("discount_info_style")) json.getString("discount_info_style") else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 获取折扣文本。
     */
    fun getDiscountText(sku: Sku): String? {
        val ext = sku.external ?: return null
        if (ext.isEmpty()) return null
        return try {
            val json = JSONObject(ext)
            if (json.has("discount_text")) json.getString("discount_text") else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 通用四舍五入格式化。
     */
    fun formatDecimal(value: Float, decimals: Int): String {
        // Builds the pattern "0" plus a dot and one zero per decimal, so 2 gives "0.00" and 0 or
        // less gives "0". HALF_UP then rounds, so 2.5 with 0 decimals gives "3". The separator
        // follows the default locale.
        val pattern = StringBuilder("0")
        if (decimals > 0) {
            pattern.append(".")
            for (i in 0 until decimals) {
                pattern.append("0")
            }
        }
        val df = DecimalFormat(pattern.toString())
        df.roundingMode = RoundingMode.HALF_UP
        return df.format(value.toDouble())
    }

    /**
     * 按格式名称确定小数位数后格式化，未知格式按整数处理。
     */
    fun formatByStyle(value: Float, style: String?): String {
        // Only these exact style strings are recognised; "两位小数+%" only picks two decimals, and no
        // percent sign is added here.
        val decimals = when (style) {
            "一位小数" -> 1
            "两位小数", "两位小数+%" -> 2
            else -> 0
        }
        return formatDecimal(value, decimals)
    }

    /**
     * 向下舍入到分精度，结果最小为 0.01。
     */
    fun floorToCent(amount: Double): Double =
        Math.max(0.01, kotlin.math.floor(amount * 100) / 100)

    /**
     * 获取字符串资源。
     */
    fun getResString(resId: Int): String =
        App.instance.getContext().getString(resId)

    /**
     * 非 VIP 用户递增免费试用次数。
     */
    fun incrementFreeTrialCount() {
        val isVip = Data.isVip()
        if (!isVip) {
            // Each call by a non-VIP user raises FreeTrialCount by one, which isFreeTrialAvailable
            // compares against freeTrialLimit.
            val usedCount = MMKvUtils.getInt("FreeTrialCount", 0)
            MMKvUtils.putInt("FreeTrialCount", usedCount + 1)
        }
    }

    /**
     * 增加今日使用次数。
     */
    fun addTodayUseCount(count: Int = 1) {
        // Adds count to the stored value in one write, so 3 adds three uses and a negative count
        // lowers it.
        val current = MMKvUtils.getInt("TodayUseCount", 0)
        MMKvUtils.putInt("TodayUseCount", current + count)
    }

    /**
     * 透传 FunReportSdk 的状态开关。
     */
    fun isReportEnabled(): Boolean = FunReportSdk.a().d()

    /**
     * 判断首字符是否为 CJK 统一汉字。
     */
    fun startsWithChinese(text: String): Boolean {
        if (text.isEmpty()) return false
        val code = text[0].code
        // Checks only the first UTF-16 unit against the basic CJK Unified Ideographs block, so
        // extension-block characters and CJK punctuation give false.
        return code in 0x4E00..0x9FFF
    }

    /**
     * 订阅商品标识 (skuType=2)。
     */
    fun isSubscription(sku: Sku): Boolean = sku.skuType == 2

    /**
     * 获取 SKU external 中的标题字段。
     */
    fun getTitle(sku: Sku): String? {
        val ext = sku.external ?: return null
        if (ext.isEmpty()) return null
        return try {
            val json = org.json.JSONObject(ext)
            if (json.has("title")) json.getString("title") else null
        } catch (_: Exception) { null }
    }

    /**
     * 获取 SKU external 中的划线价。
     */
    fun getOriginPrice(sku: Sku): Long {
        // An absent, non-numeric or unparsable value yields 0L, which callers cannot tell apart
        // from a stored zero.
        val ext = sku.external ?: return 0L
        if (ext.isEmpty()) return 0L
        return try {
            val json = org.json.JSONObject(ext)
            if (json.has("originPrice")) json.getLong("originPrice") else 0L
        } catch (_: Exception) { 0L }
    }

    /**
     * 固定返回 false。
     */
    fun isTestModeOff(): Boolean = false

    /**
     * 固定返回 false。
     */
    fun isSandboxOff(): Boolean = false

    /**
     * Read only by isFreeTrialAvailable, and set from outside this object.
     */
    var freeTrialLimit: Int = 0

}
