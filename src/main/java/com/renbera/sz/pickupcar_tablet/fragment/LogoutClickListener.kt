/*
 * Sends a logout request through the fragment's presenter. The user and registration IDs are
 * turned into JSON and wrapped as a UTF-8 JSON request body. The fragment's dialog is shown first.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.google.gson.Gson
import com.renbera.sz.pickupcar_tablet.bean.LoginOutDto
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

internal class LogoutClickListener(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val loginOutDto: LoginOutDto =
            LoginOutDto(
                fragment.USER_ID,
                fragment.REGISTRATION_ID
            )
        val loginOutData: String = Gson().toJson(loginOutDto)
        // The JSON string becomes the raw body as it is, not form fields.
        val requestData: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"), loginOutData
        )
        // Both calls are null-safe. With a null dialog or presenter that step is silently skipped.
        fragment.dialog?.show()
        fragment.mPresenter?.loginOut(requestData)
    }
}
