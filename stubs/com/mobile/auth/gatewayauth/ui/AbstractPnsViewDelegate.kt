// Stand-in for the phone-number authentication SDK's custom-view hook (com.mobile.auth.gatewayauth,
// not served): the auth page inflates the app's layout and hands it to onViewCreated.
package com.mobile.auth.gatewayauth.ui

import android.content.Context
import android.view.View

abstract class AbstractPnsViewDelegate {
    var rootView: View? = null
        private set

    val context: Context? get() = rootView?.context

    fun attach(view: View) {
        rootView = view
        onViewCreated(view)
    }

    fun findViewById(id: Int): View? = rootView?.findViewById(id)

    abstract fun onViewCreated(view: View)
}
