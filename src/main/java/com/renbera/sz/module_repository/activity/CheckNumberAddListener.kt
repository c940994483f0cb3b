/*
 * Handles the plus tap on the count field. It adds one to the count shared through the Ref, rounds
 * it to two places and writes it to both the field and the part's checkRemaind, so 2.5 becomes
 * 3.50.
 */
package com.renbera.sz.module_repository.activity

import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.module_repository.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class CheckNumberAddListener(private val dto : CheckStockPartInfoDto, private val b : Ref.ObjectRef<BigDecimal>, private val activity: ScanCheckPartsActivity) : NumberNullOperationView.AddListener {
  override fun addNumber() {
    // A negative count is left unchanged.
    if (b.element!!.toDouble() >= 0) {
      b.element = b.element!!.add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
      activity.findViewById<NumberNullOperationView>(R.id.checkNumberOperator)?.let {
        it.setContent(b.element.toString())
      }
      dto.checkRemaind = b.element!!.toDouble()
    }
  }
}
