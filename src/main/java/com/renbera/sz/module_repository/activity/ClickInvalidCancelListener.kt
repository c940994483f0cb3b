/*
 * Handles the confirm button of the void prompt: it closes the prompt, shows the activity's
 * dialog, and asks the presenter to cancel the current stock check, sending a JSON body built from
 * repoCheckId.
 */
package com.renbera.sz.module_repository.activity

import android.view.View

import com.google.gson.Gson
import com.renbera.sz.module_repository.bean.StockcheckDetailDto

import okhttp3.FormBody
import okhttp3.MediaType

//作废确定按钮
internal class ClickInvalidCancelListener constructor(private val activity: RepoCheckActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.customProcess?.dismiss()
        activity.dialog?.show()
        val normalCheckDto = StockcheckDetailDto(activity.repoCheckId)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(normalCheckDto))
        activity.mPresenter?.cancelCheck(body)
    }
}
