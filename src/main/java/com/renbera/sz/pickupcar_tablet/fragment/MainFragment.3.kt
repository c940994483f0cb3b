/*
 * Sets up click handling for the construction panel of the main screen, with every listener
 * attached inside initConstructModule. The role area checks its label text and either opens role
 * selection or runs roleLoginCheck and acts on the returned code. The day and month buttons swap
 * visibility with each other and call requestConstructCalculate with a period argument.
 * initConstructModule reads views through view!!, so it must run only after the fragment's view
 * exists.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renbera.sz.pickupcar_tablet.R

/**
 * The rest of this piece stands in MainFragment.kt. These listeners name classes of no part of this
 * program (RoleSelectFragment, ConstructMasterFragment, TabletApplication, TabletSocketTool, MessageTool,
 * BaseMsgActivity, changeFragment, roleLoginCheck, baseActivityListener, showShortTip), so this file stays
 * out of the build (tools/sources/out.txt); MainFragment.initConstructModule attaches ConstructRoleLayoutClickListener, ConstructRoleNameClickListener,
 * ConstructDayClickListener, ConstructMonthClickListener and ConstructMsgCenterClickListener to these views instead.
 */
class MainFragment {

    private fun initConstructModule(){
        view!!.findViewById<FrameLayout>(R.id.conRoleLayout).setOnClickListener{
            // If the label still shows the jump_select_role prompt, no role is chosen yet, so the
            // click goes to role selection instead of a login check. contentEquals compares the
            // character content.
            if(view!!.findViewById<TextView>(R.id.conRoleName).text.contentEquals(getString(R.string.jump_select_role))){
                changeFragment(RoleSelectFragment::class.java, "roleSelect", R.id.mainContent)
            }else{
                // Because of the ?. call, nothing happens on the click when roleLoginCheck()
                // returns null.
                roleLoginCheck()?.roleLoginCheck{
                    when(it){
                        MessageTool.REQUEST_TYPE_SUCCESS -> {
                            baseActivityListener?.setBaseOuterToolbar("")
                            baseActivityListener?.setToolbarShow(false)
                            TabletApplication.getIns()?.setPage(TabletApplication.ROUTE_STATUS_CONSTRUCTION)
                            changeFragment(ConstructMasterFragment::class.java, "constructMaster", R.id.mainContent)
                            TabletSocketTool.send(TabletSocketTool.TERMINAL_STATUS_CONSTRUCTION)
                        }
                        // Only these two codes show a tip. Any other code takes the same steps as
                        // success: it hides the toolbar, sets the construction route, opens
                        // ConstructMasterFragment and sends the construction terminal status.
                        MessageTool.REQUEST_TYPE_TEMP_FILE_NO_EXIST -> showShortTip(R.string.toast_role_temp_file)
                        MessageTool.REQUEST_LOGIN_RPC_ERROR -> showShortTip(R.string.toast_rpc_error)
                        else -> {
                            baseActivityListener?.setBaseOuterToolbar("")
                            baseActivityListener?.setToolbarShow(false)
                            TabletApplication.getIns()?.setPage(TabletApplication.ROUTE_STATUS_CONSTRUCTION)
                            changeFragment(ConstructMasterFragment::class.java, "constructMaster", R.id.mainContent)
                            TabletSocketTool.send(TabletSocketTool.TERMINAL_STATUS_CONSTRUCTION)
                        }
                    }
                }
            }
        }
        view!!.findViewById<TextView>(R.id.conRoleName).setOnClickListener{
            changeFragment(RoleSelectFragment::class.java, "roleSelect", R.id.mainContent)
        }

        //本日按钮
        view!!.findViewById<LinearLayout>(R.id.conDay).setOnClickListener{
            // Only one of the day and month buttons is visible at a time. Pressing day hides it,
            // shows month and requests period 0.
            view!!.findViewById<LinearLayout>(R.id.conDay).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.conMonth).visibility = View.VISIBLE
            requestConstructCalculate(0)
        }
        //本月按钮
        view!!.findViewById<LinearLayout>(R.id.conMonth).setOnClickListener{
            view!!.findViewById<LinearLayout>(R.id.conDay).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.conMonth).visibility = View.GONE
            // The month button passes 1, where the day button passes 0.
            requestConstructCalculate(1)
        }

        //消息中心
        view!!.findViewById<ImageView>(R.id.conMsgCenter).setOnClickListener{
            // Starts BaseMsgActivity from the clicked view's context.
            it.context.startActivity(Intent(it.context, BaseMsgActivity::class.java))
        }
    }
}
