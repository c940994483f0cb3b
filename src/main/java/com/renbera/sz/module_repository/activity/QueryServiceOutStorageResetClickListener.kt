/*
 * Puts the service query filters back to their defaults and reruns the search when reset is
 * tapped. onClick wraps the tap in a join point and passes ClickFilterHook a closure. The closure
 * calls onClick_aroundBody0, which resets the activity fields and the views held in the ObjectRef
 * cells. The steps match QueryOutStorageResetClickListener one for one.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.module_repository.R
import java.text.ParseException
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Each ObjectRef element is cast at click time: the two date cells to TextView and documentsSelect
 * to CheckBox.
 */
internal class QueryServiceOutStorageResetClickListener(
  private val activity: QueryServiceOutStorageActivity,
  private val textDateStart: Ref.ObjectRef<*>,
  private val textDateEnd: Ref.ObjectRef<*>,
  private val documentsSelect: Ref.ObjectRef<*>
) : View.OnClickListener {
  // Routes the click through the ClickFilterHook aspect.
  override fun onClick(v: View?) {
    val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
    val hook: ClickFilterHook = ClickFilterHook.aspectOf()
    val args = arrayOf<Any?>(this, v, joinPoint)
    hook.clickFilterHook(QueryServiceOutStorageResetClickListenerAjcClosure1(args)
        .linkClosureAndJoinPoint(69648))
  }

  companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    init {
      preClinit()
    }

    private fun preClinit() {
      val factory: Factory = Factory("QueryServiceOutStorageActivity.kt",
          QueryServiceOutStorageResetClickListener::class.java)
      clickJoinPoint = factory.makeSJP("method-execution",
          factory.makeMethodSig("11", "onClick",
              "com.renbera.sz.module_repository.activity.QueryServiceOutStorageResetClickListener",
              "android.view.View", "it", "", "void"), 432)
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun onClick_aroundBody0(
      listener: QueryServiceOutStorageResetClickListener,
      `it`: View?,
      joinPoint: JoinPoint?
    ) {
      // Resets the model filter header's text to grey #666666 and its arrow to filter_down.
      listener.activity.findViewById<TextView>(R.id.parts_search_model_content).setTextColor(Color.parseColor("#666666"))
      listener.activity.findViewById<ImageView>(R.id.parts_search_model_arrow).setImageResource(R.drawable.filter_down)
      (listener.textDateStart.element as TextView).setText(DateTool.format(DateTool.getAddMonthDate(-3).getTime(),
          DateTool.format4))
      (listener.textDateEnd.element as TextView).setText(DateTool.format(System.currentTimeMillis(),
          DateTool.format4))
      // Reads the dates back after setText, so startTime is the format4 text for
      // getAddMonthDate(-3) and endTime the text for now, both trimmed.
      listener.activity.startTime = (listener.textDateStart.element as TextView).getText().toString().trim()
      listener.activity.endTime = (listener.textDateEnd.element as TextView).getText().toString().trim()
      // The warehouse label is reset only when the activity has one.
      if (listener.activity.textWarehouse != null) {
        listener.activity.textWarehouse!!.setText("不限")
      }
      (listener.documentsSelect.element as CheckBox).setChecked(false)
      // Clears the activity flag to match the unchecked box.
      listener.activity.isDocumentsSelect = false
      val linearLayout: FrameLayout = listener.activity.findViewById<FrameLayout>(R.id.layout_content)
      // The fifth child (index 4) of layout_content is hidden; with fewer than five children
      // getChildAt returns null and setVisibility throws.
      val layout: View = linearLayout.getChildAt(4)
      layout.setVisibility(View.GONE)
      if (listener.activity.maskView != null) {
        listener.activity.maskView!!.setVisibility(View.GONE)
      }
      // doSearch comes last so the query uses every reset value above.
      listener.activity.ifCondition = true
      listener.activity.doSearch()
    }
  }
}
