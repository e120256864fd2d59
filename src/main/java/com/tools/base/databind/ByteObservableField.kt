/*
 * Byte ObservableField starting at 0; get throws if null was stored.
 */
package com.tools.base.databind

import androidx.databinding.ObservableField

class ByteObservableField(value: Byte = 0) : ObservableField<Byte>(value) {

    override fun get(): Byte {
        return super.get()!!
    }

}
