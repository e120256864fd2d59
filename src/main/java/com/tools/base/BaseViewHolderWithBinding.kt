/*
 * Holds a ViewBinding, uses its root as the item view, and runs an optional block on it.
 */
package com.tools.base

import androidx.viewbinding.ViewBinding

open class BaseViewHolderWithBinding<VB : ViewBinding>(
    val binding: VB,
    block: (VB.() -> Unit)? = null
) : BaseViewHolder(binding.root, {
    block?.invoke(binding)
})
