package com.renbera.sz.pickupcar_tablet.fragment

import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.adapter.ConstructionFunctionAdapter
import com.renbera.sz.pickupcar_tablet.bean.ConstructFunc
import com.renbera.sz.pickupcar_tablet.hybrid.KWBridgeWebView
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.MainFragPresenter
import com.tencent.smtt.sdk.ValueCallback
import okhttp3.MediaType
import okhttp3.RequestBody

class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener {

    private var mediaPopup: PopupWindowDialog? = null
    private var isGetData = false
    private var camera: List<String>? = null

    private var msgNum: Int = 0//待办事项数量
    private var dialog: LoadingDialog? = null
    private var kzDialog: LoadingDialog? = null
    private var h5Dialog: LoadingDialog? = null
    private var popupView: FrameLayout? = null
    private var popupItemAdapter: PopupAdapter? = null
    private var constructAdapter: ConstructionFunctionAdapter? = null
    private var popupWindow: PopupWindow? = null

    private var IS_NEED_CLEAR_HISTORY = false
    private var chooseDayOrMonth = 0
    private var roleId = 0
    private var showNativeConstruct = false
    private var vehicleInfo: ArrayList<String>? = null
    private var plateInfo: PlateInfo? = null

    /** HybridLayout **/
    private var mWebView: KWBridgeWebView? = null

    var mHybridLayout: LinearLayout? = null

    var mNativeLayout: LinearLayout? = null

    private var mIsLoading: Boolean = false
    var mTimeStampPageStarted: Long = 0

    /**
     * Preference-backed values are stored under the given key and fall back to the default when
     * unset, so 0 means no stored store.
     */
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    var pushUrl: String = ""
    private var keyWord = ""
    private var ROLE_ID: Int by Preference("ROLE_ID", 0)
    private var constructFuncList: List<ConstructFunc> = ArrayList()
    private var vehicleImagePath = ""

    /**
     * An empty string here means no VIN rule has been stored.
     */
    private var VIN_REGEX_RULE: String by Preference("VIN_REGEX_RULE", "")

    private var visitOrder = true
    private var visitCustomer = true
    private var visitReservation = true

    /**------------- 配置相关的后台存储--------------**/
    private var Key_CreateOrder: Boolean by Preference("Key_CreateOrder", true)

    //编辑订单
    private var Key_EditOrder: Boolean by Preference("Key_EditOrder", true)

    //撤销付款
    private var Key_WithdrawPay: Boolean by Preference("Key_WithdrawPay", true)

    //免单/赠送项目
    private var Key_FreeOrReduceProject: Boolean by Preference("Key_FreeOrReduceProject", true)

    //综合单查询
    private var Key_SynthesizeOrder_DoneUndone: Boolean by Preference("Key_SynthesizeOrder_DoneUndone", true)

    //客户电话保护
    private var Key_ProtectCustomerPhone: Boolean by Preference("Key_ProtectCustomerPhone", true)

    //查看工单明细
    private var Key_VisitOrderDetail: Boolean by Preference("Key_VisitOrderDetail", true)

    //查看客户明细
    private var Key_VisitCustomerDetail: Boolean by Preference("Key_VisitCustomerDetail", true)

    //	修改接车指派人
    private var Key_ModifyVisitEmployee: Boolean by Preference("Key_ModifyVisitEmployee", true)

    //	修改开单时间
    private var Key_ModifyOpenOrderTime: Boolean by Preference("Key_ModifyOpenOrderTime", true)

    //	修改附加项目工时费
    private var Key_ModifyFittingPrice: Boolean by Preference("Key_ModifyFittingPrice", true)

    //	修改附加项目折扣率
    private var Key_ModifyFittingDiscount: Boolean by Preference("Key_ModifyFittingDiscount", true)

    //	创建客户
    private var Key_CreateCustomer: Boolean by Preference("Key_CreateCustomer", true)

