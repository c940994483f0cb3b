/*
 * Shows one VIP combo's details: it reads the combo id from the launching intent, posts it as JSON
 * through the presenter, and fills the screen from the reply. A single loading dialog, created
 * when the views are set up, is shown before the request and dismissed in each of the three result
 * callbacks. The dialog must therefore exist before start runs. The callbacks cover a normal
 * reply, a failure reply carrying a message, and a plain error string.
 */
package com.renbera.sz.module_vip.activity

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.adapter.ComboDetailAdapter
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailDto
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailResultDto
import com.renbera.sz.module_vip.mvp.contract.ComboDetailContract
import com.renbera.sz.module_vip.mvp.presenter.ComboDetailPresenter

import okhttp3.FormBody
import okhttp3.MediaType

class ComboDetailActivity : BaseMvpActivity<ComboDetailContract.View, ComboDetailContract.Presenter>(), ComboDetailContract.View {

    private var TOKEN : String by Preference("TOKEN","")
    private var STORE_ID : Int by Preference("STORE_ID",0)

    /**
     * Combo to load, taken from the "comboId" intent extra; stays 0 when the extra is absent.
     */
    private var comboId : Int  = 0

    private var adapter: ComboDetailAdapter? = null

    private var dialog: LoadingDialog? = null

    /**
     * Gives the MVP base class the presenter that carries out queryComboDetail.
     */
    override fun createPresenter(): ComboDetailContract.Presenter {
        return ComboDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_combo_detail
    }

    override fun initView() {
        super.initView()
        //设置标题
        findViewById<TextView>(R.id.vipTitle).text = "套餐详情"
        findViewById<TextView>(R.id.vipMenu).visibility = View.GONE
        //点击返回
        findViewById<FrameLayout>(R.id.vipReturn).setOnClickListener { finish() }
        //隐藏 购买套餐按钮
        findViewById<Button>(R.id.comboBuy).visibility = View.GONE

        //初始化 Dialog
        dialog = LoadingDialog.showDialog(this,"正在加载...",false)
    }

    override fun initData() {
        super.initData()
        //获取参数
        comboId = intent.getIntExtra( "comboId",0)
        //初始化 RecyclerView
        findViewById<RecyclerView>(R.id.comboRecycler).layoutManager = LinearLayoutManager(this)
    }

    /**
     * The errorMsg argument is not displayed; the user always sees the fixed failure text.
     */
    override fun showError(errorMsg: String) {
        showDefaultMsg("加载套餐详情失败")
        if (dialog!!.isShowing){
            dialog!!.dismiss()
        }
    }

    override fun start() {
        // With no connection, only a message is shown: no request is sent and the dialog is never
        // opened.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接")
            return
        }
        val dto = VipPackagesTemplateDetailDto(comboId)
        val json = Gson().toJson(dto)
        // Wraps the JSON text as a request body tagged as UTF-8 JSON rather than form fields.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        dialog!!.show()
        mPresenter?.queryComboDetail(body)
    }

    override fun queryComboDetail(data: HttpResult<VipPackagesTemplateDetailResultDto>) {
        // Dismissed before the result code is checked, so success and non-success replies both
        // close the dialog.
        if (dialog!!.isShowing){
            dialog!!.dismiss()
        }
        when (data.code) {
            HttpStatus.Success -> {
                // A successful reply with a null biz leaves every field as it was.
                if (data.biz != null) {
                    //设置套餐名称
                    findViewById<TextView>(R.id.comboName).text = "${data.biz.serviceName}"
                    //设置有效期
                    if (data.biz.effectiveMoths != null && data.biz.effectiveMoths == -1) {
                        findViewById<TextView>(R.id.expiryTime).text = "长期有效"
                    } else {
                        findViewById<TextView>(R.id.expiryTime).text = "${data.biz.effectiveMoths}个月"
                    }
                    //是否限制车辆
                    if (data.biz.isBindCar!!) {
                        findViewById<TextView>(R.id.carLimit).text = "是"
                    }else {
                        findViewById<TextView>(R.id.carLimit).text = "否"
                    }
                    //归属的店铺
                    findViewById<TextView>(R.id.comboFrom).text = "${data.biz.storeName}"
                    //套餐状态
                    if (data.biz.isffective!!){
                        findViewById<TextView>(R.id.comboState).text = "启用"
                        findViewById<TextView>(R.id.comboState).setTextColor(Color.parseColor("#000000"))
                    }else {
                        findViewById<TextView>(R.id.comboState).text = "停用"
                        findViewById<TextView>(R.id.comboState).setTextColor(Color.parseColor("#F11B31"))
                    }
                    //套餐描述
                    if (data.biz.templateDesc != null) {
                        if (data.biz.templateDesc.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.comboDesc).text = ""
                        } else {
                            findViewById<TextView>(R.id.comboDesc).text = "${data.biz.templateDesc}"
                        }
                    }
                    //设置 RecyclerView Adapter
                    adapter = ComboDetailAdapter(this,data.biz.vipPackageTemplateProjects!!)
                    findViewById<RecyclerView>(R.id.comboRecycler).adapter = adapter
                    //设置原价
                    findViewById<TextView>(R.id.originPrice).text = "¥${adapter!!.getTotalOriginPrice()}"
                    //设置套餐价
                    findViewById<TextView>(R.id.comboPrice).text = "¥${adapter!!.getTotalRealPrice()}"
                    //加删除线
                    findViewById<TextView>(R.id.originPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
            }
            else ->{
                // For non-success codes, the server's message is preferred and the fixed text is
                // used only when the message is null or empty.
                if (data.msg.isNullOrEmpty()){
                    showDefaultMsg("加载套餐详情失败")
                }else {
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * Failure path: the message is shown first and the dialog is closed afterwards.
     */
    override fun queryDetailFailure(data: HttpResult<VipPackagesTemplateDetailResultDto>) {
        if (data.msg.isNullOrEmpty()){
            showDefaultMsg("加载套餐详情失败")
        } else {
            showMsg(data.msg)
        }
        if (dialog!!.isShowing){
            dialog!!.dismiss()
        }
    }
}
