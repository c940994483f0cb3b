/*
 * Handles the submit click by turning each windowList entry of the activity into a StockPart and
 * returning the list as the activity result. As with the other listeners here, onClick does not
 * run the body itself. It wraps itself, the view and a join point in an InitViewSubmitClosure and
 * passes that to ClickFilterHook, and onClick_aroundBody0 is reached through the closure.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.view.View
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.bean.StockPart
import java.io.Serializable
import java.math.BigDecimal
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InitViewSubmitListener(val activity: PartsRelevanceActivity) : View.OnClickListener {
  companion object {
    private lateinit var tjp0: JoinPoint.StaticPart

    init {
      preClinit()
    }

    private fun preClinit() {
        val factory: Factory = Factory("PartsRelevanceActivity.kt", InitViewSubmitListener::class.java)
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.PartsRelevanceActivity\$initView\$1", "android.view.View", "it", "", "void"), 155)
    }

    @JvmStatic() internal fun onClick_aroundBody0(listener: InitViewSubmitListener, it: View, p2: JoinPoint) {
      val completePartList = ArrayList<StockPart>()
      listener.activity.windowList.forEach {
                  // A null spec or brand becomes "/", and a null costPrice counts as zero; the
                  // last argument is selectNumber times cost, rounded half-up to two decimals,
                  // e.g. 3 × 12.345 = 37.035 gives 37.04.
                  completePartList.add(StockPart(0, 0, it.id, it.stockPartsName, it.stockNo, it.categoryName, it.spec
                          ?: "/", it.unit, "", "", null, it.balanceNumber, it.costPrice
                          ?: BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, it.selectNumber, it.brand
                          ?: "/", (it.selectNumber.multiply(it.costPrice
                          ?: BigDecimal.ZERO)).setScale(2, BigDecimal.ROUND_HALF_UP)))
              }
      // The list goes back on the activity's own intent under the key procurementAdd; an empty
      // windowList still sends an empty list.
      val intent = listener.activity.intent.putExtra("procurementAdd", (completePartList as Serializable))
      listener.activity.setResult(Activity.RESULT_OK, intent)
      listener.activity.finish()
    }
  }

  override fun onClick(view: android.view.View?) {
        val linkClosureAndJoinPoint = InitViewSubmitClosure(arrayOf(this, view, Factory.makeJP(tjp0, this, this, view))).linkClosureAndJoinPoint(69648)
        val aspectOf = ClickFilterHook.aspectOf()
        aspectOf.clickFilterHook(linkClosureAndJoinPoint)

  }
}
