/*
 * Holds one-shot event streams that observers read to show or hide loading, close the screen, or
 * open an activity.
 */
package com.tools.base

import androidx.lifecycle.ViewModel
import com.tools.base.event.EventLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {

        val showDialog by lazy { EventLiveData<String>() }

        val dismissDialog by lazy { EventLiveData<Boolean>() }

    }



    val finishEvent by lazy { EventLiveData<Unit>() }

    fun finish() {

        finishEvent.setValue(Unit)

    }

    val startActivityEvent by lazy { EventLiveData<Class<*>>() }

    /**
     * Reified T lets callers name the target as a type argument, so startActivity<X>() posts
     * X::class.java.
     */
    inline fun <reified T> startActivity() {

        startActivityEvent.setValue(T::class.java)

    }

}
