/*
 * Password-change screen: it reads the old, new and confirmation fields, checks them locally, then
 * hands a JSON body to the presenter, which reports back through the View callback
 * modifyPwd(data). The stored user name from Preference goes into the request; start wires the
 * confirm button, and initView wires the back button and titles.
 */
package com.renbera.sz.pickupcar_tablet.activity

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.ModifyPasswordDto
import com.renbera.sz.pickupcar_tablet.bean.ModifyPasswordResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.ChangePwdContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.ChangePwdPresenter
import kotlinx.android.synthetic.main.activity_change_pwd.*
import okhttp3.FormBody
import okhttp3.MediaType

class ChangePwdActivity : BaseMvpActivity<ChangePwdContract.View, ChangePwdContract.Presenter>(), ChangePwdContract.View {
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var USER_NAME: String by Preference("USER_NAME", "")
    private var old: String = ""
    private var new: String = ""
    private var reNew: String = ""

    override fun createPresenter(): ChangePwdContract.Presenter {
        return ChangePwdPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_change_pwd
    }

    override fun start() {
        mainMenu.setOnClickListener {
            modifyPwd()
        }
    }

    override fun initView() {
        super.initView()
        mainReturn.setOnClickListener {
            finish()
        }
        mainTitle.text = "修改密码"
        mainMenu.text = "完成"
    }

    /**
     * Checks run in order and stop at the first failure with a message: every field must be
     * non-empty, the new password must differ from the old one and match its confirmation, and the
     * network must be up. For example, old "a" with new "a" fails the equality check before the
     * confirmation is compared.
     */
    fun modifyPwd() {
        old = oldPwd.text.toString().trim()
        new = newPwd.text.toString().trim()
        reNew = confirmNewPwd.text.toString().trim()
        if (old.isEmpty()) {
            showToast("原密码不能为空")
            return
        }
        if (new.isEmpty()) {
            showToast("新密码不能为空")
            return
        }
        if (reNew.isEmpty()) {
            showToast("确认新密码不能为空")
            return
        }
        if (old == new) {
            showToast("新密码与原密码不能相同")
            return
        }
        if (new != reNew) {
            showToast("新密码与确认的新密码不一致")
            return
        }
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val PwdDto = ModifyPasswordDto(old, USER_NAME, new)
        // Gson serializes the DTO, which is then sent as a UTF-8 JSON request body.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(PwdDto))
        // If mPresenter is null, nothing is sent and no message appears.
        mPresenter?.modifyPwd(body)
    }

    /**
     * On Success the screen closes. Any other code keeps it open and shows the server's msg, or a
     * fixed text when msg is null or empty.
     */
    override fun modifyPwd(data: HttpResult<ModifyPasswordResultDto>) {
        when (data.code) {
            HttpStatus.Success -> {
                showMsg("密码修改成功")
                finish()
            }
            HttpStatus.Fail -> {
                if (data.msg.isNullOrEmpty()) showMsg("修改密码失败，请重试") else showMsg(data.msg.toString())
            }
            else -> {
                if (data.msg.isNullOrEmpty()) showMsg("密码修改出错，联系后台修改") else showMsg(data.msg.toString())
            }
        }
    }
}
