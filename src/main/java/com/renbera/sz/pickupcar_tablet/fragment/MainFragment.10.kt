package com.renbera.sz.pickupcar_tablet.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.bean.StoreApplicationResultDto
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import okhttp3.FormBody

class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener {

    private var kzDialog: LoadingDialog? = null
    private var kzStatusId: Int = 0
    private var functionType: Int = 0

    private fun openCamera() {

        // activity!! throws if the fragment is not attached to an activity.
        CameraTool.capture(activity!!)

    }

    /**
     * 请求快准店铺设置
     */
    private fun requestKuaizhunStoreSetting(){
        val request = BaseRequest()
        // Sends a new BaseRequest serialized by Gson as the JSON body.
        val body = FormBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        // Shown before the request and dismissed in queryKuaizhunStoreSetting. While kzDialog is
        // null, the request runs with no dialog.
        kzDialog?.show()
        mPresenter?.queryKuaizhunStoreSetting(body)
    }

    override fun queryKuaizhunStoreSetting(data: HttpResult<StoreApplicationResultDto>) {
        kzDialog?.dismiss()
        when(data.code){
            // Only 100301 counts as success. Every other code shows the retry message. The dialog
            // is dismissed before this branch, so it closes on both paths.
            100301 -> {
                //请求成功
                if(data.biz != null && data.biz.stateId != null && data.biz.functionType != null){
                    kzStatusId = data.biz.stateId!!
                    functionType = data.biz.functionType!!
                    launchKuaizhun()
                }
            }
            else -> showMsg("快准采购功能请求失败，请重试")
        }
    }

    /**
     * 跳转快准采购、申请页面
     */
    private fun launchKuaizhun(){
        // Only state 3 opens the purchase page, passing functionType. Every other state, including
        // the default 0, opens the apply page with that state.
        when(kzStatusId){
            3 -> {
                ARouter.getInstance().build("/Repository/KuaizhunPurchase").withInt("functionType", functionType).navigation()
            }
            else-> {
                ARouter.getInstance().build("/Repository/KuaizhunApply").withInt("statusId", kzStatusId).navigation()
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.app_fragment_main
    }

    override fun lazyLoad() {
    }

    inner class RoleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var roleLayout: RelativeLayout? = itemView.findViewById(com.renbera.sz.R.id.roleLayout)
        var rolePic: ImageView? = itemView.findViewById(R.id.rolePic)
        var roleName: TextView? = itemView.findViewById(com.renbera.sz.R.id.roleName)
        var roleDiv: View? = itemView.findViewById(R.id.roleDiv)
    }

    inner class RoleAdapter(private val context: Context, private val data: List<UserRole>): RecyclerView.Adapter<RoleViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_role, null)
            return RoleViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
            if (data[position] == null)
                return

            if(data[position]?.rolePic != null){
                // rolePic is used as a drawable resource id.
                holder.rolePic?.setImageDrawable(resources.getDrawable(data[position]?.rolePic!!))
            }
            if(data[position]?.roleName != null && !data[position]?.roleName.isNullOrEmpty()){
                holder.roleName?.text = data[position]?.roleName
            }

            //点击角色时把该角色交给页面的点击处理
            holder.roleLayout?.setOnClickListener {
                // The bound role is stored as the view's tag so the fragment's onClick can tell
                // which role was tapped from the view alone.
                it.tag = data[position]
                this@MainFragment.onClick(it)
            }

            //hide last divider
            if(position == itemCount - 1){
                holder.roleDiv?.visibility = View.GONE
            }
        }

    }

    companion object {
        var realInstance: MainFragment? = null
        /**
         * Every read of instance constructs a new MainFragment. It never returns realInstance.
         */
        val instance: MainFragment get() = MainFragment()
    }

    /**
     * Preference-backed values read -1 while nothing is stored under the key.
     */
    private var STORE_ID : Int by Preference<Int>(Router.SETTINGS_STORE_ID, -1)

    private  var ROLE_ID :Int by Preference<Int>(Router.REPOSITORY_ROLE_ID,-1)

    private var SUB_DB_ID :Int by Preference<Int>(Router.SETTING_SUB_DB_ID, -1)

    private var USER_ID :Int by Preference<Int>(Router.SETTING_USER_ID, -1)

    /**
     * Reads as an empty string while nothing is stored under the key.
     */
    private var VIN_REGEX_RULE:String by Preference<String>(Router.SETTING_VIN_REGEX_RULE,"")

    //开单功能权限Key
    private var Key_CreateCustomer :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_EditCustomer :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_CreateOrder :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_EditOrder :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_FreeOrReduceProject :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_ProtectCustomerPhone :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_ModifyFittingDiscount :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_ModifyFittingPrice :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_ModifyOpenOrderTime :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_ModifyVisitEmployee :Boolean by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_OrderFiance by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_SynthesizeOrder_DoneUndone by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_VisitCreditOrder by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_VisitCustomerDetail by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_VisitOrderDetail by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_VisitPrePayOrder by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var Key_WithdrawPay by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    //订单管理权限
    private var key_CancelOrder by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var key_DeleteOrderRecord by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    private var key_ServiceOutStorage by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

    //仓库权限
    private var Key_RepositoryCheckList by Preference<Boolean>(Router.SETTING_VIN_REGEX_RULE,false)

}
