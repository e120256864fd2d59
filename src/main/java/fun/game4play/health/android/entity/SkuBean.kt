/*
 * Holds one optional Sku per payment channel; constructor arguments only seed mutable properties,
 * which stay null when omitted.
 */
package `fun`.game4play.health.android.entity

import com.tools.pay.entity.Sku

class SkuBean(aliPaySku: Sku? = null, wxPaySku: Sku? = null, huaweiPaySku: Sku? = null, honorPaySku: Sku? = null) {

    var aliSku: Sku? = aliPaySku
    var wxSku: Sku? = wxPaySku
    var huaweiSku: Sku? = huaweiPaySku
    var honorSku: Sku? = honorPaySku

    /**
     * Channels with no Sku print as null.
     */
    override fun toString(): String {
        return "SkuBean(aliSku=$aliSku, wxSku=$wxSku, huaweiSku=$huaweiSku, honorSku=$honorSku)"
    }
}
