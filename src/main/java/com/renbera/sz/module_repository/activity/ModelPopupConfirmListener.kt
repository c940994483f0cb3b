/*
 * Applies the model text typed in a popup as a filter. The body stores the trimmed text in the
 * activity's requestModel and updates the model label, arrow and colour. It then pushes the
 * current search text to publishSubject and hides the overlay and mask. The EditText comes through
 * a Ref.ObjectRef shared with the code that built the popup, so it is read at click time. onClick
 * sends the call through ClickFilterHook inside a ModelPopupConfirmClosure.
 */
package com.renbera.sz.module_repository.activity

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.module_repository.R
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

internal class ModelPopupConfirmListener(val activity: PartsRelevanceActivity, val editName: Ref.ObjectRef<*>) : View.OnClickListener {
  companion object {
    private lateinit var tjp0: JoinPoint.StaticPart

    init {
      preClinit()
    }

    private fun preClinit() {
        val factory: Factory = Factory("PartsRelevanceActivity.kt", ModelPopupConfirmListener::class.java)
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.renbera.sz.module_repository.activity.PartsRelevanceActivity\$initModelPopupWindow\$2", "android.view.View", "it", "", "void"), 677)
    }

    @JvmStatic() internal fun onClick_aroundBody0(listener: ModelPopupConfirmListener, it: View, p2: JoinPoint) {
      // The cast requires the ref to hold an EditText by the time of the click; any other value
      // makes it throw.
      val editName = listener.editName.element as EditText
      val text = editName.text
      listener.activity.requestModel = text.trim().toString()
      val view = listener.activity.findViewById<TextView>(R.id.parts_search_model_content)
      val requestModel = listener.activity.requestModel
      // A null model and an empty model both show the fixed label, so input of only spaces trims
      // to "" and shows that label rather than a blank.
      view.text = when {
                      requestModel == null -> "全部车型"
                      requestModel.length == 0 -> "全部车型"
                      else -> listener.activity.requestModel
                  }
      listener.activity.findViewById<TextView>(R.id.parts_search_model_content).textColor = Color.parseColor("#1678FF")
      listener.activity.findViewById<ImageView>(R.id.parts_search_model_arrow).imageResource = R.drawable.filter_top
      // requestModel is assigned above, before this emit, so anything that reads it when handling
      // the emitted text sees the new model.
      listener.activity.publishSubject?.onNext(listener.activity.findViewById<EditText>(R.id.parts_search_edit).text.toString())
      // This hides the same child by index as the clear listener does, so confirm and clear both
      // leave the overlay closed.
      val childAt = listener.activity.findViewById<FrameLayout>(R.id.layout_content).getChildAt(4)
      childAt.visibility = View.GONE
      (listener.activity).maskView?.visibility = View.GONE
    }
  }

  override fun onClick(view: View?) {
    val linkClosureAndJoinPoint = ModelPopupConfirmClosure(arrayOf(this, view, Factory.makeJP(tjp0, this, this, view))).linkClosureAndJoinPoint(69648)
    val aspectOf = ClickFilterHook.aspectOf()
    aspectOf.clickFilterHook(linkClosureAndJoinPoint)
  }
}
