/*
 * RecyclerView holder that runs an optional setup callback with itself while it is being built,
 * and exposes a SparseArray of views.
 */
package com.tools.base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用 ViewHolder，内置视图缓存 [SparseArray]。
 * 子类通常通过构造参数传入一个 ViewBinding 根视图即可。
 */
abstract class BaseViewHolder(
    itemView: View,
    initBlock: ((BaseViewHolder) -> Unit)? = null
) : RecyclerView.ViewHolder(itemView) {

    init {
        initBlock?.invoke(this)
    }

    val viewCache = SparseArray<View>()
}
