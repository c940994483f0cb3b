package com.renbera.sz.module_query.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route's params (type, id, newPlateNumber) into the screen's @Autowired fields; ARouter finds
 * the injector by the name "<target>$$ARouter$$Autowired".
 */
class `CreateOrEditReservationActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as CreateOrEditReservationActivity
        // An absent Int extra keeps the field's current value; an absent plate leaves null.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.id_2 = substitute.intent.getIntExtra("id", substitute.id_2)
        substitute.newPlateNumber = substitute.intent.getStringExtra("newPlateNumber")
    }
}
