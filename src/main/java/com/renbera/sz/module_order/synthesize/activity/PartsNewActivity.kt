/*
 * Screen for creating a new stock part or editing an existing one: it validates the form and sends
 * it through the presenter as a JSON request body. Intent extras set the mode. A nonzero partId
 * means edit, fromWhere picks what goes back to the caller, and fromPartsName, relationId and
 * ServiceOutbound prefill the form. On start it requests the part type list, which fills the type
 * popup and, in edit mode, leads to the detail request that fills every field; it also requests
 * flow control entries that can blank the generated code. saveParts copies the fields into members
 * that addPartSuccess later reads, and the loading dialog created in start is shown on save and
 * dismissed by showError and the add callbacks.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.app.Activity
import android.view.View

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.KzPurchaseOutFlowPart
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.view.NewContainerView
import com.renbera.sz.baselibs.view.dialog.HintDialog
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.AddPartResultDto
import com.renbera.sz.module_order.bean.AddPartsDto
import com.renbera.sz.module_order.bean.DeleteKzRelationPart
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.FlowControlRequestDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PartTypeDto
import com.renbera.sz.module_order.bean.RelationStockpartDto
import com.renbera.sz.module_order.bean.StockDetailDto
import com.renbera.sz.module_order.bean.StockDetailResultDto
import com.renbera.sz.module_order.bean.StockPartInfoDto
import com.renbera.sz.module_order.synthesize.adapter.PopupPartsEditAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsNewContact
import com.renbera.sz.module_order.synthesize.mvp.presenter.PartsNewPresenter
import com.renbera.sz.module_order.view.LimitFrameLayout

import java.math.BigDecimal
import java.util.Random

import kotlinx.android.synthetic.main.activity_parts_new.*
import kotlinx.android.synthetic.main.layout_parts_edit_popup_view.view.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click listener; onClick routes the header buttons, the code refresh button and
 * the type field.
 */
