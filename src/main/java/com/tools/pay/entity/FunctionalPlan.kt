/*
 * Gson maps the JSON key functionalPlanCode onto code, which is null if absent.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

class FunctionalPlan {
    @SerializedName("functionalPlanCode")
    var code: String? = null
}
