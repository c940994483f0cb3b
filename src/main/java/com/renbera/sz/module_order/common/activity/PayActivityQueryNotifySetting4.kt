/*
 * Click handler that closes customProcess, shows requestDialog, then passes activity.param as JSON
 * to the presenter's getPayResultOrQRCode.
 */
package com.renbera.sz.module_order.common.activity

import android.view.View

import com.google.gson.Gson

import okhttp3.FormBody
import okhttp3.MediaType

class PayActivityQueryNotifySetting4(private val activity: PayActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.customProcess?.dismiss()
        // FormBody.create is RequestBody's inherited static factory, so this body is JSON, not
        // form-encoded.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(activity.param))
        activity.requestDialog!!.show()
        activity.mPresenter?.getPayResultOrQRCode(body)
    }

}
