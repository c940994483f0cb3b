/*
 * Fills the routed fields of CarCreateOrEditActivity from its launching Intent extras when ARouter
 * injects it. The activity's current values serve as defaults for the int and boolean extras.
 */
package com.renbera.sz.module_car.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `CarCreateOrEditActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val obj = `object` as CarCreateOrEditActivity
        obj.plateNumber = obj.intent.getStringExtra("plateNumber")
        // If "from" or "ifEdit" is absent, the field keeps its prior value, while a missing string
        // extra becomes null.
        obj.from = obj.intent.getIntExtra("from", obj.from)
        obj.ifEdit = obj.intent.getBooleanExtra("ifEdit", obj.ifEdit)
        obj.newVin = obj.intent.getStringExtra("newVin")
    }
}
