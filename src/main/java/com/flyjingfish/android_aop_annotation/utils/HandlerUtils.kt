/*
 * Keeps one process-wide, nullable Handler, which setHandler replaces.
 */
package com.flyjingfish.android_aop_annotation.utils

object HandlerUtils {
    /**
     * JvmField exposes this as a public static field, so Java reads it without a getter; it stays
     * null until setHandler runs.
     */
    @JvmField
    var handler: Handler? = null

    fun setHandler(handler: Handler?){
        HandlerUtils.handler = handler
    }

    interface Handler {
    }
}
