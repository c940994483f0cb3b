package com.renbera.sz.module_todo.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `TodoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Reads the "selectIndex" extra. When the extra is absent, the field keeps its current value,
     * 0 by default.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )

        var substitute = target as TodoActivity
        substitute.selectIndex =
            substitute.intent.getIntExtra("selectIndex", substitute.selectIndex)
    }
}