class PartsNewActivity : BaseMvpActivity<PartsNewContact.View, PartsNewContact.Presenter>(),
    PartsNewContact.View, View.OnClickListener {

    override fun createPresenter(): PartsNewContact.Presenter {
        return PartsNewPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_parts_new
    }

    /**
     * Created in start with text matching the mode; saveParts shows it, and showError and the add
     * callbacks dismiss it.
     */
    private var partDialog: LoadingDialog? = null
    /**
     * Nonzero means editing an existing part: it is sent as the id in AddPartsDto, picks the title
     * and dialog text, triggers the detail request, and turns off the unsaved-input prompt on
     * back.
     */
    private var partId = 0
    /**
     * Caller mode from the intent: 0, 2 and 3 each pick the result built in addPartSuccess, 4
     * saves through addKzRelationPart with the relation objects, and 1 posts a refresh event on
     * destroy.
     */
    private var fromWhere = 0
    /**
     * Code passed in by the caller; when nonempty it becomes the part code and bar code, triggers
     * the bar code lookup, and stops flow control from overwriting the code.
     */
    private var fromPartsName = ""
    /**
     * Names of the top-level part types in server order, backing the type popup adapter.
     */
    private val partsTypeSource = mutableListOf<String>()
    /**
     * Baselines taken when the form is first filled; isPartsEdit compares the fields against them
     * to tell whether the user has typed anything.
     */
    private var firstCode: String? = null
    private var firstType: String? = null
    private var firstUnit: String? = null
    /**
     * Trimmed field values copied by saveParts just before the request, so addPartSuccess builds
     * its result from what was submitted.
     */
    private var partsType: String? = null
    private var partsName: String? = null
    private var partsCode: String? = null
    private var partsUnit: String? = null
    private var partsPrice: String? = null
    private var brand: String? = null
    private var spec: String? = null
    private var model: String? = null
    private var applyTo: String? = null
    private var oem: String? = null

    /**
     * Top-level PartTypeDto entries, used to map between type name and id in both directions.
     */
    private val partsSource = mutableListOf<PartTypeDto>()

    /**
     * Handed back under parts_model when fromWhere is 0; each successful save appends one
     * PartsDto.
     */
    private val windowList = arrayListOf<PartsDto>()

    private var popupItemAdapter: PopupPartsEditAdapter? = null

    private var popupDialog: PopupWindowDialog? = null
    private var popupView: LimitFrameLayout? = null
    /*主表*/
    private var relationId = 0//关联表主键id
    /*副表*/
    private var relationPart: RelationStockpartDto? = null

    /*孤儿表*/
    private var deletePart: DeleteKzRelationPart? = null


    /**
     * Fires the type list and flow control requests, then creates the loading dialog; partId must
     * already hold the intent value for the dialog text to match the mode.
     */
    override fun start() {
        // ===== 请求备件类型列表 =====
        mPresenter?.getPartTypeList(
            BaseRequest().run {
                // run makes the empty BaseRequest the receiver, so the body is its Gson JSON sent
                // with a JSON content type.
                FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"), Gson().toJson(this)
                )
            }
        )
        getFlowControl()

        partDialog = if (partId != 0) {
            LoadingDialog.showDialog(this, "编辑配件...", false)
        } else {
            LoadingDialog.showDialog(this, "创建新配件...", false)
        }

    }

    /*智配 获取流程控制管理列表*/
    private fun getFlowControl() {
        // Sends a list holding 3 in FlowControlRequestDto; getFlowControlSuccess only acts on the
        // entry whose key is "60".
        mPresenter?.getFlowControl(
            FlowControlRequestDto(
                mutableListOf(3)
            ).run {
                FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"), Gson().toJson(this)
                )
            }
        )
    }

    private fun getStockPartInfoByBarCode(code: String) {
        // Looks up an existing stock part by the given code; a successful result is copied into
        // the form by the getStockPartInfoByBarCode callback.
        mPresenter?.getStockPartInfoByBarCode(
            StockPartInfoDto(code).run {
                FormBody.create(
                    MediaType.parse("application/json; charset=utf-8"), Gson().toJson(this)
                )
            }
        )
    }


    override fun initView() {
        super.initView()
        // The popup and its adapter are built before any click listener that opens them is set.
        initPopupWindow()
        orderReturn.setOnClickListener(this)
        orderMenu.setOnClickListener(this)
        parts_refresh.setOnClickListener(this)
        parts_new_type.setOnClickListener(this)
    }


    override fun initData() {
        /*显示输入不规则提示*/
        parts_new_type.showTips()
        parts_new_name.showTips()
        parts_new_unit.showTips()
        parts_new_price.showTips()

        // Defaults to 0, that is create mode, when the caller sends no partId.
        partId = intent.getIntExtra("partId", 0)
        fromWhere = intent.getIntExtra("fromWhere", 0)
        orderTitle.text = if (partId != 0) "编辑配件" else "创建新配件"

        //获取入库编码
        fromPartsName = intent.getStringExtra("fromPartsName") ?: ""
        if (!fromPartsName.isNullOrEmpty()) {
            getStockPartInfoByBarCode(fromPartsName)
        }
        // With no caller code, a generated code of "PJ", the date string and two digits is used;
        // either way it becomes firstCode, the baseline isPartsEdit compares against.
        firstCode = if (fromPartsName.isNullOrEmpty()) {
            createStockNo()
        } else {
            fromPartsName
        }
        parts_edit_code.setText(firstCode)

        // Default unit; also the baseline for isPartsEdit, so leaving it unchanged counts as no
        // input.
        firstUnit = "个"
        parts_new_unit.setContent(firstUnit!!)

        // The bar code field starts with the caller code, which is empty in the plain create flow.
        parts_new_bar_code.setContent(fromPartsName)

        relationId = intent.getIntExtra("relationId", 0)
        // Present only when the caller sends a ServiceOutbound record; its data overrides the
        // name, brand and code set above.
        intent.getSerializableExtra("ServiceOutbound") ?.apply {
            val purchaseOutFlowPart = intent.getSerializableExtra("ServiceOutbound") as KzPurchaseOutFlowPart
            setServiceOutboundData(purchaseOutFlowPart)
        }
    }

    /**
     * Prefills name, brand and code from the outbound record and prepares the relation objects
     * that saveParts sends only when fromWhere is 4.
     */
    private fun setServiceOutboundData(data: KzPurchaseOutFlowPart) {
        parts_new_name.setContent(data.goodsName ?:"")
        parts_brand.setContent(data.brand ?:"")
        parts_edit_code.setText(data.stockpartNo ?:"")
        /*副表*/
        relationPart = RelationStockpartDto(
                data.stockpartId,
                data.id,
                relationId,
                0
            )
        /*孤儿表*/
        deletePart = null
        // A null isRelation leaves deletePart null; only true builds a DeleteKzRelationPart from
        // ksywid and ksid.
        data.isRelation ?.apply {
            if (data.isRelation!!) {
                deletePart = DeleteKzRelationPart(
                    data.ksywid,
                    data.ksid
                )
            } else {
                deletePart = null
            }
        }
    }

    /**
     * Builds the type picker once: a popup whose list shows partsTypeSource, and whose item click
     * writes the chosen name into the type field and closes the popup.
     */
    private fun initPopupWindow() {
        popupDialog = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true,
            PopupWindowDialog.ShowStyle.DOWM,
            this,
            null
        )
        popupItemAdapter = PopupPartsEditAdapter(
            R.layout.item_parts_edit_popup,
            partsTypeSource
        )
        popupView = View.inflate(
            this,
            R.layout.layout_parts_edit_popup_view,
            null
        ) as LimitFrameLayout
        popupView?.parts_edit_popup_view_recyclerView?.adapter = popupItemAdapter
        popupItemAdapter?.setOnItemClickListener { adapter, _, position ->
            parts_new_type.setContent(adapter.data[position] as String)
            popupDialog?.dismissPopupWindow()
        }
    }

    /**
     * Linear search for the first type with this name; returns 0 when none matches, for instance a
     * category filled in by the bar code lookup that is not in the loaded list.
     */
    private fun getPartsTypeId(name: String): Int {
        val len = partsSource.size
        for (i in 0 until len) {
            if (partsSource[i].name == name) {
                return partsSource[i].id
            }
        }
        return 0
    }


    /**
     * Only create mode asks before leaving, and only when isPartsEdit sees changes; edit mode
     * always finishes at once.
     */
    override fun onBackPressed() {
        if (partId == 0) {
            if (isPartsEdit()) {
                HintDialog(
                    this,
                    "配件创建未完成，是否要退出？",
                    "是",
                    "否"
                )
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.orderMenu -> { //保存或创建
                saveParts()
            }
            R.id.orderReturn -> { //返回
                onBackPressed()
            }
            R.id.parts_refresh -> { //创建一个新的编码
                // Puts a fresh code in both the code and bar code fields; firstCode keeps its old
                // value, so isPartsEdit then reports input.
                var createStockNo = createStockNo()
                parts_edit_code.setText(createStockNo)
                parts_new_bar_code.setContent(createStockNo)
            }
            R.id.parts_new_type -> { //配件类别
                // The list stays empty until the type request succeeds with at least one top-level
                // type.
                if (partsTypeSource.isNotEmpty()) {
                    popupDialog?.showPopupWindow(
                        popupView,
                        parts_edit_rootView
                    )
                } else {
                    showMsg("暂无配件类别，请前往PC添加")
                }
            }


        }
    }

    /**
     * Also dismisses the loading dialog so a failed request does not leave it on screen.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        partDialog?.dismiss()
    }

    /**
     * Edit mode asks for part details only after the type request has answered, since
     * setPartsDetail turns the category id into a name through partsSource.
     */
    override fun getPartTypeListSuccess(data: HttpResult<List<PartTypeDto>>) {
        if (partId != 0) {
            requestPartsDetail()
        }

        // Only entries with parentId 0 are kept, so sub-types never reach the picker or the name
        // and id lookups.
        val bizList = data.biz
        if (data.code == HttpStatus.Success && bizList != null) {
            bizList.forEach {
                if (it.parentId == 0) {
                    partsSource.add(it)
                }
            }
            // Rebuilt from partsSource so the popup shows names in the same order as the lookups
            // use.
            partsTypeSource.clear()
            var len = partsSource.size
            for (i in 0 until len) {
                // The first type becomes the default selection when no type is set yet, and the
                // baseline for isPartsEdit.
                if (i == 0) {
                    firstType = partsSource[i].name
                    // A type already present, such as one set by the bar code lookup, is not
                    // overwritten.
                    if (parts_new_type.content.trim().isEmpty()) {
                        parts_new_type.setContent(firstType!!)
                    }
                }
                partsTypeSource.add(partsSource[i].name)
            }
        }
    }

    /**
     * Details are still requested on failure; with no types loaded, getTypeName finds no match and
     * the edited part's type field ends up empty.
     */
    override fun getPartTypeListFail(data: HttpResult<List<PartTypeDto>>) {
        if (partId != 0) {
            requestPartsDetail()
        }
        data.msg ?.apply {
            showToast(this@PartsNewActivity,this)
        }
    }

    /**
     * Only a success code with a biz body builds a result and closes the screen; otherwise the
     * dialog is dismissed and the form stays open. A fromWhere with no branch here, such as 1,
     * finishes without setting a result.
     */
    override fun addPartSuccess(data: HttpResult<AddPartResultDto>) {
        partDialog?.dismiss()
        val biz = data.biz
        if (data.code == HttpStatus.Success && biz != null) {
            when (fromWhere) {
                /*整备接单*/
                0 -> {
                    // purchasing starts from the sale price, so "12.5" gives 12.5 and an empty
                    // price gives zero.
                    var purchasing = BigDecimal.ZERO
                    if (!partsPrice.isNullOrEmpty()) {
                        purchasing = BigDecimal(partsPrice)
                    }
                    var PartsDto = PartsDto(
                        BigDecimal.ZERO,
                        purchasing,
                        if (partsPrice.isNullOrEmpty()) {
                            BigDecimal.ZERO
                        } else {
                            BigDecimal(partsPrice)
                        },
                        biz.id!!,//biz id
                        0,
                        partsCode ?: "",
                        partsName ?: "",
                        partsUnit ?: "",
                        partsType ?: "",
                        -1,
                        -1,
                        spec ?: "",
                        brand ?: "/",
                        null,
                        null
                    )
                    // After construction the purchasing value is replaced by the cost field, with
                    // empty meaning zero; percent is 100 and the quantity is one.
                    PartsDto.percent = BigDecimal(100)
                    PartsDto.selectNumber = BigDecimal.ONE
                    PartsDto.purchasing = if (parts_new_purchasing.content.isNullOrEmpty()) {
                        BigDecimal.ZERO
                    } else {
                        BigDecimal(parts_new_purchasing.content)
                    }
                    // The whole accumulated list goes back under parts_model in the launching
                    // intent, which serves as the result data.
                    windowList.add(PartsDto)
                    intent.putExtra("parts_model", windowList)
                    setResult(Activity.RESULT_OK, intent)
                }
                /*智配*/
                2 -> {
                    // partsPrice is replaced here by the cost field, defaulting to "0.00", then
                    // rounded to two decimals half up, so "3.456" becomes 3.46; the wholesale
                    // field is rounded the same way, with empty giving 0.0.
                    partsPrice = parts_new_purchasing.content.trim()
                    if (partsPrice.isNullOrEmpty()) {
                        partsPrice = "0.00"
                    }

                    var stock: MutableList<Int> = mutableListOf(0)
                    var appId: MutableList<String> = mutableListOf("")
                    // A missing spec or brand falls back to "/" and a missing unit to 个; stock
                    // holds one 0 and appId one empty string.
                    var model =  StockPartInfoResultDto(
                        biz.id!!,
                        partsName ?: "",
                        partsCode ?: "",
                        0.0,
                        partsType ?: "",
                        spec ?: "/",
                        partsUnit ?: "个",
                        "",
                        "",
                        null,
                        BigDecimal(partsPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble(),
                        0.0,
                        brand ?: "/",
                        parts_new_wholesale.content.trim().let { if (it.isNullOrEmpty()) 0.0 else BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() },
                        oem ?: "" ,
                        stock,
                        appId,
                        0,
                        0
                    )
                    intent.putExtra("newBackParts", model)
                    setResult(Activity.RESULT_OK, intent)
                }
                /*整备接单编辑*/
                3 -> {
                    // Built the same way as in the fromWhere 2 branch; only the extra key differs,
                    // editBackParts instead of newBackParts.
                    partsPrice = parts_new_purchasing.content.trim()
                    if (partsPrice.isNullOrEmpty()) {
                        partsPrice = "0.00"
                    }

                    var stock: MutableList<Int> = mutableListOf(0)
                    var appId: MutableList<String> = mutableListOf("")

                    val stockPartInfoResultDto = StockPartInfoResultDto(
                        biz.id!!,
                        partsName ?: "",
                        partsCode ?: "",
                        0.0,
                        partsType ?: "",
                        spec ?: "/",
                        partsUnit ?: "个",
                        "",
                        "",
                        null,
                        BigDecimal(partsPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble(),
                        0.0,
                        brand ?: "/",
                        parts_new_wholesale.content.trim().let { if (it.isNullOrEmpty()) 0.0 else BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() },
                        oem ?: "" ,
                        stock,
                        appId,
                        0,
                        0
                    )
                    intent.putExtra("editBackParts", stockPartInfoResultDto)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
            // Reached for every fromWhere once the request succeeded with a body.
            finish()
        }
    }

    /**
     * Keeps the form open and shows the server message when there is one.
     */
    override fun addPartFail(data: HttpResult<AddPartResultDto>) {
        partDialog?.dismiss()
        data.msg?.apply {
            showToast(this@PartsNewActivity, this)
        }
    }

    /*保存配件*/
    private fun saveParts() {
        // All fields are copied into members first, because addPartSuccess reads them after the
        // request returns.
        partsType = parts_new_type.content.trim()
        partsName = parts_new_name.content.trim()
        partsUnit = parts_new_unit.content.trim()
        partsPrice = parts_new_price.content.trim()
        partsCode = parts_edit_code.text.trim().toString()
        brand = parts_brand.content.trim()
        spec = parts_spec.content.trim()
        oem = parts_oem.content.trim()
        model = parts_model.content.trim()
        applyTo = parts_applyTo.content.trim()

        val vipPrice = parts_new_money.content.trim()
        val wholesalePrice = parts_new_wholesale.content.trim()
        val costPrice = parts_new_purchasing.content.trim()

        val barCode = parts_new_bar_code.content.trim()
        // The code must have 1 to 20 characters; a 21-character code is rejected before any other
        // check.
        if (partsCode.isNullOrEmpty()) {
            showToast(this, "请输入配件编码")
            return
        }else if(partsCode!!.length > 20){
            showToast(this, "编码长度为1-20字")
            return
        }
        // Name, type, unit and price are required only while their field reports isTipsShow;
        // initData turns the tips on for these four.
        if (parts_new_name.isTipsShow()) {
            if (partsName.isNullOrEmpty()) {
                showToast(this, parts_new_name.hintText)
                return
            }
        }
        if (parts_new_type.isTipsShow()) {
            if (partsType.isNullOrEmpty()) {
                showToast(this, parts_new_type.hintText)
                return
            }
        }
        if (parts_new_unit.isTipsShow()) {
            if (partsUnit.isNullOrEmpty()) {
                showToast(this, parts_new_unit.hintText)
                return
            }
        }
        // partsUnit is a trimmed string here and never null, so the length check runs even when
        // the unit rule above was skipped.
        if (partsUnit!!.length > 20) {
            showToast(this, "单位长度为1-20字")
            return
        }
        if (parts_new_price.isTipsShow()) {
            if (partsPrice.isNullOrEmpty()) {
                showToast(this, parts_new_price.hintText)
                return
            }
        }
        // The type id comes from the name through getPartsTypeId, 0 when unknown. Prices are
        // rounded to two decimals half up, so "9.995" becomes 10.0, and empty optional prices
        // become 0.0. The relation objects go along only for fromWhere 4.
        val dto = AddPartsDto(
            partId,
            getPartsTypeId(partsType!!),
            partsName!!,
            partsCode,
            partsUnit,
            BigDecimal(partsPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble(),
            if (vipPrice.isNullOrEmpty()) 0.0 else BigDecimal(vipPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble(),
            if (wholesalePrice.isNullOrEmpty()) 0.0 else BigDecimal(wholesalePrice).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble(),
            if (costPrice.isNullOrEmpty()) 0.0 else BigDecimal(costPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble(),
            barCode,
            oem,
            brand,
            spec,
            model,
            applyTo,
            if (fromWhere == 4) relationPart else null,
            if (fromWhere == 4) deletePart else null
        )
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto)
        )

        // The dialog was created in start; the result callbacks dismiss it.
        partDialog!!.show()
        // fromWhere 4 goes to the presenter's addKzRelationPart; every other mode uses addPart.
        if (fromWhere == 4)  mPresenter?.addKzRelationPart(body)
        else mPresenter?.addPart(body)
    }

    /*创建入库编码*/
    private fun createStockNo(): String {
        // Appends two random digits, each 0 to 9, to "PJ" and the current date string from
        // DateTool, so only 100 distinct codes exist for one date string.
        val random = Random()
        val code = "0123456789"
        val buffer = StringBuffer()
        for (i in 0 until 2) {
            buffer.append(code[random.nextInt(10)])
        }
        return "PJ" + DateTool.getCunrrentDateString() + buffer.toString()
    }

    /*判断用户是否有输入*/
    private fun isPartsEdit(): Boolean {
        // True when any checked field differs from its start: code, type and unit are compared,
        // trimmed, to their baselines, while name, the four price fields and the bar code must be
        // empty. Brand, spec, OEM, model and applyTo are not checked.
        return !(
                (firstCode == parts_edit_code.text.trim().toString()) &&
                        parts_new_name.content.isEmpty() &&
                        (firstType == parts_new_type.content.trim()) &&
                        (firstUnit == parts_new_unit.content.trim()) &&
                        parts_new_price.content.isEmpty() &&
                        parts_new_money.content.isEmpty() &&
                        parts_new_wholesale.content.isEmpty() &&
                        parts_new_purchasing.content.isEmpty() &&
                        parts_new_bar_code.content.isEmpty()
                )

    }

    /**
     * Any ConfirmCreateSave event closes the screen, in whatever mode it is.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        //确定退出
        if (event.message == "ConfirmCreateSave") {
            finish()
        }
    }

    /**
     * Sends partId wrapped in StockDetailDto.
     */
    private fun requestPartsDetail() {
        mPresenter?.queryPartsDetail(
            FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(StockDetailDto(partId))
            )
        )
    }

    /**
     * Success with a body fills the form; otherwise the server message is shown, or a generic
     * reload hint when that message is empty.
     */
    override fun queryPartsDetail(data: HttpResult<StockDetailResultDto>) {
        if (data.code == HttpStatus.Success && data.biz != null) {
            setPartsDetail(data.biz)
        } else {
            if (data.msg.isNullOrEmpty()) {
                showMsg("加载配件信息失败，请重试")
            } else {
                showMsg(data.msg)
            }
        }
    }


    /**
     * The entry keyed "60" decides whether the generated code stays: true writes firstCode back,
     * false blanks the field so the user must type one. It is ignored for fromWhere 4 and when the
     * caller passed a code.
     */
    override fun getFlowControlSuccess(data: HttpResult<List<FlowControlDto>>) {
        if (data.biz != null) {
            data.biz.forEach {
                if (
                    (it.key == "60") &&
                    (fromWhere != 4) &&
                    fromPartsName.isNullOrEmpty()
                ) {
                    parts_edit_code.setText(if(it.value) firstCode else "")
                }
            }
        }
    }

    /**
     * On failure the code field keeps whatever initData put there.
     */
    override fun getFlowControlFail() {
    }

    //智配 根据条码扫描查询配件信息
    override fun getStockPartInfoByBarCode(data: HttpResult<StockPartInfoResultDto>) {
        // Only a success copies the found part; a missing name, category, brand, spec or OEM
        // becomes empty, and a missing unit becomes 个.
        if (data.code == HttpStatus.Success) {
            data.biz ?.apply {
                //设置配件的名称 类型 单位 品牌 规格 OEM码
                parts_new_name.setContent(this.name ?: "")
                parts_new_type.setContent(this.partCategory ?: "")
                parts_new_unit.setContent(this.unit ?: "个")
                parts_brand.setContent(this.brand ?: "")
                parts_spec.setContent(this.spec ?: "")
                parts_oem.setContent(this.oem ?: "")
            }
        }
    }

    /**
     * Success returns RESULT_OK with no extras and closes; Fail shows the message; any other code
     * only dismisses the dialog.
     */
    override fun addKzRelationPart(data: HttpResult<AddPartResultDto>) {
        partDialog?.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            HttpStatus.Fail -> {
                data.msg?.apply {
                    showToast(this@PartsNewActivity, this)
                }
            }
            else -> {}
        }
    }

    /*设置编辑的对象数据*/
    private fun setPartsDetail(partsInfo: StockDetailResultDto) {
        // Every field is overwritten, so defaults and bar code lookup values are replaced. A null
        // category clears the type; missing prices show "0.0" and present ones use Double text, so
        // a price of 12.5 shows as "12.5".
        parts_edit_code.setText(if(partsInfo.stockPartsNo.isNullOrEmpty()) "" else partsInfo.stockPartsNo)
        parts_new_name.setContent(if(partsInfo.stockPartsName.isNullOrEmpty()) "" else partsInfo.stockPartsName)
        parts_new_type.setContent(if(partsInfo.categoryId == null) "" else getTypeName(partsInfo.categoryId))
        parts_new_unit.setContent(if(partsInfo.unit.isNullOrEmpty()) "个" else partsInfo.unit)
        parts_new_price.setContent(if(partsInfo.price != null ) (partsInfo.price.toDouble().toString()) else "0.0" )
        parts_new_money.setContent(if(partsInfo.vipPrice != null) (partsInfo.vipPrice.toDouble().toString()) else "0.0" )
        parts_new_wholesale.setContent(if(partsInfo.wholeSalePrice != null) (partsInfo.wholeSalePrice.toDouble().toString()) else "0.0" )
        parts_new_purchasing.setContent(if(partsInfo.costPrice1 != null) (partsInfo.costPrice1.toDouble().toString()) else "0.0" )
        parts_new_bar_code.setContent(if(partsInfo.barCode.isNullOrEmpty()) "" else partsInfo.barCode)
        parts_brand.setContent(if(partsInfo.brand.isNullOrEmpty()) "" else partsInfo.brand)
        parts_spec.setContent(if(partsInfo.spec.isNullOrEmpty()) "" else partsInfo.spec)
        parts_model.setContent(if(partsInfo.model.isNullOrEmpty()) "" else partsInfo.model)
        parts_applyTo.setContent(if(partsInfo.carModel.isNullOrEmpty()) "" else partsInfo.carModel)
        parts_oem.setContent(if(partsInfo.oem.isNullOrEmpty()) "" else partsInfo.oem)
    }


    /**
     * Reverse of getPartsTypeId: the name of the first type with this id, or an empty string when
     * partsSource has no match.
     */
    private fun getTypeName(typeId: Int): String {
        val len = partsSource.size
        for (i in 0 until len) {
            if (partsSource[i].id == typeId) {
                return partsSource[i].name
            }
        }
        return ""
    }

    override fun onDestroy() {
        // The refresh event is posted before super.onDestroy, and only for fromWhere 1.
        if(fromWhere == 1)
            EventBus.getDefault().post(MessageEvent("NotifyRefreshQueryRepository"))
        super.onDestroy()
    }

}
