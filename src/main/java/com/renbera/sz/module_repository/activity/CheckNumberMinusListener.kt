/*
 * Handles the minus tap on the count field. It lowers the shared Ref count by one, never below
 * zero, and writes the result to both the field and the part's checkRemaind.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.module_repository.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * 盘点配件数量减少监听
 */
class CheckNumberMinusListener(private val dto: CheckStockPartInfoDto, private val b: Ref.ObjectRef<BigDecimal>, private val activity: ScanCheckPartsActivity) : NumberNullOperationView.MinusListener {
    override fun minusNumber() {
        if (b.element!!.toDouble() >= 0) {
            // Any count of one or less drops straight to 0 instead of going negative, so 0.6 gives
            // 0 while 3.25 gives 2.25.
            b.element = if (b.element?.toDouble() ?: 0.0 <= 1) {
                BigDecimal(0)
            } else {
                b.element!!.subtract(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
            }
            activity.findViewById<NumberNullOperationView>(R.id.checkNumberOperator)?.let {
                it.setContent(b.element.toString())
            }
            dto.checkRemaind = b.element!!.toDouble()
        }
    }
}
