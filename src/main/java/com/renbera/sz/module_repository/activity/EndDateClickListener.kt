/*
 * Stores both date fields' trimmed text in the activity's startTime and endTime, then calls
 * setSelectTime for the end field.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class EndDateClickListener(private val activity: QueryRepoCheckActivity,
                           private val textDateStart: Ref.ObjectRef<TextView>,
                           private val textDateEnd: Ref.ObjectRef<TextView>): View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.startTime = textDateStart.element.text.toString().trim()
        activity.endTime = textDateEnd.element.text.toString().trim()
        // Passing false marks the end field; StartDateClickListener passes true for the start
        // field.
        activity.setSelectTime(textDateEnd.element, false)
    }
}
