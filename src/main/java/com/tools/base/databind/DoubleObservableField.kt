/*
 * Double ObservableField starting at 0.0; get throws once null is stored.
 */
package com.tools.base.databind

import androidx.databinding.ObservableField

class DoubleObservableField(value: Double = 0.0) : ObservableField<Double>(value) {

    override fun get(): Double {
        return super.get()!!
    }

}
