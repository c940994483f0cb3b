/*
 * Implements ARouter's ISyringe to fill WashActivity's plateNumber from the launching intent's
 * plateNumber string extra.
 */
package com.renbera.sz.module_order.wash.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WashActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The object passed to inject must be a WashActivity, or this cast throws
        // ClassCastException.
        val substitute = `object` as WashActivity
        substitute.plateNumber = substitute.intent.getStringExtra("plateNumber")
    }
}
