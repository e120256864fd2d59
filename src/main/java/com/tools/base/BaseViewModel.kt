package com.tools.base

import androidx.lifecycle.ViewModel
import com.tools.base.event.EventLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {

        val showLoading by lazy { EventLiveData<Unit>() }

        val dismissLoading by lazy { EventLiveData<Unit>() }

    }



    val finishEvent by lazy { EventLiveData<Unit>() }

    /**
     * Fires finishEvent once; carries no payload.
     */
    fun finish() {

        finishEvent.setValue(Unit)

    }

    val startActivityEvent by lazy { EventLiveData<Class<*>>() }

    /**
     * T is reified so its Class can be posted; no extras are carried.
     */
    inline fun <reified T> startActivity() {

        startActivityEvent.setValue(T::class.java)

    }

}
