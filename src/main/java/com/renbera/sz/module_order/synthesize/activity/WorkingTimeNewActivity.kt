/*
 * Screen for creating a new labour-hour item. On start it posts a JSON body to the presenter to
 * fetch service categories, and the success callback fills the popup's type list and preselects
 * the first category. Saving reads the form fields, validates them, rounds the numbers to two
 * decimals, finds the category id by name and posts an AddLabourProjectDto. On success the entered
 * values are wrapped in a WorkingTimeDto, returned in the result intent, and the screen finishes.
 * start and saveWorkingTime call show on the loader with !!, so initView must have created it
 * first.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.HintDialog
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AddLabourProjectDto
import com.renbera.sz.module_order.bean.AddLabourProjectResultDto
import com.renbera.sz.module_order.bean.CategoryDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceTypeDto
import com.renbera.sz.module_order.bean.WorkingTimeDto
import com.renbera.sz.module_order.synthesize.adapter.PopupWorkingTimeEditAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeNewContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.WorkingTimeNewPresenter
import com.renbera.sz.module_order.view.LimitFrameLayout
import com.zcw.togglebutton.ToggleButton
import java.math.BigDecimal
import okhttp3.FormBody
import okhttp3.MediaType

/**
 * description：显示创建新的工时
 */
