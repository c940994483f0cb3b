/*
 * Fills a CarMainActivity's fields from its launching intent when ARouter injects it. carId,
 * customerId and hide keep their current values if the extra is missing, while plateNumber is
 * overwritten with getStringExtra's result, which is null when the extra is absent.
 */
package com.renbera.sz.module_car.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter 按类名 "<目标类>$$ARouter$$Autowired" 查找注入器，类名不可更改
class `CarMainActivity$$ARouter$$Autowired` : ISyringe{
    /**
     * 序列化注入
     */
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a CarMainActivity throws ClassCastException.
        val substitute = target as CarMainActivity
        substitute.carId = substitute.intent.getIntExtra("carId", substitute.carId);
        substitute.customerId = substitute.intent.getIntExtra("customerId", substitute.customerId);
        substitute.plateNumber = substitute.intent.getStringExtra("plateNumber");
        substitute.hide = substitute.intent.getBooleanExtra("hide", substitute.hide);
    }
}
