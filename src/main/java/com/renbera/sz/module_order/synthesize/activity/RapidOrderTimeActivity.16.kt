package com.renbera.sz.module_order.synthesize.activity

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.view.ContainerView
import com.renbera.sz.baselibs.view.dialog.DateDialog
import com.renbera.sz.baselibs.view.dialog.OnlyDateDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.EmployeeResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import java.math.BigDecimal

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {

    private var footerSaleName: TextView? = null

    private var footerSurcharge: TextView? = null
    private var footerSubtotal: TextView? = null

    private var footerWorking: TextView? = null
    private var footerParts: TextView? = null
    private var footerBreaks: TextView? = null

    private var groupList: ArrayList<EmployeeResultDto> = ArrayList()
    private var groups: List<EmployeeResultDto>? = null
    private var portionGroups: List<EmployeeResultDto>? = null

    private var dialog: LoadingDialog? = null

    // Footer texts are "¥" followed by the amount; the first character is stripped before parsing.
    internal fun setCostPrice(price:BigDecimal,isDelete:Boolean,orderType:Int) {
        when (orderType) {
            8 -> {
                if (null != footerSurcharge) {
                    var money = footerSurcharge!!.text.toString()
                    // Empty text throws here, and a remainder that isn't a number makes BigDecimal
                    // throw.
                    money = money.substring(1, footerSurcharge!!.text.length)
                    // Results round half-up to two places, e.g. "¥10.00" plus 2.345 shows
                    // "¥12.35".
                    footerSurcharge!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
            11 ->{
                if (null != footerWorking) {
                    var money = footerWorking!!.text.toString()
                    money = money.substring(1, footerWorking!!.text.length)
                    footerWorking!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
            12 ->{
                if (null != footerParts) {
                    var money = footerParts!!.text.toString()
                    money = money.substring(1, footerParts!!.text.length)
                    footerParts!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
            13 ->{
                if (null != footerBreaks) {
                    var money = footerBreaks!!.text.toString()
                    money = money.substring(1, footerBreaks!!.text.length)
                    // Breaks run opposite to the other footers: deleting adds the price back and
                    // adding subtracts it, while the subtotal below still follows isDelete as
                    // usual.
                    footerBreaks!!.text = "¥${if(isDelete)BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
                }
            }
        }

        // Runs for every orderType, even ones no branch above matches, so the subtotal can change
        // when no category footer does.
        if (null != footerSubtotal) {
            var money = footerSubtotal!!.text.toString()
            money = money.substring(1, footerSubtotal!!.text.length)
            footerSubtotal!!.text = "¥${if(isDelete)BigDecimal(money)?.subtract(price)?.setScale(2, BigDecimal.ROUND_HALF_UP) else BigDecimal(money)?.add(price)?.setScale(2, BigDecimal.ROUND_HALF_UP)}"
        }
    }

    private fun setAllSelectTime(textView:ContainerView){
        DateDialog(this@RapidOrderTimeActivity)
                .setSelectDateListener(object:SetAllSelectTimeListener(textView){

                })
    }

    private fun setSelectTime(textView:ContainerView){
        OnlyDateDialog(this@RapidOrderTimeActivity)
                .setSelectDateListener(object :SetSelectTimeListener(textView){

                })
    }


    fun getPicUrl(data: Intent?): String {
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        // Without a URI no query is made, and the fallback below then throws on !!.
        val cursor = if(null != data?.data) contentResolver.query(data?.data!!, filePathColumn, null, null, null) else null
        // A null cursor from the resolver falls back to the URI's own path.
        val picUrl = if (cursor != null){
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            val picUrl = cursor.getString(columnIndex)
            cursor.close()
            picUrl
        }else{
            data?.data!!.path
        }
        return picUrl
    }

    override fun queryAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>?>) {
        // Other result codes are ignored: no follow-up request is made and the loading dialog is
        // left as it is.
        if (100301 == data.code){
            groups = data.biz
            // Appends rather than replaces, so repeated successes add the same entries to
            // groupList again; a null biz throws on !!.
            groups!!.forEach {
                groupList.add(it)
            }
            footerSaleName?.text = FULL_NAME
            initRequest()
        }
    }

    override fun queryAdvisersFailure() {
        dialog?.dismiss()
    }

    override fun queryPortionAdvisersSuccess(data: HttpResult<List<EmployeeResultDto>?>) {
        if (100301 == data.code){
            // Only stored; other codes leave the earlier list in place.
            portionGroups = data.biz
        }
    }

    override fun queryPortionAdvisersFailure() {
        dialog?.dismiss()
    }
}
