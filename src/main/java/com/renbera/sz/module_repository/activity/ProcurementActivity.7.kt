package com.renbera.sz.module_repository.activity

import android.view.View
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.bean.AccountList
import com.renbera.sz.module_repository.bean.CreateAndModifyInoutTicketDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InFlowDto
import com.renbera.sz.module_repository.bean.InFlowResultDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.mvp.contract.ProcurementContact
import kotlinx.android.synthetic.main.activity_procurement.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import java.math.BigDecimal

/**
 * Screen for creating or editing a purchase stock-in ticket. Every request is sent as a JSON body
 * built with Gson.
 */
class ProcurementActivity : BaseMvpActivity<ProcurementContact.View, ProcurementContact.Presenter>(), ProcurementContact.View , View.OnClickListener {
    private var apiAccounts: Array<AccountList>? = null
    private var dialog: LoadingDialog? = null
    private var payAccountState = false
    private var thisDeduction: BigDecimal = BigDecimal.ZERO
    private var thisPayment :BigDecimal = BigDecimal.ZERO
    private var thisArrears :BigDecimal = BigDecimal.ZERO
    private var purchaseEntryId=0
    private var isKuaizhunPurchase=0
    private var ksOrderId=0
    private var taxType = 0
    private var freightPayType = 0
    private var wareHouseId=0
    private var supplyId = 0
    private var operation=0
    private var ifOpenTax = 0
    private var outOrderId :Int?=null
    private var supplyName=""
    private var wareHouses :List<WareHouseCommonResultDto>?=null
    var procurementList:MutableList<StockPart> = mutableListOf()


    /**
     * Returns the id of the first warehouse whose name matches. Returns 0 when the list is null or
     * empty, or when no name matches. A match with a null id throws.
     */
    fun getWareHouseId(wareHouseName:String):Int{
        if(wareHouses!=null&&wareHouses!!.isNotEmpty()){
            wareHouses!!.forEach{
                if(wareHouseName==it.name){
                   return  it.id!!
                }
            }
        }
        return 0
    }
    /**
     * Reverse lookup of getWareHouseId. Returns "" when the list is missing or no id matches.
     */
    private fun setWareHouseName(id:Int):String{
        if(wareHouses!=null&&wareHouses!!.isNotEmpty()){
            wareHouses!!.forEach{
                if(id==it.id){
                   return  it.name!!
                }
            }
        }
        return ""
    }

    private fun requestOrderDetail() {
        val queryOrderDetailReqDto = InFlowDto(purchaseEntryId)
        val json = Gson().toJson(queryOrderDetailReqDto)
        val requestBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.queryOrderDetail(requestBody)
    }

