/*
 * Gson holder for a string-to-string map read from planTypeToCodeMap; it stays null if missing.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 功能计划组
 */
class FunctionalPlanGroup {
    @SerializedName("planTypeToCodeMap")
    var planTypeToCodeMap: MutableMap<String, String>? = null
}
