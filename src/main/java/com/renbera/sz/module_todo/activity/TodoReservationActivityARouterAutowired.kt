/*
 * Copies the "id" and "msgState" int extras from the target activity's intent into id_2 and
 * msgState. Each field keeps its current value when its extra is absent.
 */
package com.renbera.sz.module_todo.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TodoReservationActivity$$ARouter$$Autowired` : ISyringe {
        private var serializationService: SerializationService? = null
        override fun inject(target: Any) {
            serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
            val substitute = target as com.renbera.sz.module_todo.activity.TodoReservationActivity
            substitute.id_2 = substitute.intent.getIntExtra("id", substitute.id_2)
            substitute.msgState = substitute.intent.getIntExtra("msgState", substitute.msgState)
        }
    }
