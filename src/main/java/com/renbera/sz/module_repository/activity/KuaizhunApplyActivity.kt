/*
 * Lets the user apply for the Kuaizhun service and shows whether an application is pending.
 * initView reads the status extra into applyIng, and setBtnState draws the button from that flag.
 * A ConfirmQuitOrder event sends the request, and the presenter answers through applyKuaizhunStore
 * or showError, both of which dismiss the loading dialog. The applyIng flag also blocks a second
 * request.
 */
package com.renbera.sz.module_repository.activity

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.mvp.contract.KuaizhunApplyContract
import com.renbera.sz.module_repository.mvp.presenter.KuaizhunApplyPresenter
import okhttp3.FormBody
import okhttp3.MediaType
import org.jetbrains.anko.backgroundResource

class KuaizhunApplyActivity : BaseMvpActivity<KuaizhunApplyContract.View, KuaizhunApplyContract.Presenter>(),
        KuaizhunApplyContract.View {

    /**
     * Status from the launching intent; 0 means no application yet, and any other value is treated
     * as pending.
     */
    private var kzStatusId = 0

    //申请中
    private var applyIng = false

    private var dialog: LoadingDialog? = null

    override fun createPresenter(): KuaizhunApplyContract.Presenter {
        return KuaizhunApplyPresenter()
    }

    override fun attachLayoutRes(): Int {

        return R.layout.activity_kuaizhun_apply

    }

    override fun start() {

        setBtnState()
    }

    private fun setBtnState() {

        val btnApply = findViewById<Button>(R.id.btnApply)

        if (applyIng) {
            btnApply.backgroundResource = R.drawable.applying_btn
            btnApply.text = "申请中，请等待"
            btnApply.isClickable = false
        } else {
            btnApply.backgroundResource = R.drawable.apply_btn
            btnApply.text = "申请开通"
            btnApply.isClickable = true

            // The click only builds the confirmation dialog; the request itself is sent from
            // onMessageEvent.
            btnApply.setOnClickListener {

                TipsDialog(this@KuaizhunApplyActivity, "是否申请开通快准采购服务站？", "是", "否")

            }


        }


    }

    override fun initView() {
        super.initView()

        val tvTitle = findViewById<TextView>(R.id.repoTitle)
        tvTitle.text = "快准采购"
        val tvMenu = findViewById<TextView>(R.id.repoMenu)
        tvMenu.visibility = View.GONE

        val flReturn = findViewById<FrameLayout>(R.id.repoReturn)
        flReturn.setOnClickListener {

            finish()

        }

        kzStatusId = intent.getIntExtra("statusId", 0)
        // For example, statusId 3 means pending, while a missing extra gives 0 and the apply
        // state.
        applyIng = kzStatusId != 0

        dialog = LoadingDialog.showDialog(this, "申请开通中...", false)
    }


    public override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

        // Requests only when no application is pending, so repeated confirmations do not resend.
        if (event.message == "ConfirmQuitOrder") {

            if (!applyIng) {

                requestApplyStore()
            }
        }


    }

    private fun requestApplyStore() {

        // An empty BaseRequest is serialized to JSON and sent as the body with a JSON media type.
        val baseRequest = BaseRequest()

        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val requestBody = FormBody.create(mediaType, Gson().toJson(baseRequest))

        dialog?.show()
        mPresenter?.applyKuaizhunStore(requestBody)
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)

        dialog?.dismiss()

    }

    override fun applyKuaizhunStore(data: HttpResult<Any>) {

        dialog?.dismiss()

        when (data.code) {

            HttpStatus.Success -> {
                showMsg("申请成功，请等待反馈")

                // Marking the application as pending switches the button to its waiting state and
                // blocks further requests.
                applyIng = true
                setBtnState()
            }


            else -> {
                // Falls back to a generic retry message when the server gives no text.
                if (data.msg == null || data.msg.isEmpty()) {
                    showMsg("申请失败，请重试")
                } else {
                    showMsg(data.msg)
                }
            }

        }

    }


}