    override fun queryOrderDetail(data: HttpResult<InFlowResultDto>) {
        // The dialog must already exist when a response arrives, because isShowing!! throws on a
        // null dialog.
        if(dialog?.isShowing!!){
            dialog?.dismiss()
        }
        // Only code 100301 counts as success. A success with a null biz still shows the generic
        // failure text. Any other code shows the server msg, or the same generic text when msg is
        // empty.
        if(data.code==100301){
            if(data.biz!=null){
                setDetail(data.biz)
            }else{
                showMsg("采购入库详情加载失败")
            }
        }else{
            if(data.msg.isNullOrEmpty()){
                showMsg("采购入库详情加载失败")
            }else{
                showMsg(data.msg)
            }
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is toasted. Every failure resets
     * operation to 0 and returns before anything is sent.
     */
    fun checkInput(){
        val wareHouseName=header_storage_warehouse.getContent()
        val wareHouseMan=header_warehouse_people.getContent()
        val storageTime=header_storage_time.getContent()
        val documentsTime = header_documents_time.getContent()

        val saleRepresent = header_supply_behalf.getContent()

        val orderNumber = header_order_number.getContent()
        val remark= header_remark.getContent()

        // drop the leading character before parsing the amount
        val freightPrice= footer_freight.text.trim().subSequence(1, footer_freight.text.trim().length).toString()
        // This field is parsed whole, with no leading character removed. BigDecimal(String) throws
        // on empty or non-numeric text, and so do the two stripped fields.
        val noTaxPrice= footer_no_tax_amount.text.toString()
        val orderPrice= footer_tax.text.trim().subSequence(1, footer_tax.text.trim().length).toString()

        // Negative arrears are rejected before any required-field check.
        if(thisArrears<BigDecimal.ZERO){
            showToast(this,"本次欠款金额不能低于0")
            operation=0
            return
        }else if (header_supply.isTipsShow&&supplyName.isEmpty()){
            showToast(this,header_supply.getHintText())
            operation=0
            return
        }else if(header_storage_warehouse.isTipsShow&&wareHouseName.isEmpty()){
            showToast(this,header_storage_warehouse.getHintText())
            operation=0
            return
        }else if(header_warehouse_people.isTipsShow&&wareHouseMan.isEmpty()){
            showToast(this,header_warehouse_people.getHintText())
            operation=0
            return
        }else if(header_storage_time.isTipsShow&&storageTime.isEmpty()){
            showToast(this,header_storage_time.getHintText())
            operation=0
            return
        }else if(header_documents_time.isTipsShow&&documentsTime.isEmpty()){
            showToast(this,header_documents_time.getHintText())
            operation=0
            return
        }else if(procurementList.size==0){
            showToast(this,"请添加配件信息")
            operation=0
            return
        }
            // Only accounts with a nonzero pay type and a nonzero total are sent. These entries of
            // apiAccounts get paymentType=1 in place, so the change persists after this call.
            // Negative totals also pass.
            val validAccounts: MutableList<AccountList> = mutableListOf()
            apiAccounts?.forEach { it ->
                if (it.payTypeId != 0 && it.totalPrice != 0.0) {
                    it.paymentType=1
                    validAccounts.add(it)
                }
            }

        // Shown only after every check passes, so a rejected input never leaves the dialog open.
        dialog?.show()

            // Arguments are positional and must follow the constructor order of
            // CreateAndModifyInoutTicketDto. Amounts are rounded HALF_UP to 2 places, so 12.345
            // becomes 12.35. The last two values are 2 and ksOrderId when isKuaizhunPurchase is
            // positive, and both 0 otherwise.
            val createAndModifyInoutTicketReqDto = CreateAndModifyInoutTicketDto(
                purchaseEntryId,
                supplyId,
                supplyName,
                wareHouseId,

                getAdviserId(wareHouseMan),
                saleRepresent,
                storageTime,
                documentsTime,
                orderNumber,
                remark,
                6,

                 BigDecimal(freightPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
                 BigDecimal(noTaxPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
                 BigDecimal.ZERO,
                (operation==2),
                (operation==2),
                 header_number.getContent(),
                 wareHouseMan,
                 BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
                 if (ifOpenTax==0)false else true,
                taxType,
                 if (operation==2){
                     // For operation 2 or 4, this flag is true only when editing an existing entry
                     // (purchaseEntryId nonzero). For any other operation it is false.
                     purchaseEntryId!=0
                 }else if(operation==4){
                     purchaseEntryId!=0
                 }else{
                     false
                 },
                 thisPayment,
                 thisDeduction,
                 thisArrears,
                 true, procurementList, validAccounts,
                freightPayType,
                header_tax_number.getContent().trim(),
                payAccountState,
                outOrderId,
                if (isKuaizhunPurchase>0)2 else 0,
                if (isKuaizhunPurchase>0) ksOrderId else 0

        )



        // FormBody.create takes the JSON media type here, so the body goes out as JSON, not as
        // form fields.
        val json = Gson().toJson(createAndModifyInoutTicketReqDto)
        val requestBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.createAndModifyInoutticket(requestBody)

    }
    /**
     * Uses the same inputs, checks and account filtering as checkInput, so a change to either one
     * must be copied to the other. This version sends through updateInoutCheck.
     */
    private fun updateInoutCheck(){
        val wareHouseName=header_storage_warehouse.getContent()
        val wareHouseMan=header_warehouse_people.getContent()
        val storageTime=header_storage_time.getContent()
        val documentsTime = header_documents_time.getContent()

        val saleRepresent = header_supply_behalf.getContent()
        val orderNumber = header_order_number.getContent()
        val remark= header_remark.getContent()

        // drop the leading character before parsing the amount
        val freightPrice= footer_freight.text.trim().subSequence(1, footer_freight.text.trim().length).toString()
        val noTaxPrice= footer_no_tax_amount.text.toString()
        val orderPrice= footer_tax.text.trim().subSequence(1, footer_tax.text.trim().length).toString()

        if(thisArrears<BigDecimal.ZERO){
            showToast(this,"本次欠款金额不能低于0")
            operation=0
            return
        }else if (header_supply.isTipsShow&&supplyName.isEmpty()){
            showToast(this,header_supply.getHintText())
            operation=0
            return
        }else if(header_storage_warehouse.isTipsShow&&wareHouseName.isEmpty()){
            showToast(this,header_storage_warehouse.getHintText())
            operation=0
            return
        }else if(header_warehouse_people.isTipsShow&&wareHouseMan.isEmpty()){
            showToast(this,header_warehouse_people.getHintText())
            operation=0
            return
        }else if(header_storage_time.isTipsShow&&storageTime.isEmpty()){
            showToast(this,header_storage_time.getHintText())
            operation=0
            return
        }else if(header_documents_time.isTipsShow&&documentsTime.isEmpty()){
            showToast(this,header_documents_time.getHintText())
            operation=0
            return
        }else if(procurementList.size==0){
            showToast(this,"请添加配件信息")
            operation=0
            return
        }
        val validAccounts: MutableList<AccountList> = mutableListOf()
        apiAccounts?.forEach { it ->
            if (it.payTypeId != 0 && it.totalPrice != 0.0) {
                it.paymentType=1
                validAccounts.add(it)
            }
        }

        dialog?.show()
        // Unlike checkInput, the two operation flags and the existing-entry flag are fixed to true
        // here, whatever operation and purchaseEntryId hold.
        val createAndModifyInoutTicketReqDto = CreateAndModifyInoutTicketDto(
            purchaseEntryId,
            supplyId,
            supplyName,
            wareHouseId,

            getAdviserId(wareHouseMan),
            saleRepresent,
            storageTime,
            documentsTime,
            orderNumber,
            remark,
            6,
            BigDecimal(freightPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
            BigDecimal(noTaxPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
            BigDecimal.ZERO,
            true,
            true,

            header_number.getContent(),
            wareHouseMan,
            BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP),
            if (ifOpenTax==0)false else true,
            taxType,
            true,
            thisPayment,
            thisDeduction,
            thisArrears,
            true,
            procurementList,
            validAccounts,
            freightPayType,
            header_tax_number.getContent().trim(),
            payAccountState,
            outOrderId,
            if (isKuaizhunPurchase>0)2 else 0,
            if (isKuaizhunPurchase>0) ksOrderId else 0



        )

        val json = Gson().toJson(createAndModifyInoutTicketReqDto)
        val requestBody: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        mPresenter?.updateInoutCheck(requestBody)

    }
}
