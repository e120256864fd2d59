package com.tools.base.event

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

/**
 * A LiveData for one-shot events: each observer gets a value set after it started observing once,
 * and is not given it again on a new subscription or a configuration change.
 */
open class UnPeekLiveData<T> : ProtectedUnPeekLiveData<T>() {

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    fun observeInActivity(activity: AppCompatActivity, observer: Observer<in T>) {
        observe(activity, observer)
    }
}
