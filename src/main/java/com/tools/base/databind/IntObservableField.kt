/*
 * Int ObservableField starting at 0; get throws if null was stored.
 */
package com.tools.base.databind

import androidx.databinding.ObservableField

class IntObservableField(value: Int = 0) : ObservableField<Int>(value) {

    override fun get(): Int {
        return super.get()!!
    }

}