class WorkingTimeNewActivity : BaseMvpActivity<WorkingTimeNewContact.View, WorkingTimeNewContact.Presenter>(),
    WorkingTimeNewContact.View,
    View.OnClickListener {

    /**
     * One loader shared by both requests; it is dismissed in every success and failure callback
     * and in showError.
     */
    private var dialog: LoadingDialog? = null
    //存放工时类型
    private val workingTimeTypeSource = ArrayList<String>()
    /**
     * Category objects from the server; getWorkingTypeId searches them by name to turn the chosen
     * text back into an id.
     */
    private var workingTimeSource: MutableList<CategoryDto> = ArrayList()//整个工时分类

    private var popupView: LimitFrameLayout? = null
    private var popupDialog: PopupWindowDialog? = null
    private var popupItemAdapter: PopupWorkingTimeEditAdapter? = null
    //选择类型
    private var firstType: String? = null
    /**
     * Mirrors the toggle state. It is sent in the DTO and counts as an edit when true.
     */
    private var Flag_ShowCommon = false

    /**
     * These three are set in saveWorkingTime and read again in addLabourProjectSuccess, so the
     * returned item reflects the values that were submitted.
     */
    private var workingType: String = ""
    private var workingName: String = ""
    private var workingPrice: String = ""

    /**
     * Result list sent back under "list_working_model"; one item is added just before finish.
     */
    private val workingList = ArrayList<WorkingTimeDto>()

    override fun createPresenter(): WorkingTimeNewContact.Presenter = WorkingTimeNewPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_working_new

    /**
     * The request body is a serialized ServiceTypeDto(true). The answer arrives in
     * serviceTypeSuccess, serviceTypeFail or showError, and each of these dismisses the loader.
     */
    override fun start() {
        val typeDto = ServiceTypeDto(true)
        val  strEntity = Gson().toJson(typeDto) //数据类转json
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        //显示加载框
        dialog!!.show()
        mPresenter?.getServiceTypeList(requestBody)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.orderTitle).text = "创建新工时"
        // The loader must be created here, because start and saveWorkingTime dereference it with
        // !!.
        dialog = LoadingDialog.showDialog(this, "正在查询...", false)
        initPopupWindow()
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener(this)
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(this)
        findViewById<ContainerView>(R.id.working_time_new_type).setOnClickListener(this)
        findViewById<ToggleButton>(R.id.showCommon).setOnToggleChanged(object : ToggleButton.OnToggleChanged {
            override fun onToggle(isChecked: Boolean) {
                Flag_ShowCommon = isChecked
            }
        })
    }

    /**
     * saveWorkingTime enforces non-empty input only where isTipsShow is true, so these calls are
     * what make type, name and price required.
     */
    override fun initData() {
        //绑定数据
        findViewById<ContainerView>(R.id.working_time_new_type).showTips()
        findViewById<ContainerView>(R.id.working_time_new_name).showTips()
        findViewById<ContainerView>(R.id.working_time_new_price).showTips()
    }

    private fun initPopupWindow() {
        popupDialog = PopupWindowDialog(R.style.order_popup_animStyle, true, PopupWindowDialog.ShowStyle.DOWM, this, null)
        popupItemAdapter = PopupWorkingTimeEditAdapter(R.layout.item_parts_edit_popup, workingTimeTypeSource)
        popupView = View.inflate(this, R.layout.layout_parts_edit_popup_view, null) as LimitFrameLayout
        popupView?.findViewById<RecyclerView>(R.id.parts_edit_popup_view_recyclerView)?.adapter = popupItemAdapter
        // Only the category name is written to the field. The id is resolved from that name later,
        // at save time.
        popupItemAdapter?.setOnItemClickListener { adapter, _, position ->
            //显示选中的类型
            val typeView = findViewById<ContainerView>(R.id.working_time_new_type)
            typeView.setContent(adapter.data[position] as String)
            popupDialog?.dismissPopupWindow()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.orderReturn -> {
                // When nothing was edited, the back button finishes at once. Otherwise it shows a
                // HintDialog, and the screen closes only when onMessageEvent receives
                // "ConfirmCreateSave".
                if(isWorkingTimeEdit()){
                    HintDialog(this, "工时创建未完成，是否要退出？", "是", "否")
                }else{
                    finish()
                }
            }
            R.id.orderMenu -> {
                saveWorkingTime()
            }
            R.id.working_time_new_type -> {
                //显示提示框
                popupDialog?.showPopupWindow(popupView, findViewById<LinearLayout>(R.id.working_time_new_rootView))
            }
            else -> {

            }
        }
    }

    /**
     * Checks run in this order: type, name, name length, price. The first one that fails shows a
     * toast and stops the save, and no request is sent.
     */
    private fun saveWorkingTime(){
        workingType = findViewById<ContainerView>(R.id.working_time_new_type).getContent().trim()
        workingName = findViewById<ContainerView>(R.id.working_time_new_name).getContent().trim()
        workingPrice = findViewById<ContainerView>(R.id.working_time_new_price).getContent().trim()
        val standardTime = findViewById<ContainerView>(R.id.working_time_new_standard).getContent().trim()
        val money = findViewById<ContainerView>(R.id.working_time_new_money).getContent().trim()
        if(findViewById<ContainerView>(R.id.working_time_new_type).isTipsShow()&& workingType.isEmpty()){
            showToast(this, findViewById<ContainerView>(R.id.working_time_new_type).getHintText())
            return
        }
        if(findViewById<ContainerView>(R.id.working_time_new_name).isTipsShow()&& workingName.isEmpty()){
            showToast(this, findViewById<ContainerView>(R.id.working_time_new_name).getHintText())
            return
        }
        // Length counts characters after trimming, so a 31-character name is rejected and a
        // 30-character name passes.
        if(workingName.length> 30){
            showToast(this, "项目名称长度为1-30字")
            return
        }
        if(findViewById<ContainerView>(R.id.working_time_new_price).isTipsShow()&&workingPrice.isEmpty()){
            showToast(this, findViewById<ContainerView>(R.id.working_time_new_price).getHintText())
            return
        }
        // Returns 0 when the name matches no loaded category.
        val workTypeId = getWorkingTypeId(workingType)
        val price: Double
        val moneyDeci: Double
        val standardTimeDeci: Double
        // BigDecimal throws NumberFormatException for text such as "12a" or an empty price, and
        // that exception is caught below. Values are rounded half-up, so "12.345" becomes 12.35
        // and "12.344" becomes 12.34. An empty money or standard-time field becomes 0.0.
        try {
        price = BigDecimal(workingPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()//实际收费
        moneyDeci = if(money.isNotEmpty()) {
            BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        }else{
            0.00
        }
        standardTimeDeci = if(standardTime.isNotEmpty()) BigDecimal(standardTime).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() else 0.00
        } catch (e: NumberFormatException) {
            showToast(this, "请输入正确的数字")
            return
        }
        val addLabourProjectDto = AddLabourProjectDto(workTypeId,price,moneyDeci, workingName, Flag_ShowCommon,standardTimeDeci,0.00)
        val strEntity = Gson().toJson(addLabourProjectDto) //数据类转json
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        //显示加载框
        dialog!!.show()
        mPresenter?.addLabourProject(requestBody)
    }

    /**
     * This is a linear search by exact name, and the first match wins. An empty name or a name
     * with no match yields 0.
     */
    private fun getWorkingTypeId(typeName: String): Int{
        for(i in workingTimeSource){
            if(i.name == typeName){
                return i.id
            }
        }
        return 0
    }

    /**
     * This replaces the whole category list. The first entry becomes both the default field text
     * and firstType, and every name is appended to the popup source. With an empty result nothing
     * is set, so firstType stays null.
     */
    override fun serviceTypeSuccess(data: HttpResult<List<CategoryDto>>) {
        dialog!!.dismiss()
        workingTimeSource = data.biz.toMutableList()
        if(workingTimeSource.size>0){
            for(i in 0 until workingTimeSource.size){
                if(i==0){
                    firstType = workingTimeSource[i].name
                    val typeView = findViewById<ContainerView>(R.id.working_time_new_type)
                    typeView.setContent(firstType!!)
                }
                workingTimeTypeSource.add(workingTimeSource[i].name)
            }
        }
    }

    /**
     * Shows the server message only when one is present.
     */
    override fun serviceTypeFail(data: HttpResult<List<CategoryDto>>) {
        dialog!!.dismiss()
        data.msg?.let { showToast(this, it) }
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
    }

    override fun addLabourProjectSuccess(data: HttpResult<AddLabourProjectResultDto>) {
        dialog?.dismiss()
        // When the code is not Success or biz is null, the loader is dismissed and the screen
        // stays open without any message.
        if(data.code == HttpStatus.Success && data.biz != null){
            // The price here comes from the raw text, not the rounded value, so input "12.345" is
            // sent as 12.35 but returned as 12.345. The type id is looked up by name again.
            val workingTimeDto = WorkingTimeDto(
                data.biz!!.id!!,
                0,
                workingName?:"",
                "",
                if (workingPrice.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(
                    workingPrice
                ),
                workingType?:"",
                if (workingType.isNullOrEmpty()) 0 else getWorkingTypeId(
                    workingType
                ),
                false
            )
            // The new item is returned with a quantity of 1 and a percentage of 100.
            workingTimeDto.number = BigDecimal.ONE
            workingTimeDto.percent = BigDecimal.valueOf(100)
            workingList.add(workingTimeDto)
            // The list is put into the activity's own intent, and that intent is returned as the
            // result.
            setResult(Activity.RESULT_OK, intent.putExtra("list_working_model", workingList))
            finish()
        }
    }
    /**
     * 判断工时是否编辑过，返回false表示未修改
     */
    private fun isWorkingTimeEdit():Boolean{
        // Any name text counts as an edit. Otherwise the form is unedited only if the trimmed type
        // equals firstType, price, money and standard time are empty, and the toggle is off. If
        // categories never loaded, firstType is null, which never equals the field text, so the
        // form always counts as edited.
        var isEdit = false
        if(findViewById<ContainerView>(R.id.working_time_new_name).getContent().isNotEmpty()){
            isEdit = true
        }else{
            if(firstType == findViewById<ContainerView>(R.id.working_time_new_type).getContent().trim() &&
                findViewById<ContainerView>(R.id.working_time_new_price).getContent().isEmpty()&&
                findViewById<ContainerView>(R.id.working_time_new_money).getContent().isEmpty()&&
                findViewById<ContainerView>(R.id.working_time_new_standard).getContent().isEmpty()&&
                !Flag_ShowCommon
            ){
                isEdit = false
            }else{
                isEdit = true
            }
        }
        return isEdit
    }
    /**
     * This message is the confirmation path used after the exit prompt shown in onClick.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if(event.message == "ConfirmCreateSave"){
            finish()
        }
    }

    /**
     * Shows the server's message when it has one; the form stays filled so the user can retry.
     */
    override fun addLabourProjectFail(data: HttpResult<AddLabourProjectResultDto>) {
        dialog?.dismiss()
        data.msg?.let { showToast(this, it) }
    }
}