    //	编辑客户
    private var Key_EditCustomer: Boolean by Preference("Key_EditCustomer", true)

    //	销账工单
    private var Key_VisitPrePayOrder: Boolean by Preference("Key_VisitPrePayOrder", true)

    //	查询挂账
    private var Key_VisitCreditOrder: Boolean by Preference("Key_VisitCreditOrder", true)

    //	修改联系人
    private var visitContact = true

    //	工单金融
    private var Key_OrderFiance: Boolean by Preference("Key_OrderFiance", true)

    //	删除工单
    private var key_DeleteOrderRecord: Boolean by Preference("key_DeleteOrderRecord", true)

    //	取消工单
    private var key_CancelOrder: Boolean by Preference("key_CancelOrder", true)

    //	服务出库
    private var key_ServiceOutStorage: Boolean by Preference("key_ServiceOutStorage", true)

    //	仓库盘点清单
    private var Key_RepositoryCheckList: Boolean by Preference("Key_RepositoryCheckList", true)

    //	使用快准采购
    private var useKuaizhunPurchase = true

    private var USER_ID: Int by Preference("USER_ID", 0)
    private var SUB_DB_ID: Int by Preference("SUB_DB_ID", 0)
    private var h5Key = "" //用来标记UI操作主页面跳转的URL
    private var isPhoto = true   //是否拍照，不是则为选择照片
    /**
     * Request code 101, used to match the result of the multi-album picker.
     */
    private val OPEN_MORE_ALBUM = 101//选择多相册请求码
    /**
     * Holds the pending WebView file-chooser callback until a photo or album result comes back.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    private var whichPop = 0

    private var kzStatusId = 3
    //标记快准监控切换 功能
    private var functionType = 1

    //是否ocr接口 调用后H5的incvaluecallback
    private var fromH5CallOcr = false

    /**
     * Fetches the to-do count once each time the fragment enters. The flag is set before the
     * network check, so an entry with no connection skips the fetch until an exit animation or
     * onPause clears it.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter && !isGetData) {
            isGetData = true
            if (NetWorkUtil.isConnected) {//有网络连接
                val base = BaseRequest()
                // Sends an empty BaseRequest as a UTF-8 JSON body built with Gson.
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(base))
                mPresenter?.getTodoNum(body)
            }
        } else {
            // Any exit animation, or an enter animation while already flagged, clears the flag so
            // the next entry fetches again.
            isGetData = false
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
        // Clearing here makes the count reload after the fragment resumes and animates in again.
        isGetData = false
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only the "JPushMessage" event is handled. An empty pushUrl means no pending push page,
        // so nothing changes.
        if (event.message == "JPushMessage") {
            if (!pushUrl.isNullOrEmpty()) {
                // Set before the page is loaded, so this push load keeps the WebView history.
                IS_NEED_CLEAR_HISTORY = false
                //有推送并且不为空，跳转到h5页面，推送对应的页面；
                val nativeLayout = view!!.findViewById<LinearLayout>(R.id.nativeLayout)
                nativeLayout.visibility = View.GONE
                val hybridLayout = view!!.findViewById<LinearLayout>(R.id.hybridLayout)
                hybridLayout.visibility = View.VISIBLE

                // The native and construction layouts are hidden so only the hybrid layout shows
                // the pushed page.
                val constructionLayout = view!!.findViewById<View>(R.id.constructionLayout)
                constructionLayout.visibility = View.GONE
                setWebView(pushUrl)
                // Consumed after loading, so a repeated event does not reload the same URL.
                pushUrl = ""
            }
        }
    }

    companion object {
        var realInstance: MainFragment? = null

        /**
         * Always returns a new fragment. It does not set realInstance.
         */
        fun getInstance(): MainFragment {
            return MainFragment()
        }
    }

    override fun createPresenter(): MainFragContract.Presenter {
        return MainFragPresenter()
    }

}
