/*
 * Loads one outbound stock-part line of a service record, lets the user edit its quantity, selling
 * price, discount, labour item and remark, and posts the edited values back. initView copies the
 * record ids from the launching Intent and wires the title bar, and start then requests the
 * detail. The result is stored in mData and rendered by setDetail, which also installs the
 * quantity, price, discount and labour-item listeners. Each edit recomputes the amount preview
 * through setSellAmout. The save button runs checkInput, which validates the fields and sends a
 * modify request built mostly from mData; a successful save returns RESULT_OK and closes the
 * screen.
 */
package com.renbera.sz.module_repository.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseActivity
import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.rx.SchedulerUtils
import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.baselibs.widget.MiddleTextDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.bean.ModifyStockPartsOutTicketDto
import com.renbera.sz.module_repository.bean.StockLabourProject
import com.renbera.sz.module_repository.bean.StockPartsOutTicketDto
import com.renbera.sz.module_repository.bean.StockPartsOutTicketResultDto
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_service_out_storage_edit.*
import okhttp3.FormBody
import okhttp3.MediaType

class ServiceOutStorageEditActivity : BaseActivity() {
    /**
     * 选择配件页面的请求码
     */
    companion object {
        /**
         * Request code used to open the parts list from the part-name row; onActivityResult only
         * handles results that carry this code. Its setter is private, so other classes can read
         * it but not change it.
         */
        var PARTSEDIT = 101
            private set
    }

