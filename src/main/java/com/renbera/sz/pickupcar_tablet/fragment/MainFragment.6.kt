package com.renbera.sz.pickupcar_tablet.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.assistne.icondottextview.IconDotTextView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.PendingTotalRecordResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract

class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View,View.OnClickListener{
    /**
     * 角色ID
     */
    var roleId=0
    /**
     * 做小菊花
     */
    private var dialog: LoadingDialog?=null
    /**
     * 消息数量
     */
    private var msgNum=0
    /**
     * 车辆信息
     */
    private var vehicleInfo:ArrayList<String>?=null
    /**
     * 车牌号或vin
     */
    private var keyWord:String?=null
    /**
     * 车辆图片路径
     */
    private var vehicleImagePath:String?=null
    /**
     * Called when the customer lookup finds no customer. It sends the user to the licence screen
     * or the create screen, or shows a message when creation is not permitted.
     */
    override fun queryCustomerFailure(data: HttpResult<List<VipCustomerResultDto>>) {
        // The loading dialog is closed before any navigation. It must have been created before the
        // lookup started.
        dialog!!.dismiss()
        // Keywords from 1 to 10 characters are treated as plate numbers. Anything longer, or an
        // empty keyword, goes to the create screen as a VIN. keyWord must be set before the
        // lookup, since a null here throws.
        if (keyWord!!.isNotEmpty() && keyWord!!.length<11){
            // With more than one vehicle-info entry and an image path, the user goes to the
            // licence screen (goWhere 2) instead of being offered customer creation.
            if (vehicleInfo!=null && vehicleInfo!!.size>1 && !vehicleImagePath.isNullOrEmpty()){
                //去车辆行驶证界面
                ARouter.getInstance().build("/Car/VehicleLicense").withStringArrayList("listResult",vehicleInfo!!)
                        .withString("imgPath",vehicleImagePath).withInt("goWhere",2).navigation()
                // Returning here keeps the create screen from also opening on top of the licence
                // screen.
                return
            }
            // Creating a customer needs this permission. Without it the user is only told that the
            // customer does not exist.
            if (getKey_CreateCustomer()){
                ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber",keyWord).withInt("from",0).navigation()
            }else{
                showMsg("客户不存在，但当前用户无权创建客户")
            }
        }else{
            if (getKey_CreateCustomer()){
                ARouter.getInstance().build("/Car/CreateOrEdit").withString("newVin",keyWord).withInt("from",0).navigation()
            }else{
                showMsg("客户不存在，但当前用户无权创建客户")
            }
        }
    }
    override fun getTodoNum(data: HttpResult<PendingTotalRecordResultDto>) {
        // Only code 100301 updates the badges. Any other code, or a null biz, leaves every badge
        // as it was.
        if (data.code== 100301){
            if (data.biz!=null){
                if (data.biz.pendingDateTotalRecord!=null){
                    if (data.biz.pendingDateTotalRecord>0){
                        view!!.findViewById<IconDotTextView>(R.id.reserveNum).visibility=View.VISIBLE
                        // The raw count is set first and then replaced with "99+" above 99, so 150
                        // shows "99+" and 99 shows "99". A null or zero count hides the badge.
                        view!!.findViewById<IconDotTextView>(R.id.reserveNum).setDotText(data.biz.pendingDateTotalRecord)
                        if (data.biz.pendingDateTotalRecord>99){
                            view!!.findViewById<IconDotTextView>(R.id.reserveNum).setDotText("99+")
                        }
                    }else{
                        view!!.findViewById<IconDotTextView>(R.id.reserveNum).visibility=View.GONE
                    }
                }else{
                    view!!.findViewById<IconDotTextView>(R.id.reserveNum).visibility=View.GONE
                }
                if (data.biz.pendingPriceTotalRecord!=null){
                    if (data.biz.pendingPriceTotalRecord>0){
                        view!!.findViewById<IconDotTextView>(R.id.prePriceNum).visibility=View.VISIBLE
                        view!!.findViewById<IconDotTextView>(R.id.prePriceNum).setDotText(data.biz.pendingPriceTotalRecord)
                        if (data.biz.pendingPriceTotalRecord>99){
                            view!!.findViewById<IconDotTextView>(R.id.prePriceNum).setDotText("99+")
                        }
                    }else{
                        view!!.findViewById<IconDotTextView>(R.id.prePriceNum).visibility=View.GONE
                    }
                }else{
                    view!!.findViewById<IconDotTextView>(R.id.prePriceNum).visibility=View.GONE
                }
                if (data.biz.pendingSettlementTotalRecord!=null){
                    if (data.biz.pendingSettlementTotalRecord>0){
                        view!!.findViewById<IconDotTextView>(R.id.prePayNum).visibility=View.VISIBLE
                        view!!.findViewById<IconDotTextView>(R.id.prePayNum).setDotText(data.biz.pendingSettlementTotalRecord)
                        if (data.biz.pendingSettlementTotalRecord>99){
                            view!!.findViewById<IconDotTextView>(R.id.prePayNum).setDotText("99+")
                        }
                    }else{
                        view!!.findViewById<IconDotTextView>(R.id.prePayNum).visibility=View.GONE
                    }
                }else{
                    view!!.findViewById<IconDotTextView>(R.id.prePayNum).visibility=View.GONE
                }
                if (data.biz.pendingOnAccountTotalRecord!=null){
                    if (data.biz.pendingOnAccountTotalRecord>0){
                        view!!.findViewById<IconDotTextView>(R.id.finPayNum).visibility=View.VISIBLE
                        view!!.findViewById<IconDotTextView>(R.id.finPayNum).setDotText(data.biz.pendingOnAccountTotalRecord)
                        if (data.biz.pendingOnAccountTotalRecord>99){
                            view!!.findViewById<IconDotTextView>(R.id.finPayNum).setDotText("99+")
                        }
                    }else{
                        view!!.findViewById<IconDotTextView>(R.id.finPayNum).visibility=View.GONE
                    }
                }else{
                    view!!.findViewById<IconDotTextView>(R.id.finPayNum).visibility=View.GONE
                }
                if (data.biz.pendingVisitTotalRecord!=null){
                    if (data.biz.pendingVisitTotalRecord>0){
                        view!!.findViewById<IconDotTextView>(R.id.feedbackNum).visibility=View.VISIBLE
                        view!!.findViewById<IconDotTextView>(R.id.feedbackNum).setDotText(data.biz.pendingVisitTotalRecord)
                        if (data.biz.pendingVisitTotalRecord>99){
                            view!!.findViewById<IconDotTextView>(R.id.feedbackNum).setDotText("99+")
                        }
                    }else{
                        view!!.findViewById<IconDotTextView>(R.id.feedbackNum).visibility=View.GONE
                    }
                }else{
                    view!!.findViewById<IconDotTextView>(R.id.feedbackNum).visibility=View.GONE
                }
                if (data.biz.unReadMessage!=null){
                    if (data.biz.unReadMessage>0){
                        // msgNum follows the unread count and drops to 0 when the count is null or
                        // zero. The same count drives both msgCenterNum and conMsgCenterNum.
                        msgNum=data.biz.unReadMessage
                        view!!.findViewById<IconDotTextView>(R.id.msgCenterNum).visibility=View.VISIBLE
                        view!!.findViewById<IconDotTextView>(R.id.msgCenterNum).setDotText(data.biz.unReadMessage)
                        if (data.biz.unReadMessage>99){
                            view!!.findViewById<IconDotTextView>(R.id.msgCenterNum).setDotText("99+")
                        }
                        view!!.findViewById<IconDotTextView>(R.id.conMsgCenterNum).visibility=View.VISIBLE
                        view!!.findViewById<IconDotTextView>(R.id.conMsgCenterNum).setDotText(data.biz.unReadMessage)
                        if (data.biz.unReadMessage>99){
                            view!!.findViewById<IconDotTextView>(R.id.conMsgCenterNum).setDotText("99+")
                        }
                    }else{
                        msgNum=0
                        view!!.findViewById<IconDotTextView>(R.id.msgCenterNum).visibility=View.GONE
                        view!!.findViewById<IconDotTextView>(R.id.conMsgCenterNum).visibility=View.GONE
                    }
                }else{
                    msgNum=0
                    view!!.findViewById<IconDotTextView>(R.id.msgCenterNum).visibility=View.GONE
                    view!!.findViewById<IconDotTextView>(R.id.conMsgCenterNum).visibility=View.GONE
                }
            }
        }
    }
    /**
     * 请求角色信息
     */
    fun requestDynamicRoles(){
        val request=BaseRequest()
        // The body is the JSON of a fresh BaseRequest, sent as UTF-8 application/json. With no
        // presenter attached, nothing is sent.
        val requestBody=okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),Gson().toJson(request))
        mPresenter?.dynamicQueryRoles(requestBody)
    }

    override fun dynamicQueryRoles(data: HttpResult<List<UserRole>>) {
        if (data.code== 100301){
            // A success code with a null or empty list shows neither the popup nor a message.
            if (data.biz!=null && data.biz.size>0){
                // 角色ID为0或角色名为空时视为列表异常
                var flag=0
                for (i in 0 until data.biz.size){
                    // && binds tighter than ||, so an entry is flagged when its roleId equals 0 or
                    // its roleName is null.
                    if (data.biz[i].roleId!=null && data.biz[i].roleId==0 ||data.biz[i].roleName==null){
                        flag=1
                    }
                    // The rename changes the list in place, so the popup shows "仓管员" in place of
                    // "仓库". The loop goes on after a flag, so every entry is renamed.
                    if (data.biz[i].roleName=="仓库"){
                        data.biz[i].roleName="仓管员"
                    }
                }
                // One flagged entry blocks the whole popup, not just that role.
                if (flag==0){
                    initRoleMonitorPopupWindow(data.biz)
                }else{
                    showMsg("获取角色列表出错，稍后再试")
                }
            }
        }else{
            showMsg("获取角色列表出错，稍后再试")
        }
    }
}
