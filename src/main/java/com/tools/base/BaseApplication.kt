/*
 * Stores the running Application when onCreate runs; getContext returns its application context
 * and throws if called before that.
 */
package com.tools.base

import android.app.Application
import android.content.Context

abstract class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        private var application: Application? = null
        fun getContext(): Context = application!!.applicationContext
    }
}
