/*
 * Opens the adviser dialog when the activity's groups list has entries; otherwise it shows a
 * toast.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import com.renbera.sz.baselibs.ext.showToast

class GroupsClickListener(private val activity: QueryRepoCheckActivity): View.OnClickListener{
    override fun onClick(p0: View?) {
        //选择负责人
        if (activity.groups == null || activity.groups?.size == 0) {
            activity.showToast("未添加员工，请前往PC端添加")
        }else{
            activity.showAdvisersDialog()
        }
    }
}
