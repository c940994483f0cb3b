/*
 * Copies the launch Intent's "plateNumber" and "from" extras into a PickOrderActivity's fields
 * when ARouter injects it.
 */
package com.renbera.sz.module_order.pick.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `PickOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed an object of any other type.
        val substitute = target as PickOrderActivity

        // A missing extra sets plateNumber to null.
        substitute.plateNumber = substitute.intent.getStringExtra("plateNumber")

        // Passing the current from as the default keeps its initial value when the extra is
        // absent.
        substitute.from = substitute.intent.getIntExtra("from", substitute.from)
    }
}
