/*
 * Boolean ObservableField defaulting to false whose get throws if null was set.
 */
package com.tools.base.databind

import androidx.databinding.ObservableField

class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {

    override fun get(): Boolean {
        return super.get()!!
    }

}
