package com.renbera.sz.module_order.wash.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.LabouPrprojectResultDto
import com.renbera.sz.module_order.bean.WashCarOrderSingleResultDto
import com.renbera.sz.module_order.wash.adapter.ProjectAdapter
import com.renbera.sz.module_order.wash.adapter.VipComboAdapter
import com.renbera.sz.module_order.wash.mvp.contract.WashDetailContract

/**
 * Shows a single car-wash order: customer, plate, staff, WeChat binding, times, price, and the
 * selected package or project. The view switches to read-only when the order is paid.
 */
class WashDetailActivity : BaseMvpActivity<WashDetailContract.View, WashDetailContract.Presenter>(), WashDetailContract.View {

    var washDetail : WashCarOrderSingleResultDto? =null
    private var initWashDetail : WashCarOrderSingleResultDto? =null

    private var dialog : LoadingDialog? =null

    private var projectAdapter: ProjectAdapter?=null
    private var comboAdapter: VipComboAdapter?=null

    private var oldPlate :String =""
    private var plateNumber :String? = null

    private var handleType = 0//0 正常 1 返工
    var customerId : Int =0
    private var carId : Int =0
    private var projectId =0
    private var comboId =0
    private var    saleIds: List<Int>? =null
    private var workIds: List<Int>? =null

    var isAlreadyPay :Boolean =false
    var isVipInfo: String? = null

    var weChatCusId : Int =0

    private var globalProjects : MutableList<LabouPrprojectResultDto>?=null

    var reportId :Int=0

