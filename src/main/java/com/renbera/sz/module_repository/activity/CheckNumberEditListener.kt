package com.renbera.sz.module_repository.activity

import android.widget.Button
import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto
import com.renbera.sz.baselibs.view.numberoperation.NumberNullOperationView
import com.renbera.sz.module_repository.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

class CheckNumberEditListener(private val dto : CheckStockPartInfoDto, private val b : Ref.ObjectRef<BigDecimal>, private val activity: ScanCheckPartsActivity) : NumberNullOperationView.EditNumberListener{
  override fun editNumber() {
    val numberView = activity.findViewById<NumberNullOperationView>(R.id.checkNumberOperator)

    // Empty input, or a lone point, counts as zero, disables the button and stops here.
    if (numberView?.getContent()?.toBigDecimalOrNull() == null) {
      b.element = BigDecimal(0)
      dto.checkRemaind = b.element!!.toDouble()
      activity.findViewById<Button>(R.id.addToOrder).isEnabled = false
      activity.findViewById<Button>(R.id.addToOrder).setBackgroundResource(R.drawable.repo_forbid_btn)
      return
    }

    // The text parses as a decimal here; the check above returned on anything else.
    b.element = BigDecimal(activity.findViewById<NumberNullOperationView>(R.id.checkNumberOperator)?.content)

    // The button state is set from the count just typed.
    if (b.element!!.toDouble() == 0.0) {
      activity.findViewById<Button>(R.id.addToOrder).isEnabled = false
      activity.findViewById<Button>(R.id.addToOrder).setBackgroundResource(R.drawable.repo_forbid_btn)
    } else {
      activity.findViewById<Button>(R.id.addToOrder).isEnabled = true
      activity.findViewById<Button>(R.id.addToOrder).setBackgroundResource(R.drawable.base_button)
    }

    dto.checkRemaind = b.element!!.toDouble()
  }
}
