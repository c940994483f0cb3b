package com.renbera.sz.pickupcar_tablet.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.activity.MainActivity
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserDto
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import okhttp3.FormBody
import okhttp3.MediaType

class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener{
    private var visitOrder = false
    private var visitCustomer = false
    private var visitReservation = false
    private var visitContact = false

    private var popupWindow: PopupWindow? = null
    // 0 -> 从 roleName 弹出 popupwindow；其他 -> 从 conRoleName 弹出 popupwindow
    private var whichPop: Int = 0

    private fun initRoleMonitorPopupWindow(data: MutableList<UserRole>){
        for(index in 0 until data.size){
            // A role whose name matches none of these keeps its existing rolePic.
            when(data[index].roleName){
                "接车员" -> data[index].rolePic = R.drawable.main_picker
                "施工员" -> data[index].rolePic = R.drawable.main_worker
                "仓管员" -> data[index].rolePic = R.drawable.main_repository
                "财务" -> data[index].rolePic = R.drawable.main_finance
                "老板" -> data[index].rolePic = R.drawable.main_boss
            }
        }

        //计算pop高度
        val popHeight = when(data.size){
            // One row per role, at most five. Any other count, including zero or more than five,
            // falls back to the small qb_px_30 height, so the list would be clipped.
            1 -> R.dimen.qb_px_160
            2 -> R.dimen.qb_px_290
            3 -> R.dimen.qb_px_420
            4 -> R.dimen.qb_px_550
            5 -> R.dimen.qb_px_680
            else -> R.dimen.qb_px_30
        }

        // view!! and context!! throw if this runs while the fragment has no view, so call it only
        // while the fragment is attached and its view exists.
        val mView = LayoutInflater.from(context).inflate(R.layout.pop_role, view!!.findViewById<FrameLayout>(R.id.rootLayout), false)
        val rcy = mView.findViewById<RecyclerView>(R.id.roleRecycler)
        rcy.layoutManager = LinearLayoutManager(context)
        rcy.adapter = RoleAdapter(context!!, data)

        val width = resources.getDimension(R.dimen.qb_px_313).toInt()
        val height = resources.getDimension(popHeight).toInt()
        popupWindow = PopupWindow(mView, width, height)
        // The popup is given a background drawable so that taps outside it can dismiss it.
        val dw = ColorDrawable(0x10000000)
        popupWindow?.setBackgroundDrawable(dw)
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = false

        // Read when the popup opens, so set whichPop first to choose the anchor: 0 means roleName,
        // anything else means conRoleName.
        if(whichPop == 0) {
            val roleName = view!!.findViewById<TextView>(R.id.roleName)
            // API 24 及以上按屏幕坐标定位弹窗
            if (Build.VERSION.SDK_INT >= 24) {
                val loc = IntArray(2)
                roleName.getLocationOnScreen(loc) //获取在屏幕上的绝对坐标
                val xpos = loc[0]  // 获取 roleName 的左上横坐标
                val ypos = loc[1]  // 获取 roleName 的左上纵坐标
                // The popup's left edge is shifted qb_px_10 right of the anchor, and its top sits
                // at the anchor's bottom edge.
                popupWindow?.showAtLocation(roleName, Gravity.NO_GRAVITY, xpos + resources.getDimension(R.dimen.qb_px_10).toInt(),
                        ypos + roleName.height)
            } else {
                popupWindow?.showAsDropDown(roleName)
            }
        } else{
            val conRoleName = view!!.findViewById<TextView>(R.id.conRoleName)
            // API 24 及以上按屏幕坐标定位弹窗
            if (Build.VERSION.SDK_INT >= 24) {
                val loc = IntArray(2)
                conRoleName.getLocationOnScreen(loc) //获取在屏幕上的绝对坐标
                val xpos = loc[0]  // 获取 conRoleName 的左上横坐标
                val ypos = loc[1]  // 获取 conRoleName 的左上纵坐标
                popupWindow?.showAtLocation(conRoleName, Gravity.NO_GRAVITY, xpos + resources.getDimension(R.dimen.qb_px_10).toInt(),
                        ypos + conRoleName.height)
            } else {
                popupWindow?.showAsDropDown(conRoleName)
            }
        }
    }

    /****************************************动态权限修改*************************************************/
    /**
     * 获取动态权限
     */
    fun requestDynamicRights(roleId: Int){
        val dto = RightForStoreUserDto(mutableListOf(3, 18, 1, 4, 5, 255, 466, 500, 501, 658, 19, 606, 610, 675, 676,
                386, 518, 50, 133, 35, 51, 6, 671, 101, 29, 519, 344, 595))
        // FormBody.create is RequestBody's static factory, so the body is the Gson JSON with a
        // JSON media type, not form fields.
        val body = FormBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(dto))
        mPresenter?.dynamicQueryRights(body)
    }

    /**
     * 设置动态权限标识
     */
    private fun initRights(){
        // Every flag is set to true, whatever the query returned.
        visitOrder = true
        visitCustomer = true
        visitReservation = true
        //动态权限
        setKey_CreateOrder(true)
        setKey_EditOrder(true)
        setKey_WithdrawPay(true)
        setKey_FreeOrReduceProject(true)
        setKey_SynthesizeOrder_DoneUndone(true)
        setKey_ProtectCustomerPhone(true)
        setKey_VisitOrderDetail(true)
        setKey_VisitCustomerDetail(true)
        setKey_ModifyVisitEmployee(true)
        setKey_ModifyOpenOrderTime(true)
        setKey_ModifyFittingPrice(true)
        setKey_ModifyFittingDiscount(true)
        setKey_CreateCustomer(true)
        setKey_EditCustomer(true)
        setKey_VisitPrePayOrder(true)
        setKey_VisitCreditOrder(true)
        visitContact = true
        setKey_OrderFiance(true)
        setKey_DeleteOrderRecord(true)
        setKey_CancelOrder(true)
        // Only these three flags are copied to MainActivity. If getInstance() returns null,
        // nothing is copied.
        MainActivity.getInstance()?.visitOrder = visitOrder
        MainActivity.getInstance()?.visitCustomer = visitCustomer
        MainActivity.getInstance()?.visitContact = visitContact
    }
}
