package com.tools.pay.platform

import com.tools.pay.LoginListener
import com.tools.pay.entity.Sku

/**
 * One pay channel: its login and its payment.
 */
interface IPlatform {
    val payChannel: Int

    fun login(request: LoginRequest, listener: LoginListener?)

    fun pay(request: PayRequest, callback: PayCallback)

    /**
     * Lets the channel adjust the skus of the list (store prices); noVali skips the store's check.
     */
    fun configureSkus(noVali: Boolean, skus: List<Sku>) {}
}
