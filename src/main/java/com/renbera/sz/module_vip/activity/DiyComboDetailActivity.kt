/*
 * Shows the details of one DIY package, whose id comes from the launching intent. initView sets
 * the header, hides the buy button and creates the loading dialog. initData reads the id and gives
 * the list a vertical layout. start sends the id to the presenter as a JSON body, and the
 * presenter answers through queryDiyComboDetail, queryDiyDetailFailure or showError. The dialog is
 * created in initView and must exist before any of those run, because each of them dereferences it
 * with !!.
 */
package com.renbera.sz.module_vip.activity

import android.graphics.Color
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.adapter.DiyComboDetailAdapter
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailDto
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailResultDto
import com.renbera.sz.module_vip.mvp.contract.DiyComboDetailContract
import com.renbera.sz.module_vip.mvp.presenter.DiyComboDetailPresenter

import kotlinx.android.synthetic.main.activity_diy_combo_detail.*

import okhttp3.FormBody
import okhttp3.MediaType

class DiyComboDetailActivity : BaseMvpActivity<DiyComboDetailContract.View, DiyComboDetailContract.Presenter>() ,
    DiyComboDetailContract.View {
    override fun createPresenter(): DiyComboDetailContract.Presenter {
        return DiyComboDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_diy_combo_detail
    }

    private var TOKEN: String by Preference("TOKEN","")
    private var STORE_ID : Int by Preference("STORE_ID",0)
    /**
     * Package id sent in the request; stays 0 until initData reads the intent extra.
     */
    private var comboId = 0
    override fun initView() {
        super.initView()
        vipTitle.text = "DIY套餐详情"
        vipMenu.visibility = View.GONE
        vipReturn.setOnClickListener {
              finish()
        }
        comboBuy.visibility = View.GONE
        // Not cancelable; the start method shows it, and each result callback dismisses it.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
    }

    override fun initData() {
        super.initData()

        // Falls back to 0 when the launching intent has no "DiyComboId" extra.
        comboId = intent.getIntExtra("DiyComboId",0)

        comboRecycler.layoutManager = LinearLayoutManager(this)

    }
    private var adapter: DiyComboDetailAdapter? = null
    /**
     * Always shows the same fixed message and ignores errorMsg.
     */
    override fun showError(errorMsg: String) {
        showDefaultMsg("加载DIY套餐详情失败")
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }
    private var dialog: LoadingDialog? = null
    override fun start() {
        // Returns before the dialog is shown, so there is nothing to dismiss when offline.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        var  bean = VipPackagesTemplateDetailDto(comboId)

        // Serializes VipPackagesTemplateDetailDto(comboId) with Gson and sends it as a JSON
        // request body, not as form fields.
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(bean)
        )
        dialog!!.show()
        mPresenter?.queryDiyComboDetail(body)
    }

    /**
     * Dismisses the dialog first, then fills the views only when the code is Success and biz is
     * non-null.
     */
    override fun queryDiyComboDetail(data: HttpResult<VipPackagesTemplateDetailResultDto>) {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        when (data.code) {
            HttpStatus.Success -> {

                if (data.biz != null){
                    //服务名称
                    comboName.text = "${data.biz!!.serviceName}"

                    //有效期
                    if(data.biz!!.effectiveMoths == -1){
                        // The value -1 means long-term validity; any other value is shown as
                        // months, for example 12 becomes "12个月".
                        expiryTime.text = "长期有效"
                    }else{
                        expiryTime.text = "${data.biz!!.effectiveMoths}个月"
                    }

                    //是否限制车牌
                    if(data.biz!!.isBindCar!!){
                        // The "yes/no" car-plate limit comes straight from isBindCar.
                        carLimit.text = "是"
                    }else{
                        carLimit.text = "否"
                    }
                    //归属门店
                    comboFrom.text = "${data.biz!!.storeName}"

                    //服务状态
                    if(data.biz!!.isffective!!){
                        comboState.text = "启用"
                        // Enabled packages are shown in black and disabled ones in red.
                        comboState.setTextColor(Color.parseColor("#000000"))
                    }else{
                        comboState.text = "停用"
                        comboState.setTextColor(Color.parseColor("#F11B31"))
                    }
                    //限制修改次数
                    if(data.biz!!.limitCarCount == null){
                        // A null limit means unlimited plate changes; a value such as 3 is shown
                        // as "3次".
                        limitModifyTimes.text = "不限次数"
                    }else{
                        limitModifyTimes.text = "${data.biz!!.limitCarCount}次"
                    }

                    //服务描述
                    if (data.biz!!.templateDesc != null){
                        // If templateDesc is null, comboDesc keeps whatever text the layout gave
                        // it; an empty string clears it.
                        if(data.biz!!.templateDesc!!.isEmpty()){
                            comboDesc.text = ""
                        }else{
                            comboDesc.text = "${data.biz!!.templateDesc}"
                        }
                    }
                    //服务列表
                    adapter= DiyComboDetailAdapter(this,data.biz!!.vipPackageTemplateProjects!!)
                    comboRecycler.adapter = adapter
                    originPrice.text = "¥${adapter!!.getTotalOriginPrice()}"
                    comboPrice.text = "¥${adapter!!.getTotalRealPrice()}"
                    // Assigning flags replaces the paint's existing flags with anti-aliasing plus
                    // strike-through, so the original price is crossed out.
                    originPrice.paint.flags = (Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG)
                }else{
                    // A Success code with no biz is reported like a failure: the server message if
                    // there is one, otherwise the default text.
                    if(data.msg.isNullOrEmpty()){
                        showDefaultMsg("加载DIY套餐详情失败")
                    }else{
                        showMsg(data.msg)
                    }
                }
            }
            else -> {
                if(data.msg.isNullOrEmpty()){
                    showDefaultMsg("加载DIY套餐详情失败")
                }else{
                    showMsg(data.msg)
                }
            }
        }



    }

    /**
     * Shows the server message or the default text, then closes the loading dialog.
     */
    override fun queryDiyDetailFailure(data: HttpResult<VipPackagesTemplateDetailResultDto>) {
        if(data.msg.isNullOrEmpty()){
            showDefaultMsg("加载DIY套餐详情失败")
        }else{
            showMsg(data.msg)
        }
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }
}
