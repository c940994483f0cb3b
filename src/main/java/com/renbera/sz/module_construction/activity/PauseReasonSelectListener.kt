/*
 * Turns a pause reason picked from the wheel dialog into a requestHandleWork call with the project
 * id, that reason's pause id and action 2.
 */
package com.renbera.sz.module_construction.activity

import com.renbera.sz.baselibs.widget.LongTextDialog

class PauseReasonSelectListener(private val outer: PauseWorkClickListener) : LongTextDialog.SelectSingleWheelItemListener {
    override fun onSelectSingleWheelItem(str: String) {
        outer.activity.requestHandleWork(outer.dto?.projectId!!, outer.activity.getPauseId(str), 2)
    }
}
