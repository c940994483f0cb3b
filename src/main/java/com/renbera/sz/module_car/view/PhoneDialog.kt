/*
 * Offers a bottom sheet that dials a given phone number once the CALL_PHONE permission is granted.
 * The constructor inflates the layout, sets a fixed window height and shows the dialog, and only
 * then binds the buttons. The call button's label shows a grouped form of the number, but the call
 * itself uses the raw string.
 */
package com.renbera.sz.module_car.view

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.widget.KwToast
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.dimen

class PhoneDialog(context: AppCompatActivity, phone: String) : Dialog(context, R.style.DialogTheme) {
    private var v: View? = null

    init {
        init(context, phone)
    }

    private fun init(context: AppCompatActivity, phone: String) {
        v = View.inflate(context, com.renbera.sz.module_car.R.layout.car_dialog_phone, null)
        setContentView(v!!)
        setCanceledOnTouchOutside(true)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(com.renbera.sz.module_car.R.style.DialogAnimationTheme)
        // The height comes from a dimension resource rather than wrap content, so the sheet keeps
        // one fixed size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.dimen(com.renbera.sz.module_car.R.dimen.qb_px_336))
        show()
        initPhone(context, phone)
    }

    private fun initPhone(context: AppCompatActivity, phone: String) {
        // Display the number grouped as 3-4-4 digits
        var shown = phone
        // Numbers of at least 11 characters are grouped and anything past the 11th is dialled but
        // not shown; shorter ones are shown as given. "12345678901" shows as "呼叫123 4567 8901 ".
        if (phone.length >= 11) {
            shown = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11) + " "
        }
        findViewById<Button>(com.renbera.sz.module_car.R.id.callPhone).text = "呼叫$shown"
        findViewById<Button>(com.renbera.sz.module_car.R.id.callPhone).setOnClickListener {
            // The permission is requested on every tap. requestEach emits one result per requested
            // permission, here only one. If it is denied, a toast appears and the dialog stays
            // open.
            RxPermissions(context).requestEach(Manifest.permission.CALL_PHONE).subscribe { permission ->
                if (permission.granted) {
                    // Dials the unformatted phone string, including any characters past the
                    // eleventh that the label leaves out.
                    context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)))
                    dismiss()
                } else {
                    KwToast(context, "未授予权限").show()
                }
            }
        }
        // Cancel just closes the dialog and never asks for the permission.
        findViewById<Button>(com.renbera.sz.module_car.R.id.callCancel).setOnClickListener { dismiss() }
    }
}
