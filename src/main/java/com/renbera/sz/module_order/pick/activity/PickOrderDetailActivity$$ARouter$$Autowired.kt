/*
 * Copies int extras from the launch intent into a PickOrderDetailActivity: "id" goes into
 * pickOrderId and "from" goes into from. Each field's current value is the default, so a missing
 * extra leaves that field unchanged.
 */
package com.renbera.sz.module_order.pick.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills pickOrderId and from on a PickOrderDetailActivity from the intent that launched it.
 */
class `PickOrderDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    public override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if inject receives anything other than a
        // PickOrderDetailActivity.
        val substitute: PickOrderDetailActivity = `object` as PickOrderDetailActivity
        // The extra key is "id", not "pickOrderId". Callers must put the order id under that name.
        val card = substitute.intent.getIntExtra("id", substitute.pickOrderId)
        substitute.pickOrderId = card
        val from = substitute.intent.getIntExtra("from", substitute.from)
        substitute.from = from
    }
}