    /**
     * This fills every view from washDetail and does nothing when washDetail is null. It also sets
     * the ids, handleType and the payment flags that later actions use.
     */
    private fun setDetail(){
        if (washDetail!=null){
            initWashDetail = washDetail
            // customerId, carId and carNo must be non-null here, because !! throws otherwise.
            customerId = washDetail!!.customerId!!
            carId = washDetail!!.carId!!
            plateNumber = washDetail!!.carNo!!
            oldPlate = washDetail!!.carNo!!.trim()
            //车牌号
            findViewById<TextView>(R.id.carPlate).text = washDetail!!.carNo
            //跳转
            findViewById<RelativeLayout>(R.id.cusAfter).setOnClickListener(CustomerAfterClickListener(this))
            //派工技师
            if (washDetail?.pgworkEmployeeIds != null && washDetail!!.pgworkEmployeeIds!!.size>0){
                val pgworkEmployeeString = StringBuilder()
                pgworkEmployeeString.append("派工技师:")
                // "、" goes between names but not after the last, so two ids give "派工技师:A、B".
                for (i in washDetail!!.pgworkEmployeeIds!!.indices){
                    if ( i!= washDetail!!.pgworkEmployeeIds!!.size-1){
                        pgworkEmployeeString.append(getAdviserString(washDetail!!.pgworkEmployeeIds!![i])).append("、")
                    }else{
                        pgworkEmployeeString.append(getAdviserString(washDetail!!.pgworkEmployeeIds!![i]))
                    }
                }
                findViewById<TextView>(R.id.wash_send_work_txt).text = pgworkEmployeeString.toString().trim()
            }
            //reportId
            if (washDetail?.reportId!=null){
                // reportId changes only for positive values; zero or negative leaves the value it
                // already had.
                washDetail!!.reportId?.let {
                    if (it>0) reportId =it
                }
            }
            if (reportId>0){
                //查看详情
                findViewById<TextView>(R.id.wash_send_work).text="查看详情"
                if (findViewById<TextView>(R.id.wash_send_work).text.trim()=="查看详情"){
                    findViewById<TextView>(R.id.wash_send_work).setOnClickListener(ViewDetailClickListener(this))
                }
            }else{
                // The start-dispatch listener is attached only while the button is clickable and
                // still reads "开始派工".
                if (findViewById<TextView>(R.id.wash_send_work).isClickable && findViewById<TextView>(R.id.wash_send_work).text.trim()=="开始派工"){
                    //开始派工
                    findViewById<TextView>(R.id.wash_send_work).setOnClickListener(StartWorkClickListener(this))
                }
            }

            //客户
            val carOwner = if (washDetail!!.customerName.isNullOrEmpty()) "姓名未填写"else washDetail!!.customerName
            // Only numbers of 11 to 15 characters are shown; an empty or out-of-range mobile
            // becomes the placeholder "无手机号".
            val carOwnerPhone = if (washDetail!!.mobile.isNullOrEmpty() || washDetail!!.mobile!!.length>15 || washDetail!!.mobile!!.length<11){
                "无手机号"
            }else{
                // Masking applies only when isCurrentServiceadvisor is exactly false; null shows
                // the full number. An 11-digit number such as 13812345678 becomes 138****5678, and
                // a longer one keeps everything after its seventh character.
                if (washDetail!!.isCurrentServiceadvisor!=null && washDetail!!.isCurrentServiceadvisor == false){
                    //前三后四加密
                    "${washDetail!!.mobile?.substring(0,3)}****${washDetail!!.mobile?.substring(7,washDetail?.mobile!!.length)}"
                }else{
                    washDetail!!.mobile
                }
            }
            //顾问状态
            if (washDetail?.employeeId != null && washDetail?.employeeId!! >0){
                setPick(washDetail!!.employeeId!!)
            }
            saleIds = washDetail!!.saleEmployeeId
            workIds = washDetail!!.workEmployeeId

            findViewById<TextView>(R.id.carOwner).text = "$carOwner $carOwnerPhone"
            //公众号绑定状态
            if (washDetail?.wxAccountId  == null){
                findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
            }else if (washDetail?.wxAccountId!!>0){
                findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.VISIBLE
                findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.washDetailWechatPic).visibility = View.GONE
                findViewById<TextView>(R.id.washDetailWechatTxt).visibility = View.GONE
                findViewById<FrameLayout>(R.id.washDetailWechatLayout).visibility = View.GONE
            }
            weChatCusId = washDetail!!.customerId!!
            if (washDetail?.isFollow == null){
                findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                // The bind action depends on the phone: with no usable number the owner must scan,
                // otherwise a phone-based bind is offered. isFollow null and false use different
                // listener classes.
                if (carOwnerPhone.isNullOrEmpty() || carOwnerPhone!!.trim() == "无手机号"){
                    findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WechatScanBindClickListener(this))
                }else {
                    findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WechatBindClickListener(this))
                }
            }else{
                if (washDetail?.isFollow!!){
                    findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_bind)
                    findViewById<TextView>(R.id.washDetailWechatTxt).text = "解除绑定"
                    //wechat unbind
                    findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WechatUnbindClickListener(this))
                }else{
                    findViewById<ImageView>(R.id.washDetailWechatPic).setImageResource(R.drawable.wechat_unbind)
                    findViewById<TextView>(R.id.washDetailWechatTxt).text = "扫码绑定"
                    if (carOwnerPhone.isNullOrEmpty() || carOwnerPhone!!.trim() == "无手机号"){
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WechatScanBindClickListenerB(this))
                    }else {
                        findViewById<FrameLayout>(R.id.washDetailWechatLayout).setOnClickListener(WechatBindClickListenerB(this))
                    }
                }
            }

            findViewById<TextView>(R.id.startOrder).text = washDetail!!.startTime//开始时间
            findViewById<TextView>(R.id.planOrder).text = washDetail!!.planfinishtime//预计完成的时间
            // A non-empty finish time means the order is completed, so the main button switches to
            // rework and handleType becomes 1.
            if (!washDetail!!.finishTime.isNullOrEmpty()){
                findViewById<TextView>(R.id.endOrder).text = washDetail!!.finishTime//完成时间
                //返工
                findViewById<Button>(R.id.btnHandle).text = "返工"
                handleType = 1
            }
            // remark must be non-null; an empty string is accepted.
            findViewById<EditText>(R.id.remark).setText(washDetail!!.remark!!) //备注
            if (washDetail!!.saleEmployeeId!=null && washDetail!!.saleEmployeeId!!.size>0) setSale(washDetail!!.saleEmployeeId!!) ////销售顾问
            if (washDetail!!.workEmployeeId!=null && washDetail!!.workEmployeeId!!.size>0) setWork(washDetail!!.workEmployeeId!!)//洗车技工
            //总价
            findViewById<TextView>(R.id.sumPrice).text = "¥${String.format("%.2f",washDetail!!.totalPrice!!)}元"

            // The loading dialog is dismissed here only for non-VIP customers. Any value other
            // than null, "False" or "True" leaves the VIP icon unchanged and skips initVipCombo.
            if (isVipInfo==null){
                dialog!!.dismiss()
                findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                initVipCombo(washDetail?.customerId!!,washDetail?.carId!!)
            }else if (isVipInfo=="False"){
                dialog!!.dismiss()
                findViewById<ImageView>(R.id.isVip).visibility = View.GONE
                initVipCombo(washDetail?.customerId!!,washDetail?.carId!!)
            }else if (isVipInfo=="True"){
                findViewById<ImageView>(R.id.isVip).visibility = View.VISIBLE
                initVipCombo(washDetail?.customerId!!,washDetail?.carId!!)
            }

            //logo
            val imgUrl = washDetail?.logo!!
            // A logo is loaded only if it starts with one of the listed resource hosts and has a
            // path after the host. Anything else shows the default car picture.
            if (imgUrl.isNullOrEmpty()) findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
            else {
                if (washDetail!!.logo!!.trim().startsWith("http://res.app.example") && washDetail!!.logo!!.trim().replace("http://res.app.example","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                }else if (washDetail!!.logo!!.trim().startsWith("http://res.test.app.example") && washDetail!!.logo!!.trim().replace("http://res.test.app.example","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                } else if (washDetail!!.logo!!.trim().startsWith("http://res.dev.test.app.example:58211") && washDetail!!.logo!!.trim().replace("http://res.dev.test.app.example:58211","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                } else if (washDetail!!.logo!!.trim().startsWith("http://192.168.1.63:58211") && washDetail!!.logo!!.trim().replace("http://192.168.1.63:58211","").isNotEmpty()) {
                    Glide.with(this).load(washDetail!!.logo).into(findViewById(R.id.carPic))
                }else {
                    findViewById<ImageView>(R.id.carPic).setImageResource(R.drawable.scan_automobile)
                }
            }
            initTimeClick()

            var carProjectsExtend : MutableList<LabouPrprojectResultDto> ?= null

            // Package and project preselection happens here only for non-VIP customers.
            if (isVipInfo==null || isVipInfo=="False"){
                if (washDetail!!.washCarVipPackages!=null && washDetail!!.washCarVipPackages!!.size>0){
                    for (wcvp in washDetail!!.washCarVipPackages!!){
                        // If several packages have isProject set, the last one in the list sets
                        // comboId.
                        if (wcvp.isProject!!) comboId = wcvp.id!!
                    }
                }
                if (washDetail!!.washCarProjects!=null && washDetail!!.washCarProjects!!.size>0){
                    // Only the first wash project is used; the others are ignored.
                    projectId = washDetail!!.washCarProjects!![0].labourProjectId!!
                    if (isAlreadyPay){
                        carProjectsExtend = mutableListOf()
                        // globalProjects must already be loaded when the order is paid. The paid
                        // view lists only the entries whose id matches projectId.
                        for (i in globalProjects!!.indices){
                            if (projectId == globalProjects!![i].id) carProjectsExtend.add(globalProjects!![i])
                        }
                    }
                }

                //显示支付状态combo显示选中的套餐
                if (comboId!=0 && projectId == 0){
                    if (comboAdapter!=null){
                        comboAdapter!!.setSelect(comboId)
                    }else{
                        showMsg("后台接口出错")
                    }
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                    }
                }else if (comboId==0 && projectId != 0){
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        if (carProjectsExtend!=null && carProjectsExtend.size>0){
                            projectAdapter?.setData(carProjectsExtend)
                            projectAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        projectAdapter!!.setSelect(projectId)
                    }
                }else if (comboId != 0 && projectId != 0){

                }
            }

            // This check runs before the non-edit branch below sets isAlreadyPay to true, so that
            // branch does not stop this listener from being attached.
            if (!isAlreadyPay){
                findViewById<Button>(R.id.changeCustomerBtn).setOnClickListener(ChangeCustomerClickListener(this))
            }

            //editOrderActivity
            if (!getKey_EditOrder()){
                isAlreadyPay =true

                if (washDetail!!.washCarVipPackages!=null && washDetail!!.washCarVipPackages!!.size>0){
                    for (wcvp in washDetail!!.washCarVipPackages!!){
                        if (wcvp.isProject!!) comboId = wcvp.id!!
                    }
                }
                if (washDetail!!.washCarProjects!=null && washDetail!!.washCarProjects!!.size>0){
                    projectId = washDetail!!.washCarProjects!![0].labourProjectId!!
                    if (isAlreadyPay){
                        carProjectsExtend = mutableListOf()
                        for (i in globalProjects!!.indices){
                            if (projectId == globalProjects!![i].id) carProjectsExtend.add(globalProjects!![i])
                        }
                    }
                }

                //显示支付状态combo显示选中的套餐
                if (comboId!=0 && projectId == 0){
                    if (comboAdapter!=null){
                        comboAdapter!!.setSelect(comboId)
                    }else{
                        showMsg("后台接口出错")
                    }
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.proLayout).visibility = View.GONE
                        comboAdapter?.setAlreadyPay(true)
                        comboAdapter?.notifyDataSetChanged()
                    }
                }else if (comboId==0 && projectId != 0){
                    if (isAlreadyPay){
                        findViewById<RelativeLayout>(R.id.vipLayout).visibility = View.GONE
                        projectAdapter?.setAlreadyPay(true)
                        if (carProjectsExtend!=null && carProjectsExtend.size>0){
                            projectAdapter?.setData(carProjectsExtend)
                            projectAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        projectAdapter!!.setSelect(projectId)
                    }
                }else if (comboId != 0 && projectId != 0){

                }

            }

        }
    }

}
