/*
 * Shares one Gson; get() returns that same gson instance.
 */
package com.tools.pay

import com.google.gson.Gson

object GsonProvider {
    val gson: Gson = Gson()

    fun get(): Gson = gson
}
