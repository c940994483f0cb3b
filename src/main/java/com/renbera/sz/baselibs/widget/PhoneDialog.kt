/*
 * A phone-contact dialog that anchors to the bottom of the screen and shows itself as soon as it
 * is constructed. The constructor inflates the layout, sizes the window and calls show(). It then
 * wires two buttons. Call checks for a SIM card, asks for CALL_PHONE through RxPermissions and, if
 * granted, starts a call intent. Cancel only closes the dialog.
 */
package com.renbera.sz.baselibs.widget

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.utils.AppUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.dimen

/**
 * 联系电话 dialog
 */
class PhoneDialog(context: FragmentActivity, phone: String) : Dialog(context, R.style.DialogTheme) {

    /**
     * Root view of the inflated layout, assigned once in init.
     */
    private var v: View? = null

    init {
        init(context, phone)
    }

    private fun init(context: FragmentActivity, phone: String) {
        v = View.inflate(context, R.layout. dialog_phone, null)
        setContentView(v!!)
        setCanceledOnTouchOutside(true) //外部点击取消
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.DialogAnimationTheme)
        // Full screen width, with the height taken from a dimension resource.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.dimen(R.dimen.qb_px_356))
        show()
        // Runs after setContentView, so findViewById can find the two buttons.
        initPhone(context, phone)
    }

    private fun initPhone(context: FragmentActivity, phone: String) {
        //手机号
        var phone2 = phone
        if (phone.length >= 11) {
            val ph0 = phone.substring(0, 3)
            // Phones of at least 11 characters are grouped; shorter ones are shown as given. "13800138000"
            // is shown as "138 0013 8000 ", with a trailing space.
            val ph1 = phone.substring(3, 7)
            val ph2 = phone.substring(7, 11)
            phone2 = ph0 + " " + ph1 + " " + ph2 + " "
        }
        // The button label uses the grouped form of the number.
        findViewById<Button>(R.id.callPhone).text = "呼叫$phone2"

        findViewById<Button>(R.id.callPhone).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                //判断是否有sim卡
                if (AppUtil.hasSimCard(context)) {
                    var rxPermission = RxPermissions(context)
                    // requestEach emits one result per requested permission, so this lambda runs
                    // once, after the user answers or at once if the permission is already held.
                    rxPermission
                        .requestEach(Manifest.permission.CALL_PHONE)
                        .subscribe { permission ->
                            if (permission.granted) {
                                var intent = Intent()
                                intent.setAction("android.intent.action.CALL")
                                // The ungrouped input is dialled, so the display spaces never
                                // reach the tel: URI.
                                var data = Uri.parse("tel:$phone")
                                intent.setData(data)
                                context.startActivity(intent)
                            } else {
                                KwToast(context, "未授予权限").show()
                            }
                        }
                }else{
                    KwToast(context, "无SIM卡").show()
                }
                // This runs straight after subscribing and does not wait for the permission
                // answer; the call is started through the activity context.
                dismiss()
            }
        })
        findViewById<Button>(R.id.callCancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })


    }
}
