package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.constant.Constants
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.synthesize.mvp.contract.OrderTimeContract

class OrderTimeActivity : BaseMvpActivity<OrderTimeContract.View, OrderTimeContract.Presenter>(), OrderTimeContract.View, View.OnClickListener {



    /**
     * Request codes are not in numeric order (PARTS is 0x000C between 0x0008 and 0x0009,
     * MEMBERMEAL is 0x0010 = 16), so check the whole list for collisions before adding one; each
     * value must stay unique.
     */
    companion object {
        // request code
        val CREATE = 0x0001
        val VINCODE = 0x0002
        val ADDITIONEDIT = 0x0003
        val WORKINGEDIT = 0x0004
        val PARTSEDIT = 0x0005
        val BUYMEAL = 0x0006
        val ADDITIONAL = 0x0007
        val MEALPARTS = 0x0008
        val PARTS = 0x000C
        val CHOOSE = 0x0009
        val MEMBERMEAL = 0x0010
        val WORKINGTIME = 0x0011
        val PARTSSEARCH = 0x000A
        val ADDITIONSEARCH = 0x000B
        val MEALPARTSSEARCH = 0x000D
        val WORKINTTIMESEARCH = 0x000E
        val WORKINTTIMENEW = 0x000F
        val PARTSNEW = 0x0012
        val TAXES = 0x0013
        val OPEN_MORE_ALBUM = 0x0014
        val SERVICE_OUTSTORAGE = 0x0015

        /**
         * MANAGEMENT is 0x0101 = 257 and ALBUMCODE is decimal 1001, both outside the 0x0001–0x0015
         * block above.
         */
        val MANAGEMENT = 0x0101
        val ALBUMCODE = 1001
    }

    private var Key_EditOrder by Preference(Constants.Key_EditOrder, false)//选择是否审核编辑
    private var Key_OrderFiance by Preference(Constants.Key_OrderFinance, false)//贷款识别申请单
    private var Key_WithdrawPay by Preference(Constants.Key_WithdrawPay, false)//明细单退款
    private var Key_VisitCustomerDetail by Preference(Constants.Key_VisitCustomerDetail, false)//一车一档编辑客户分配
    private var Key_ModifyVisitEmployee by Preference(Constants.Key_ModifyVisitEmployee, false)//一车一档回访客户分配
    private var SELECT_CAR_INFO_FROM by Preference(Constants.SELECT_CAR_INFO_FROM, 0)
    private var CAR_BRAND_NAME by Preference(Constants.CAR_BRAND_NAME, "")
    private var CAR_SERIES by Preference(Constants.CAR_SERIES, "")
    private var CAR_MODEL by Preference(Constants.CAR_MODEL, "")
    private var CAR_YEAR by Preference(Constants.CAR_YEAR, "")
    private var BRAND_ID by Preference(Constants.BRAND_ID, 0)
    private var CARLINE_ID by Preference(Constants.CARLINE_ID, 0)
    private var MODEL_ID by Preference(Constants.MODEL_ID, 0)
    private var FULL_NAME by Preference(Constants.FULL_NAME, "")
    private var PLATE_REGEX_RULE by Preference(Constants.PLATE_REGEX_RULE, "")
    private var VIN_REGEX_RULE by Preference(Constants.VIN_REGEX_RULE, "")

    //支付方式映射
    private fun getPayTypeString(payType: Int):String{
        var payTypeStr = ""
        // Only 1 to 6 have their own label; 0, negatives and any other value all fall to the else
        // label, so an unknown code cannot be told apart from that case.
        when (payType) {
            1 ->payTypeStr = "自费"    //自费
            2 ->payTypeStr = "保险" // 保险
            3 ->payTypeStr = "返工"   //返工
            4 ->payTypeStr = "索赔"   //索赔
            5 ->payTypeStr = "免单"   //免单
            6 ->payTypeStr = "公务车"   //公务车
            else -> payTypeStr = "自费事故"     //自费事故
        }
        return payTypeStr
    }

    /**
     * Same labels as the pay types except code 1, with the same else fallback for unmatched
     * values.
     */
    private fun getServiceString(serviceType: Int):String{
        var serviceStr = ""
        when (serviceType) {
            1 ->serviceStr = "正常服务"    //正常服务
            2 ->serviceStr = "保险" // 保险
            3 ->serviceStr = "返工"   //返工
            4 ->serviceStr = "索赔"   //索赔
            5 ->serviceStr = "免单"   //免单
            6 ->serviceStr = "公务车"   //公务车
            else -> serviceStr = "自费事故"     //自费事故
        }
        return serviceStr
    }

    private fun getPushrepairSourceString(sourceType: Int):String{
        // The default equals case 1, so 0 or any code other than 2 or 3 reads the same as 1.
        var sourceStr = "保险公司"
        when (sourceType) {
            1 ->sourceStr = "保险公司"    //保险公司
            2 ->sourceStr = "交警" // 交警
            3 ->sourceStr = "第三方公司"   //第三方公司
        }
        return sourceStr
    }

    override fun queryCarByVinFail() {
    }

    override fun getMaintainTypeListSuccess(data: HttpResult<List<Any>>) {
    }

}