    /**
     * These ids start at 0 and are filled from the launching Intent in initView;
     * getStockPartsOutProject sends them as its query, so they must be set before that request
     * runs.
     */
    private var serviceRecordId: Int = 0
    private var seriveProjectId: Int = 0
    private var stockPartId: Int = 0
    private var labourProjectId: Int = 0
    private var labourProjectName: String = ""
    /**
     * Version sent back on save; it starts from the Intent extra and is replaced by the server's
     * versionId when setDetail finds one.
     */
    private var versionId: Int = 0
    private var position = 0 // 列表位置
    /**
     * Labour items from the loaded detail; getProjectId and getParentId search it by name.
     */
    private var workingTimeList: List<StockLabourProject>? = null
    /**
     * Non-empty labour item names offered by the picker dialog, appended by setDetail in list
     * order.
     */
    private var workingTimeNames: MutableList<String> = ArrayList()
    /**
     * Loaded detail; the save request reads its ids, and the listeners update its qty and labour
     * ids in place. It stays null until the first successful load.
     */
    private var mData: StockPartsOutTicketResultDto? = null
    /**
     * Loading indicator created in initView and shown around both network calls.
     */
    private var dialog: LoadingDialog? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_service_out_storage_edit
    }

    override fun start() {
        getStockPartsOutProject()
    }

    /**
     * 获取配件工时详情信息
     */
    private fun getStockPartsOutProject() {
        // Builds the query from the values that initView copied from the Intent; extras missing
        // from the Intent leave the ids at 0.
        val stockPartsOutTicketDto = StockPartsOutTicketDto(
            serviceRecordId,
            seriveProjectId,
            stockPartId,
            labourProjectId,
            labourProjectName
        )

        // The DTO is serialized with Gson into a JSON request body.
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(stockPartsOutTicketDto)
        )
        val service = RepositoryRetrofit.getService()
        // Shown before subscribing and dismissed in both the success and the error handlers.
        dialog?.show()
        service.getStockPartsOutProject(requestBody)
            .compose(SchedulerUtils.ioToMain())
            .subscribe(
                { result ->
                    if (dialog?.isShowing!!) {
                        dialog?.dismiss()
                    }
                    // A null result is ignored, and codes other than the three handled here fall
                    // through with no message.
                    result?.let {
                        when (it.code) {
                            // Code:100301 请求成功
                            HttpStatus.Success -> {
                                // Stored before setDetail, because setDetail and every listener it
                                // installs read mData.
                                mData = result.biz
                                setDetail()
                            }
                            // Code:100401 请求出错
                            HttpStatus.Fail -> {
                                // Falls back to a fixed message when the server sends none.
                                if (result.msg.isNullOrEmpty()) {
                                    showToast(this@ServiceOutStorageEditActivity, "查询失败，请重试")
                                } else {
                                    showToast(this@ServiceOutStorageEditActivity, result.msg)
                                }
                            }
                            // Code:100501 The PC’s Setting has been changed. You need to login again.
                            100501 -> {
                                // The login screen gets the server message, or a fixed text when
                                // that message is empty.
                                ExceptionHandle.launchLogin(if (result.msg.isNotEmpty()) result.msg else "PC端设置有变，请重新登录")
                            }
                        }
                    }
                },
                {
                    dialog?.dismiss()
                    // Network and parsing errors from the stream go to the shared handler after
                    // the dialog closes.
                    ExceptionHandle.handleException(it)
                }
            )
    }

    /**
     *【保存配件工时】
     */
    internal fun checkInput() {
        // Reads the fields as text; an empty discount is sent as 0, and the remark is trimmed.
        val countStr = numberOperation.content
        val priceStr = edit_pleased.content
        val taxStr = if (edit_tax.content.isNullOrEmpty()) "0" else edit_tax.content
        val remarkStr = edit_parts_remark.text.trim().toString()
        // 申领数量
        if (edit_tips.visibility == View.VISIBLE) {
            // initView makes edit_tips visible, so on this screen the quantity is checked here: it
            // must parse as a number, which rejects empty text and a lone point.
            if (countStr.toBigDecimalOrNull() == null) {
                showToast(this@ServiceOutStorageEditActivity, "请填写申领数量")
                return
            }
        }
        // The price must be non-empty when its field reports the required mark; the price watcher
        // already turns a lone point into 0.
        if (edit_pleased.isTipsShow()) {
            // 售价
            if (priceStr.isEmpty()) {
                showToast(this@ServiceOutStorageEditActivity, edit_pleased.getHintText())
                return
            }
        }
        // Ids come from mData, not from the Intent, so a labour item picked in setDetail's dialog
        // is what gets saved. Each amount is rounded half-up to two decimals; for example, a
        // quantity of 2.345 is sent as 2.35 and a discount of 90 as 90.00.
        val modifyDto = ModifyStockPartsOutTicketDto(
            mData?.serviceRecordId,
            mData?.seriveProjectId,
            mData?.parentId,
            mData?.stockPartId,
            mData?.labourProjectId,
            BigDecimal(countStr).setScale(2, BigDecimal.ROUND_HALF_UP),
            BigDecimal(priceStr).setScale(2, BigDecimal.ROUND_HALF_UP),
            BigDecimal(taxStr).setScale(2, BigDecimal.ROUND_HALF_UP),
            remarkStr,versionId
        )


        // Same JSON body encoding as the detail query.
        val requestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(modifyDto)
        )
        val service = RepositoryRetrofit.getService()
        dialog?.show()
        service.saveStockPartOutFlow(requestBody)
            .compose(SchedulerUtils.ioToMain())
            .subscribe(
                { result ->
                    if (dialog?.isShowing!!) {
                        dialog?.dismiss()
                    }
                    result?.let {
                        when (it.code) {
                            // Code:100301 请求成功
                            HttpStatus.Success -> {
                                // An empty result Intent with RESULT_OK tells the opener that the
                                // line was saved, and the screen then closes.
                                val intent = Intent()
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                            // Code:100401 请求出错
                            HttpStatus.Fail -> {
                                if (result.msg.isNullOrEmpty()) {
                                    showToast(this@ServiceOutStorageEditActivity, "修改失败，请重试")
                                } else {
                                    showToast(this@ServiceOutStorageEditActivity, result.msg)
                                }
                            }
                            // Code:100501 The PC’s Setting has been changed. You need to login again.
                            100501 -> {
                                ExceptionHandle.launchLogin(if (result.msg.isNotEmpty()) result.msg else "PC端设置有变，请重新登录")
                            }
                        }
                    }
                },
                {
                    // The dialog closes first, then the throwable goes to the shared handler, as
                    // in the detail query.
                    dialog?.dismiss()
                    ExceptionHandle.handleException(it)
                }
            )
    }

    override fun initView() {
        repoTitle.text = "编辑出库信息"
        // 保存
        repoMenu.text = "保存"
        repoReturn.setOnClickListener {
            finish()
        }
        // 保存
        repoMenu.setOnClickListener {
            checkInput()
        }
        // The dialog must exist before start sends the first request, since both calls show it.
        dialog = LoadingDialog.showDialog(this, "正在加载...", false)
        // Extras missing from the Intent default to 0.
        position = intent.getIntExtra("position", 0)
        serviceRecordId = intent.getIntExtra("serviceRecordId", 0)
        seriveProjectId = intent.getIntExtra("seriveProjectId", 0)
        stockPartId = intent.getIntExtra("stockPartId", 0)
        labourProjectId = intent.getIntExtra("labourProjectId", 0)
        versionId = intent.getIntExtra("versionId", 0)
        labourProjectName = intent.getStringExtra("labourProjectName")
        // Making edit_tips visible turns on the quantity check in checkInput.
        edit_tips.visibility = View.VISIBLE
        // 售价必填
        edit_pleased.showTips()
        // 含税价必填
        procurement_edit_tax_price.showTips()

        // 商品集合界面
        edit_parts_text.setOnClickListener {
            // Opens the parts list with fromWhere 3 and the current part id; the reply arrives in
            // onActivityResult under PARTSEDIT.
            ARouter.getInstance()
                .build("/Order/PartsNew")
                .withInt("fromWhere", 3)
                .withInt("partId", stockPartId)
                .navigation(this, PARTSEDIT)
        }

    }



    /**
     * Fills the form from mData, then installs the picker and edit listeners, so the listeners
     * exist only after a successful load.
     */
    private fun setDetail() {
        mData?.let {
             // A server versionId replaces the one from the Intent; a null one keeps the Intent
             // value.
             it.versionId?.let {v-> versionId = v }
            edit_parts_name.text = it.stockPartName ?: ""
            edit_parts_number.content = it.stockPartNo ?: ""
            edit_model.content = it.spec ?: "/"
            edit_unit.content = it.oem ?: ""
            edit_inventory.content = it.brand ?: ""
            // Amounts show with two decimals, or "0.00" when null. The discount shows as a whole
            // number rounded half-up, so 87.5 becomes 88.
            edit_pleased.content = (it.price?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString()
            edit_tax.content = (it.discount?.setScale(0, BigDecimal.ROUND_HALF_UP) ?: "0").toString()
            numberOperation.content = (it.qty?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString()
            edit_has_brought.content = (it.outqty?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString()
            // The preview field starts with the server's total and is overwritten by setSellAmout
            // on the first edit.
            procurement_edit_no_tax_price.content = (it.total?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString()
            procurement_edit_tax_price.content = (it.cost?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString()
            procurement_edit_total.content = (it.costTotal?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: "0.00").toString()
            edit_parts_remark.setText(it.comment ?: "")


            // Only named items reach the picker, while workingTimeList keeps all of them, so name
            // lookups can only ever match named items.
            if (it.stockLabourProjects != null) {
                workingTimeList = it.stockLabourProjects
                for (constructStockPartInfo in it.stockLabourProjects!!) {
                    if (!constructStockPartInfo.name.isNullOrEmpty()) {
                        workingTimeNames.add(constructStockPartInfo.name!!)
                    }
                }
            }
            edit_order.content = it.labourProjectName ?: ""
        }
        // Without any names, the labour row gets no click listener.
        if (workingTimeNames.size > 0) {
            edit_order.setOnClickListener {
                MiddleTextDialog(
                    this,
                    workingTimeNames,
                    edit_order.content.trim()
                ).setSelectItemListener(object :
                    MiddleTextDialog.SelectSingleWheelItemListener {
                    // Picking a name stores its labourProjectId and id as mData's labourProjectId
                    // and parentId. A name that matches nothing stores 0 in both.
                    override fun onSelectSingleWheelItem(item: String) {
                        mData?.labourProjectId = getProjectId(item)
                        mData?.parentId = getParentId(item)
                        edit_order.content = item
                    }
                })
            }
        }

        // 数量加号按钮点击事件
        numberOperation.setAddListener(object :
            NumberOperationView.AddListener {
            override fun addNumber() {
                // Adds one to mData.qty and rounds to two decimals, so 2.50 becomes 3.50, then
                // writes the value back and refreshes the preview. mData.qty must be non-null
                // here.
                mData?.qty = mData?.qty!!.add(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                numberOperation.content = mData?.qty.toString()
                setSellAmout()
            }
        })
        // 数量减号按钮点击事件
        numberOperation.setMinusListener(object :
            NumberOperationView.MinusListener {
            override fun minusNumber() {
                // Subtracts one and rounds to two decimals, so 2.50 becomes 1.50, then writes the
                // value back and refreshes the preview.
                mData?.qty =mData?.qty!!.subtract(BigDecimal.ONE).setScale(2, BigDecimal.ROUND_HALF_UP)
                numberOperation.content = mData?.qty.toString()
                setSellAmout()
            }
        })

        // 数量输入事件
        numberOperation.setEditNumberListener(object :
            NumberOperationView.EditNumberListener {
            override fun editNumber() {
                if (numberOperation.content.toBigDecimalOrNull() == null) {
                    return
                }
                // Typed quantities are stored as entered, without rounding to two decimals. Empty
                // text, or a lone point, leaves the previous value.
                mData?.qty = BigDecimal(numberOperation.content)
                setSellAmout()
            }
        })
        edit_pleased.setOnTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text skips the preview refresh.
                if (s.toString().isNotEmpty()) {
                    // A lone point is replaced with 0, and the preview is not recomputed in this
                    // pass.
                    if (s.toString() == ".") {
                        edit_pleased.content = "0"
                        return
                    }
                    if (s.toString().substring(s.toString().length - 1) == "..") {
                        edit_pleased.content = s.toString().substring(0, s.toString().length - 1)
                        return
                    }

                    // 最多保留两位小数
                    if (s.toString().contains(".")) {
                        // More than two digits after the point are cut, not rounded. For example,
                        // "12.345" keeps indexOf(".") + 3 = 5 characters, giving "12.34". The
                        // cursor is then reset and the preview is skipped in this pass.
                        if (s.toString().substring(
                                s.toString().indexOf(".") + 1
                            ).length > 2
                        ) {
                            edit_pleased.content = s.toString().substring(
                                0, s.toString().indexOf(".") + 3
                            )
                            edit_pleased.setSelection()
                            return
                        }
                    }

                    if (edit_pleased.content.isNullOrEmpty()) {
                        return
                    }
                    // Reached only for text with at most two decimals, so the preview uses the
                    // price as typed.
                    setSellAmout()
                }
            }
        })

        edit_tax.setOnTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The discount field applies the same lone-point and two-decimal rules as the
                // price before refreshing the preview.
                if (s.toString().isNotEmpty()) {
                    if (s.toString() == ".") {
                        edit_tax.content = "0"
                        return
                    }
                    if (s.toString().substring(s.toString().length - 1) == "..") {
                        edit_tax.content = s.toString().substring(0, s.toString().length - 1)
                        return
                    }
                    if (s.toString().contains(".")) {
                        if (s.toString().substring(
                                s.toString().indexOf(".") + 1
                            ).length > 2
                        ) {
                            edit_tax.content = s.toString().substring(
                                0, s.toString().indexOf(".") + 3
                            )
                            edit_tax.setSelection()
                            return
                        }
                    }
                    // With a non-empty discount of at most two decimals, the preview is
                    // recomputed.
                    if (edit_tax.content.isNullOrEmpty()) {
                        return
                    }
                    setSellAmout()
                }
            }
        })
    }

    /**
     * 计算金额预览（售价 * 申领数量 * 折扣 / 100）
     */
    private fun setSellAmout() {
        // 售价
        val priceStr = edit_pleased.content.ifEmpty { "0" }
        // 申领数量
        val countStr = numberOperation.content.takeIf { it.toBigDecimalOrNull() != null } ?: "0"
        // 折扣
        val taxStr = edit_tax.content.ifEmpty { "0" }

        // Preview equals price × quantity × (discount / 100), with the discount ratio held to 4
        // decimals and the result rounded half-up to 2. For example, price 12.50, quantity 2.00
        // and discount 90 give 90/100 = 0.9000, then 12.50 × 2.00 × 0.9000 = 22.50. An empty
        // field, or a quantity of a lone point, counts as 0; BigDecimal throws
        // NumberFormatException on other non-numeric input.
        procurement_edit_no_tax_price.content =
            (BigDecimal(priceStr).multiply(BigDecimal(countStr)).multiply(
                (BigDecimal(taxStr)).divide(
                    BigDecimal(100),
                    4,
                    BigDecimal.ROUND_HALF_UP
                )
            )).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * 功能描述：根据工时的名称返回工时分类id
     *
     * @param name 工时的名称
     * @return int
     */
    internal fun getProjectId(name: String): Int {
        // Returns the labourProjectId of the first item whose name equals name, or 0 when the list
        // is null, empty or has no match. With duplicate names, the earliest one wins.
        var id = 0
        if (workingTimeList != null && workingTimeList?.size!! > 0) {
            for (constructStockPartInfo in workingTimeList!!) {
                if (name == constructStockPartInfo.name) {
                    // The matched item must carry a non-null labourProjectId.
                    id = constructStockPartInfo.labourProjectId!!
                    break
                }
            }
        }
        return id
    }

    /**
     * 功能描述：根据工时的名称返回工时id
     *
     * @param name 工时的名称
     * @return int
     */
    internal fun getParentId(name: String): Int {
        // Same search as getProjectId, but returns the item's own id, which the picker stores as
        // mData.parentId for the save.
        var id = 0
        if (workingTimeList != null && workingTimeList?.size!! > 0) {
            for (constructStockPartInfo in workingTimeList!!) {
                if (name == constructStockPartInfo.name) {
                    id = constructStockPartInfo.id!!
                    break
                }
            }
        }
        return id
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply from the parts list is handled; the chosen part comes back as the
        // "editBackParts" extra.
        if (requestCode == PARTSEDIT && resultCode == Activity.RESULT_OK) {
            val parts = data?.getSerializableExtra("editBackParts") as StockPartInfoResultDto
            doPartsEdit(parts)
        }
    }
    /**
     * 商品改变后，赋值商品信息
     */
    private fun doPartsEdit(parts: StockPartInfoResultDto?) {
        // Only the on-screen part fields change. mData keeps its stockPartId, so checkInput still
        // sends the loaded part's ids. A null part leaves the form unchanged, and a missing spec
        // shows "/".
        parts?.let {
            edit_parts_name.text = it.name ?: ""
            edit_parts_number.content = it.stockNo ?: ""
            edit_model.content = it.spec ?: "/"
            edit_unit.content = it.oem ?: ""
            edit_inventory.content = it.brand ?: ""
        }
    }
}
