/*
 * Handles a back tap on the wash order screen: it creates an exit-warning TipsDialog for unsaved
 * work, otherwise finishes the activity.
 */
package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.renbera.sz.baselibs.view.dialog.TipsDialog

/**
 * 退出当前页面
 */
class BackClickListener(val activity: WashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A new order (isCreate false) always gets the warning, modified or not.
        if (!activity.isCreate){
            TipsDialog(activity,"您新建的洗车单尚未保存，是否要退出？","是","否")
        }else{
            if (activity.ifModified()){
                TipsDialog(activity,"您修改的洗车单尚未保存，是否要退出？","是","否")
            }else{
                activity.finish()
            }
        }

    }
}
