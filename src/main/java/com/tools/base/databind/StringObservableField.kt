/*
 * Open, subclassable String ObservableField whose get throws if null was stored.
 */
package com.tools.base.databind

import androidx.databinding.ObservableField

open class StringObservableField(value: String = "") : ObservableField<String>(value) {

    override fun get(): String {
        return super.get()!!
    }

}
