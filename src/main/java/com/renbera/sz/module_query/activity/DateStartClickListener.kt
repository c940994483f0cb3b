/*
 * Click handler that copies the trimmed start and end date texts into the activity's startTime and
 * endTime, then asks the activity to open time selection for the start field.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DateStartClickListener constructor(
    private val activity: com.renbera.sz.module_query.activity.QueryWorkActivity,
    private val textDateStart: Ref.ObjectRef<*>,
    private val textDateEnd: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(it:View) {
        // Both fields are read on each click, so the activity holds the current pair before
        // selection starts; either cast throws if its element is not a TextView.
        activity.startTime = (textDateStart.element  as TextView).text.toString().trim()
        activity.endTime = (textDateEnd.element  as TextView).text.toString().trim()
        activity.setSelectTime(textDateStart.element  as TextView, true)
    }


}
