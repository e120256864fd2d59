/*
 * Float ObservableField starting at 0; get throws if null was stored.
 */
package com.tools.base.databind

import androidx.databinding.ObservableField

class FloatObservableField(value: Float = 0f) : ObservableField<Float>(value) {

    override fun get(): Float {
        return super.get()!!
    }

}
