/*
 * Stores both date fields' trimmed text in startTime and endTime, then calls setSelectTime for the
 * start field, mirroring EndDateClickListener.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class StartDateClickListener(private val activity: QueryRepoCheckActivity,
                             private val textDateStart: Ref.ObjectRef<TextView>,
                             private val textDateEnd: Ref.ObjectRef<TextView>): View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.startTime = textDateStart.element.text.toString().trim()
        activity.endTime = textDateEnd.element.text.toString().trim()
        // Passing true marks the start field, and both times are stored first, so the range is
        // current when setSelectTime runs.
        activity.setSelectTime(textDateStart.element, true)
    }
}
