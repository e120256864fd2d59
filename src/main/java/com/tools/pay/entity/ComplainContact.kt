/*
 * Holds complaint contact details that Gson fills from JSON: a general contact and email pair plus
 * separate pairs under the hw_, honor_ and xm_ keys. Every field is nullable and stays null when
 * its key is absent, so callers must choose a pair and handle null.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * page: com.tools.pay.entity
 * model: ComplainContact
 */
class ComplainContact {
    @SerializedName("contact")
    var contact: String? = null

    @SerializedName("contact_email")
    var contactEmail: String? = null

    @SerializedName("hw_contact")
    var huaweiContact: String? = null

    @SerializedName("hw_contact_email")
    var huaweiContactEmail: String? = null

    @SerializedName("honor_contact")
    var honorContact: String? = null

    @SerializedName("honor_contact_email")
    var honorContactEmail: String? = null

    @SerializedName("xm_contact")
    var xiaomiContact: String? = null

    @SerializedName("xm_contact_email")
    var xiaomiContactEmail: String? = null
}
