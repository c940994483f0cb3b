package com.renbera.sz.module_order.wash.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.FinanceUndoSettleDto
import com.renbera.sz.module_order.bean.FinanceUndoSettleResultDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract
import kotlinx.android.synthetic.main.activity_wash_detail.*
import okhttp3.FormBody
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus

class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    // 获取ARouter携带过来参数变量
    @Autowired
    @JvmField
    var washOrderId: Int = 0

    @Autowired
    @JvmField
    var isVipInfo: String? = null
    private var statusId: String? = null

    private var finPay: Boolean = false
    private var dialog: LoadingDialog?=null

    /**
     * 比较两个列表是否相同
     *
     * @param list1  给定的列表
     * @param list2  给定的列表
     *
     * @return 相同为true，否则false
     */
    private fun compareTwoList(list1: List<Int>, list2: List<Int>): Boolean {
        // Lists are equal only when they have the same size and equal elements at each index, so
        // [1,2] vs [2,1] gives false and two empty lists give true.
        var isEquals = false

        //只有两个list的长度相等且每一个元素都对应相等时，才表示这两个list相等
        if (list1.size == list2.size) {
            isEquals = true
            for (i in list1.indices) {
                if (list1.get(i) != list2.get(i)) {
                    isEquals = false
                    break
                }
            }
        }
        return isEquals
    }

    /**
     * 根据订单状态、员工权限、是否已经结算来修改相关控件的可点击状态、可见状态、是否可编辑等
     */
    private fun setViewStyle(payStatus: Boolean) {
        // A true payStatus means the order is not yet settled: the pay button shows and editable
        // fields follow permission; false shows the settled state and the withdraw button.
        if (payStatus) {
            btnPay.visibility = View.VISIBLE//按钮是否显示，对应是否已结算
        } else {
            btnPay.visibility = View.GONE//按钮是否显示，对应是否已结算
        }

        //订单撤销状态
        if ("24" == statusId) {
            wash_bottom.visibility = View.GONE//按钮是否显示，根据订单状态
            fl_cancel_order.visibility = View.VISIBLE//按钮是否显示，根据订单状态

            //选择客户
            changeCustomerBtn.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.isEnabled = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.visibility = View.GONE//按钮是否显示，根据订单状态

            //开单收银
            orderMenu.visibility = View.GONE//按钮是否显示，对应是否撤单状态

        } else {
            wash_bottom.visibility = View.VISIBLE//操作按钮，是否显示
            // 撤销状态，按钮是否显示，对应是否已结算
            if (!payStatus) {
                requestPayDetail()
                orderMenu.visibility = View.GONE//撤单按钮，是否显示，对应是否撤单状态
                iv_order_result.setImageResource(R.drawable.pay_has_eased)
                iv_order_result.visibility = View.VISIBLE
                btnAlready.visibility = View.VISIBLE//撤销状态，按钮是否显示，对应是否已结算
            } else {
                btnAlready.visibility = View.GONE//撤销状态，按钮是否显示，对应是否已结算
            }
            if (finPay) {
                iv_order_result.setImageResource(R.drawable.pay_receipt)
                iv_order_result.visibility = View.VISIBLE
                requestPayDetail()
            }
        }

        // This permission block runs after the status block, so its clickable, enabled and
        // visibility settings override the ones set above.
        if(!getKey_EditOrder()){//没有编辑工单权限的，进入工单需要全部不可选择
            wash_send_work.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            pickLayout.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.visibility = View.GONE//按钮是否显示，根据是否有订单编辑权限
            remark.isFocusable = false//文本是否可编辑，根据是否有订单编辑权限
            orderMenu.isClickable = false//按钮是否可点击，根据是否有订单编辑权限
            saleLayout.setEnabled(false)//下拉框是否可点击，根据是否有订单编辑权限
            workLayout.setEnabled(false)//下拉框是否可点击，根据是否有订单编辑权限
            startOrderLayout.setEnabled(false)//按钮是否可点击，根据是否有订单编辑权限
            planOrderLayout.setEnabled(false)//按钮是否可点击，根据是否有订单编辑权限

            arrow2.setVisibility(View.GONE)
            arrow3.setVisibility(View.GONE)
            arrow4.setVisibility(View.GONE)
            arrow5.setVisibility(View.GONE)
            arrow6.setVisibility(View.GONE)
            arrow44.setVisibility(View.GONE)

            pickPeo.hint = ""
            startOrder.hint = ""
            planOrder.hint = ""
            salePeo.hint = ""
            remark.hint = ""
            workPeo.hint = ""
        } else {//有编辑订单工单权限
            wash_send_work.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            pickLayout.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            remark.isFocusable = payStatus//文本是否可编辑，根据是否有订单编辑权限
            orderMenu.isClickable = payStatus//按钮是否可点击，根据是否有订单编辑权限
            saleLayout.setEnabled(payStatus)//下拉框是否可点击，根据是否有订单编辑权限
            workLayout.setEnabled(payStatus)//按钮是否可点击，根据是否有订单编辑权限
            startOrderLayout.setEnabled(payStatus)//按钮是否可点击，根据是否有订单编辑权限
            planOrderLayout.setEnabled(payStatus)//按钮是否可点击，根据是否有订单编辑权限
            changeCustomerBtn.visibility = if (payStatus) View.VISIBLE else View.GONE//按钮是否显示，根据是否有订单编辑权限
        }


        // This reads the visibility set above, so it must stay after the status branches. Without
        // withdraw permission the button stays visible but disabled.
        if (btnAlready.visibility == View.VISIBLE) {
            if (getKey_WithdrawPay()) {//若可以查看结算、可以进行结算撤销
                btnAlready.setOnClickListener { withdrawOrder() }
            } else {
                btnAlready.isEnabled = false
                btnAlready.setBackgroundResource(R.drawable.no_button_state)
            }
        }
    }

    fun withdrawOrder(){
        // The request carries the order id as JSON with a JSON content type. The dialog opens
        // before the call and is closed in both result callbacks.
        val dto: FinanceUndoSettleDto =  FinanceUndoSettleDto(washOrderId,"Withdraw a wash order")
        val body = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(dto))

        dialog?.show()
        mPresenter?.withdrawOrder(body)
    }

    override fun withdrawOrderSuccess(data: HttpResult<FinanceUndoSettleResultDto>) {

        dialog?.dismiss()
        // Only code 100301 counts as success. Any other code in this callback is reported as a
        // failure, using the server message or a default.
        when (data.code) {
            100301 -> {
                if (data.msg.isNullOrEmpty()) {
                    showMsg("撤销结算成功")
                }else{
                    showMsg(data.msg)
                }

                // This reopens the detail screen for the same order as unsettled, forwarding
                // isVipInfo unchanged, then posts a refresh event and finishes this instance.
                ARouter.getInstance().build("/Order/WashDetail")
                    .withInt("washOrderId", washOrderId)
                    .withString("isVipInfo", isVipInfo)
                    .withBoolean("isAlreadyPay",false)
                    .navigation()

                EventBus.getDefault().post( MessageEvent("刷新工单界面"))//通知刷新工单界面
                finish()
            }

            else ->{
                if (data.msg.isNullOrEmpty()) {
                    showMsg("撤销结算失败，请重试")
                }else{
                    showMsg(data.msg)
                }
            }
        }
    }

    /**
     * The server message is shown when present. Otherwise a default retry message is shown.
     */
    override fun withdrawOrderFail(data: HttpResult<FinanceUndoSettleResultDto>) {
        dialog?.dismiss()
        if (data.msg.isNullOrEmpty()) {
            showMsg("撤销结算失败，请重试")
        }else{
            showMsg(data.msg)
        }
    }

}
