/*
 * Runs the tablet home screen and switches it between native dashboards and an embedded H5 web
 * page, chosen by the stored role id. The presenter carries every server call: to-do counts,
 * store-user rights, the role list, construction statistics, customer lookup and store settings.
 * Its callbacks here redraw badges and panels, set permission flags or navigate with ARouter. The
 * H5 page reaches native code through bridge methods such as jumpRoute, and answers go back
 * through resultToJs. State ties each request to its later answer: h5Key follows a camera, album
 * or VIN request to its activity result, and keyWord, vehicleInfo and vehicleImagePath follow an
 * OCR result into the customer callbacks.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.assistne.icondottextview.IconDotTextView
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.gson.Gson
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseJsResponse
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.base.ClickFilterHook
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PlateInfo
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.jh.JakeTool
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.DateTool
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.utils.LogUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.webview_nativejsbridge.WVJBWebView
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.bean.StoreApplicationResultDto
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.activity.MainActivity
import com.renbera.sz.pickupcar_tablet.adapter.ConstructionFunctionAdapter
import com.renbera.sz.pickupcar_tablet.bean.BaseResponse
import com.renbera.sz.pickupcar_tablet.bean.ConstructFunc
import com.renbera.sz.pickupcar_tablet.bean.H5BackMedia
import com.renbera.sz.pickupcar_tablet.bean.H5HomeRole
import com.renbera.sz.pickupcar_tablet.bean.H5Media
import com.renbera.sz.pickupcar_tablet.bean.H5MessageCount
import com.renbera.sz.pickupcar_tablet.bean.H5Ocr
import com.renbera.sz.pickupcar_tablet.bean.H5OrderInfo
import com.renbera.sz.pickupcar_tablet.bean.H5Pic
import com.renbera.sz.pickupcar_tablet.bean.H5RoleRight
import com.renbera.sz.pickupcar_tablet.bean.H5Route
import com.renbera.sz.pickupcar_tablet.bean.H5Vin
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.PendingTotalRecordResultDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserInfo
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerDto
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.bean.WorkshopStateDto
import com.renbera.sz.pickupcar_tablet.bean.WorkshopStateResultDto
import com.renbera.sz.pickupcar_tablet.constant.ErrorMsg
import com.renbera.sz.pickupcar_tablet.constant.UnauthorizedEnum
import com.renbera.sz.pickupcar_tablet.hybrid.KWBridgeWebView
import com.renbera.sz.pickupcar_tablet.hybrid.KWNativeHandler
import com.renbera.sz.pickupcar_tablet.hybrid.KWRouteHelper
import com.renbera.sz.pickupcar_tablet.hybrid.KWWebViewPools
import com.renbera.sz.pickupcar_tablet.listener.HandleBackListener
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.MainFragPresenter
import com.tbruyelle.rxpermissions2.Permission
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The presenter calls the MainFragContract.View overrides below with server results. This class is
 * also the click listener for the pickup tiles, but every click it gets is sent through
 * ClickFilterHook first.
 */
class MainFragment : BaseMvpFragment<MainFragContract.View, MainFragContract.Presenter>(), MainFragContract.View, View.OnClickListener {

    /**
     * Camera and album chooser shown when H5 asks for media; initPopupWindow builds a new instance
     * on each request.
     */
    private var mediaPopup: PopupWindowDialog? = null
    /**
     * Guards onCreateAnimation, so one entering animation fetches the to-do count once. onPause
     * and any other animation clear it.
     */
    private var isGetData = false
    /**
     * Holds the two chooser labels set by initPopupWindow. Because it is lateinit, reading it
     * before the first H5 media request throws.
     */
    private lateinit var camera: MutableList<String> //可选操作

    /**
     * Set by getTodoNum, which resets it to 0 when the count is missing or not positive.
     * returnH5MessageCount sends it to H5.
     */
    private var msgNum: Int = 0//待办事项数量
    /**
     * Spinner for the customer lookup that follows an OCR result. It is shown just before
     * queryCustomer and dismissed in both customer callbacks and in showError, which use !!, so
     * initData must have created it first.
     */
    private var dialog: LoadingDialog? = null
    /**
     * One spinner shared by the construction-statistics and store-setting requests. Each of their
     * callbacks dismisses it, and so does showError.
     */
    private var kzDialog: LoadingDialog? = null
    var h5Dialog: LoadingDialog? = null
    /**
     * Root of the media chooser layout. Its recycler gets popupAdapter.
     */
    private var popupView: FrameLayout? = null
    private var popupItemAdapter: PopupAdapter? = null
    private var popupAdapter: PopupAdapter? = null
    private var constructAdapter: ConstructionFunctionAdapter? = null
    /**
     * Role list popup. initRoleMonitorPopupWindow builds a new one each time a role list arrives.
     */
    internal var popupWindow: PopupWindow? = null

    /**
     * Each layout switch in this class sets it: true when a native layout is shown, false when the
     * H5 layout is shown.
     */
    var IS_NEED_CLEAR_HISTORY = false // 切换到Native视图时标记需清除网页历史
    var chooseDayOrMonth = 0 //施工总价计算类型， 0日
    var roleId = 0
    /**
     * Decides what role 4 gets. When true, initData and the H5 home route show the native
     * construction dashboard. When false, initData loads the H5 root page and the home route
     * ignores role 4. It starts false, and nothing in this class sets it.
     */
    var showNativeConstruct = false
    /**
     * Text list from the driving-license OCR. Index 0 becomes keyWord, and a list longer than one
     * sends the customer callbacks to the license page.
     */
    private var vehicleInfo: ArrayList<String>? = null
    /**
     * Plate result from the OCR screen. Only its plateNumber is used, as the lookup keyword.
     */
    private var plateInfo: PlateInfo? = null

    /** HybridLayout **/
    var mWebView: KWBridgeWebView? = null

    /**
     * Holds the web view. setWebView adds it at index 0, and clearWebView removes it.
     */
    var mHybridLayout: LinearLayout? = null

    /**
     * Native dashboard container. The H5 home route shows and hides it directly.
     */
    var mNativeLayout: LinearLayout? = null

    /**
     * setWebView sets this back to false whenever it creates a new web view.
     */
    internal var mIsLoading: Boolean = false
    /**
     * Starts at 0. logTimeUsedInPageLoaded logs nothing for a start time of 0 or less.
     */
    var mTimeStampPageStarted: Long = 0

    /**
     * Read and written through Preference under the key shown. With USER_ID, SUB_DB_ID and ROLE_ID
     * it makes up the UserInfo put into every H5 URL built here.
     */
    internal var STORE_ID: Int by Preference("STORE_ID", 0)
    /**
     * onMessageEvent loads this URL once and then clears it. While it is empty, the push event
     * does nothing.
     */
    var pushUrl: String = ""
    /**
     * Plate or VIN text taken from an OCR result. Its length picks the plate branch or the VIN
     * branch in the customer callbacks.
     */
    private var keyWord = ""
    /**
     * Picks the layout in initData. The H5 home route and h5DynamicRequestPermission overwrite it.
     */
    internal var ROLE_ID: Int by Preference("ROLE_ID", 0)
    /**
     * Backs the construction grid. initConstructModule fills it with eight entries, and rights 344
     * and 595 add or remove entries by index.
     */
    private var constructFuncList: MutableList<ConstructFunc> = ArrayList()
    /**
     * Image path sent with a driving-license OCR result. An empty value stops the customer
     * callbacks from opening the license page.
     */
    private var vehicleImagePath = ""

    /**
     * Rule passed to CarInfoValidateUtil.isVin for scanned VINs. Its default is an empty string.
     */
    private var VIN_REGEX_RULE: String by Preference("VIN_REGEX_RULE", "")

    /**
     * This flag and the next two are plain fields, not Preference ones. They start true and are
     * reset from the rights response each time it arrives.
     */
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
    internal var key_ServiceOutStorage: Boolean by Preference("key_ServiceOutStorage", true)

    //	仓库盘点清单
    internal var Key_RepositoryCheckList: Boolean by Preference("Key_RepositoryCheckList", true)

    //	使用快准采购
    private var useKuaizhunPurchase = true

    /**
     * USER_ID and SUB_DB_ID are Preference-backed like STORE_ID. Both go into the UserInfo for H5
     * URLs.
     */
    internal var USER_ID: Int by Preference("USER_ID", 0)
    internal var SUB_DB_ID: Int by Preference("SUB_DB_ID", 0)
    /**
     * Set when H5 asks for media or a VIN scan, copied into the reply, then cleared to "" once a
     * reply is sent.
     */
    private var h5Key = "" //用来标记UI操作主页面跳转的URL
    /**
     * Nothing in this class reassigns it, so a chooser tap always reaches the camera or album
     * branch.
     */
    private var isPhoto = true   //是否拍照，不是则为选择照片
    /**
     * Request code for the multi-image album. onActivityResult matches it to send the chosen
     * pictures to H5.
     */
    private val OPEN_MORE_ALBUM = 101//选择多相册请求码
    /**
     * Stores the file-chooser callback from onShowFileChooser. getFilePathCallback hands it out.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    // 0 -> 从 roleName 弹出 popupwindow；其他 -> 从 conRoleName 弹出 popupwindow
    var whichPop = 0

    /**
     * Filled from the store-setting response. launchKuaizhun treats 3 as the purchase page and any
     * other value as the apply page.
     */
    private var kzStatusId = 3
    //标记快准监控切换 功能
    private var functionType = 1

    //是否ocr接口 调用后H5的incvaluecallback
    private var fromH5CallOcr = false

    /**
     * Fetches the to-do count only on an entering animation while isGetData is false, and only
     * when the network is connected. Any other call clears the flag, so two entries in a row go
     * fetch, skip, fetch.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter && !isGetData) {
            isGetData = true
            if (NetWorkUtil.isConnected()) {//有网络连接
                val base = BaseRequest()
                // The body is the JSON of an empty BaseRequest, sent as UTF-8 JSON.
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(base))
                mPresenter?.getTodoNum(body)
            }
        } else {
            // This also runs on an entering animation that comes after a fetch. So the second of
            // two entries in a row does not fetch, but it re-arms the third.
            isGetData = false
        }

        // The animation itself is left to the base class. Only the fetch happens here.
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Pauses the web view's work with the fragment and clears isGetData, so the next entering
     * animation fetches counts again.
     */
    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
        isGetData = false
    }

    /**
     * Handles only the event whose message is exactly the push text. It opens the stored push URL
     * in the H5 layout.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "JPushMessage") {
            // Without a stored URL the event is ignored, and the current layout stays.
            if (!pushUrl.isNullOrEmpty()) {
                // Cleared because the H5 view becomes the visible one.
                IS_NEED_CLEAR_HISTORY = false
                //有推送并且不为空，跳转到h5页面，推送对应的页面；
                val nativeLayout = view!!.findViewById<LinearLayout>(R.id.nativeLayout)
                nativeLayout.visibility = View.GONE
                val hybridLayout = view!!.findViewById<LinearLayout>(R.id.hybridLayout)
                hybridLayout.visibility = View.VISIBLE

                val constructionLayout = view!!.findViewById<View>(R.id.constructionLayout)
                constructionLayout.visibility = View.GONE
                // setWebView creates the web view on first use, so a push can arrive before any H5
                // page has loaded.
                setWebView(pushUrl)
                // Cleared after loading, so a second event with the same text does not reload the
                // page.
                pushUrl = ""
            }
        }
    }


    /**
     * Creates the three spinners before anything else, because later callbacks dismiss them with
     * !!. It then picks the layout from ROLE_ID: 2 and 16 show the native dashboard with the
     * pickup or repository section, 4 depends on showNativeConstruct, and any other value loads
     * the H5 root page.
     */
    override fun initData() {
        h5Dialog = LoadingDialog.showDialog(context!!, "加载中...", false)
        dialog = LoadingDialog.showDialog(context!!, "查询车辆信息...", false)
        kzDialog = LoadingDialog.showDialog(context!!, "加载中...", false)


        // The message badge stays hidden until getTodoNum reports unread messages.
        view!!.findViewById<IconDotTextView>( R.id.msgCenterNum).visibility = View.GONE

        // 判断角色，视图展示
        when(ROLE_ID){
            // 接车员
            2 ->{
                // Role 2 shows the native dashboard with only the pickup section visible.
                IS_NEED_CLEAR_HISTORY = true

                view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.GONE
                view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE


                view!!.findViewById<TextView>( R.id.roleName).text = "接车员"
                view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE

            }
            // 施工员
            4 ->{
                // The native construction dashboard is shown only when showNativeConstruct is set.
                // Otherwise role 4 falls through to the H5 root page below.
                if(showNativeConstruct){
                    IS_NEED_CLEAR_HISTORY = true

                    // 施工员
                    view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.GONE
                    view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.GONE
                    view!!.findViewById<View>( R.id.constructionLayout).visibility = View.VISIBLE

                    view!!.findViewById<TextView>(R.id.roleName).text = "施工员"
                    view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                    view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE

                    // Opens on the day view. requestConstructCalculate(0) sends today as both the
                    // start and the end, and the day indicator is shown.
                    chooseDayOrMonth = 0
                    requestConstructCalculate(0)
                    view!!.findViewById<View>(R.id.conDayDiv).visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.conMonthDiv).visibility = View.GONE

                }else{
                    // Role 4 without the native construction dashboard loads the H5 root page like
                    // the other roles.
                    IS_NEED_CLEAR_HISTORY = false

                    view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.GONE
                    view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.VISIBLE
                    view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE

                    // 按接口地址选择 H5 根地址
                    setWebView(
                            if ("https://inapi.carservice.example" == "https://inapi.carservice.example") {
                                // Picks the H5 root host by comparing a fixed API address against
                                // the known hosts, then builds the root URL with a UserInfo of
                                // role, user, sub-database and store ids.
                                KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "https://v1.inapi.carservice.example") {
                                KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "https://v2.inapi.carservice.example") {
                                KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "http://203.0.113.10") {
                                KWRouteHelper.generateRootUrl("http://gapp.test.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "http://192.168.1.64") {
                                KWRouteHelper.generateRootUrl("http://192.168.1.63:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else if ("https://inapi.carservice.example" == "http://api.dev.test.carservice.example") {
                                KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            } else {
                                KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                                )
                            }
                    )
                }
            }

            // 仓管员
            16 -> {
                // Role 16 shows the native dashboard with only the repository section visible.
                IS_NEED_CLEAR_HISTORY = true

                view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.GONE
                view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE

                view!!.findViewById<TextView>( R.id.roleName).text = "仓管员"
                view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.VISIBLE
            }
            // 其他角色
            else -> {
                // Any role other than 2, 4 and 16 gets the H5 root page, built the same way as for
                // role 4.
                IS_NEED_CLEAR_HISTORY = false

                view!!.findViewById<LinearLayout>( R.id.nativeLayout).visibility = View.GONE
                view!!.findViewById<LinearLayout>( R.id.hybridLayout).visibility = View.VISIBLE
                view!!.findViewById<View>( R.id.constructionLayout).visibility = View.GONE

                // 按接口地址选择 H5 根地址
                setWebView(
                    if ("https://inapi.carservice.example" == "https://inapi.carservice.example") {
                        // Same host choice and UserInfo as the role 4 branch above.
                        KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "https://v1.inapi.carservice.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "https://v2.inapi.carservice.example") {
                        KWRouteHelper.generateRootUrl("https://app.g.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "http://203.0.113.10") {
                        KWRouteHelper.generateRootUrl("http://gapp.test.carservice.example", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "http://192.168.1.64") {
                        KWRouteHelper.generateRootUrl("http://192.168.1.63:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else if ("https://inapi.carservice.example" == "http://api.dev.test.carservice.example") {
                        KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    } else {
                        KWRouteHelper.generateRootUrl("http://apph5.dev.test.carservice.example:58212", UserInfo(ROLE_ID, USER_ID, SUB_DB_ID, STORE_ID)
                        )
                    }
                )
            }
        }
    }

    /**
     * Wires up the listeners. It runs before initData could switch layouts, because initData only
     * changes visibility and loads pages.
     */
    override fun initView(view: View) {
        super.initView(view)
        // Makes this fragment reachable through the companion until onDestroy clears it.
        realInstance = this

        // 初始化组件
        mHybridLayout = view.findViewById( com.renbera.sz.R.id.hybridLayout)
        // Both containers are looked up with the base module's R ids, not this module's R.
        mNativeLayout = view.findViewById( com.renbera.sz.R.id.nativeLayout)

        //业务
        this.view!!.findViewById<LinearLayout>(R.id.main_scan).setOnClickListener(this)
        // Every pickup tile uses this fragment as its listener, so taps reach onClick and pass the
        // click filter before onClick_aroundBody0 runs.
        this.view!!.findViewById<LinearLayout>(R.id.main_pick).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_wash).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_synthesize).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_reserve).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_pre_price).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_pre_pay).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_fin_pay).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_pre_feedback).setOnClickListener(this)

        this.view!!.findViewById<LinearLayout>(R.id.main_query_cus).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_reserve).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_pick).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_work).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_query_store).setOnClickListener(this)

        this.view!!.findViewById<LinearLayout>(R.id.main_meal).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_card).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_vip).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.main_diy).setOnClickListener(this)

        this.view!!.findViewById<ImageView>(R.id.msgCenter).setOnClickListener(this)

        this.view!!.findViewById<FrameLayout>(R.id.roleLayout).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.roleSelect).setOnClickListener(this)


        // The title text is set in code, not in the layout.
        this.view!!.findViewById<TextView>(R.id.main_title).text = "智修云"

        // 仓库
        initRepoModule()

        // 构造体
        initConstructModule()

    }


    /**
     * Wires the repository tiles. Some use object listeners, and others are listener instances
     * built with this fragment.
     */
    private fun initRepoModule() {
        // 二维码扫码
        view!!.findViewById<LinearLayout>(R.id.repoScan).setOnClickListener(RepoScanClickListener)

        // 入库单
        view!!.findViewById<LinearLayout>(R.id.repoEntryOrder).setOnClickListener(RepoInStorageClickListener)

        // 入库登记
        view!!.findViewById<LinearLayout>(R.id.repoEntry).setOnClickListener(RepoProcurementClickListener)

        // 库存查询
        view!!.findViewById<LinearLayout>(R.id.repoStorageQuery).setOnClickListener(RepoQueryClickListener)

        // 出库单
        view!!.findViewById<LinearLayout>(R.id.repoCheckOutOrder).setOnClickListener(RepoQueryOutStorageClick)
        // 出库
        view!!.findViewById<LinearLayout>(R.id.repoCheckOut).setOnClickListener(RepoQueryServiceOutStorageClick(this))

        // 库存盘点
        view!!.findViewById<LinearLayout>(R.id.repoStorageCheck).setOnClickListener(RepoQueryRepoCheckClick(this))

        // The three record, report and warning tiles get no click listener here. Their images and
        // layouts are handed to JakeTool instead.
        JakeTool.futureBg(
            mutableListOf(
                view!!.findViewById<ImageView>(R.id.repoOrderRecordImage),
                view!!.findViewById<ImageView>(R.id.repoOrderReportImage),
                view!!.findViewById<ImageView>(R.id.repoStorageWarnImage)

            )
        )

        // 记录
        // 报表
        // 库存预警

        JakeTool.future(
            mutableListOf(
                view!!.findViewById<LinearLayout>(R.id.repoOrderRecord),
                view!!.findViewById<LinearLayout>(R.id.repoOrderReport),
                view!!.findViewById<LinearLayout>(R.id.repoStorageWarn),
            )
        )


        // 看板
        view!!.findViewById<LinearLayout>(R.id.repoKuaizhun).setOnClickListener(RepoKuaizhunSettingClick(this))

    }


    /**
     * Builds the date range for the construction statistics. Type 0 sends today as both the start
     * and the end. Any other type sends the first and second entries of
     * DateTool.getCurrentMonthTime as the start and the end.
     */
    fun requestConstructCalculate(type: Int) {
        val currentTime : String
        val startTime : String
        if(type == 0){
            // Both ends use the same format4 date string for the current moment, so the day range
            // is a single date.
            currentTime = DateTool.format(System.currentTimeMillis(), DateTool.format4)
            startTime = DateTool.format(System.currentTimeMillis(), DateTool.format4)
        }else{
            val timeArray = DateTool.getCurrentMonthTime()
            startTime = timeArray[0]
            currentTime = timeArray[1]
        }
        val workshopStateDto = WorkshopStateDto(startTime, currentTime)
        // The body is JSON even though it is built through FormBody.
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(workshopStateDto))
        // The spinner is shown before the request. queryConstructionCalculate or showError
        // dismisses it.
        kzDialog?.show()
        mPresenter?.queryConstructionCalculate(body)
    }

    /**
     * Fills the construction panel. A non-success code or a null biz zeroes every field through
     * setConstructEmpty.
     */
    override fun queryConstructionCalculate(data: HttpResult<WorkshopStateResultDto>) {
        kzDialog?.dismiss()
        when{
            data.code == HttpStatus.Success -> {
                //有数据返回
                if(data.biz != null){
                    // Each field falls back on its own: a null amount shows "0.00" and a null
                    // count shows "0". Amounts use "%.2f" with the default locale, so 3.5 shows as
                    // "3.50".
                    data.biz?.let {
                        it.workMoney?.let { money ->
                            view!!.findViewById<TextView>(R.id.conWorkPerformance).text = String.format("%.2f", money)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conWorkPerformance).text = "0.00"
                        }
                        it.workProjectCount?.let { project ->
                            view!!.findViewById<TextView>(R.id.conWorkProjectNum).text = project.toString()
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conWorkProjectNum).text = "0"
                        }
                        it.workVehicleTimes?.let { car ->
                            view!!.findViewById<TextView>(R.id.conWorkCarNum).text = car.toString()
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conWorkCarNum).text = "0"
                        }
                        it.workQualityTimes?.let { qualityTime ->
                            view!!.findViewById<TextView>(R.id.conCheckCarNum).text = qualityTime.toString()
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conCheckCarNum).text = "0"
                        }
                        it.thisDayCommission?.let { todayPercent ->
                            view!!.findViewById<TextView>(R.id.conTodayPercentage).text = String.format("%.2f", todayPercent)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conTodayPercentage).text = "0.00"
                        }
                        it.thisMonthCommission?.let { monthPercent ->
                            view!!.findViewById<TextView>(R.id.conMonthSumPercentage).text = String.format("%.2f", monthPercent)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conMonthSumPercentage).text = "0.00"
                        }
                        it.thisIncome?.let { monthIncome ->
                            view!!.findViewById<TextView>(R.id.conMonthSumMoney).text = String.format("%.2f", monthIncome)
                        }?: apply {
                            view!!.findViewById<TextView>(R.id.conMonthSumMoney).text = "0.00"
                        }
                    }
                }else{
                    // A success with no body counts as empty and shows zeros, not an error.
                    setConstructEmpty()
                }
            }
            else -> setConstructEmpty()
        }
    }

    /**
     * Puts every construction statistic back to zero, in the same formats the success path uses.
     */
    private fun setConstructEmpty(){
        view!!.findViewById<TextView>(R.id.conWorkPerformance).text = "0.00"
        view!!.findViewById<TextView>(R.id.conWorkProjectNum).text = "0"
        view!!.findViewById<TextView>(R.id.conWorkCarNum).text = "0"
        view!!.findViewById<TextView>(R.id.conCheckCarNum).text = "0"
        view!!.findViewById<TextView>(R.id.conTodayPercentage).text = "0.00"
        view!!.findViewById<TextView>(R.id.conMonthSumPercentage).text = "0.00"
        view!!.findViewById<TextView>(R.id.conMonthSumMoney).text = "0.00"
    }

    /**
     * Sets up the construction dashboard: role switching, day and month tabs, the message icon and
     * the function grid.
     */
    private fun initConstructModule(){
        // 角色切换
        view!!.findViewById<FrameLayout>(R.id.conRoleLayout).setOnClickListener(ConstructRoleLayoutClickListener(this))
        view!!.findViewById<TextView>(R.id.conRoleName).setOnClickListener(ConstructRoleNameClickListener(this))

        //本日按钮
        view!!.findViewById<LinearLayout>(R.id.conDay).setOnClickListener(ConstructDayClickListener(this))
        //本月按钮
        view!!.findViewById<LinearLayout>(R.id.conMonth).setOnClickListener(ConstructMonthClickListener(this))

        //消息中心
        view!!.findViewById<ImageView>(R.id.conMsgCenter).setOnClickListener(ConstructMsgCenterClickListener)

        //功能模块
        constructFuncList.add(ConstructFunc(R.drawable.con_work_task, "施工任务"))
        constructFuncList.add(ConstructFunc(R.drawable.con_check_task, "质检任务"))
        constructFuncList.add(ConstructFunc(R.drawable.con_car_check, "车况检查"))
        constructFuncList.add(ConstructFunc(R.drawable.con_my_percentage, "我的提成"))
        constructFuncList.add(ConstructFunc(R.drawable.con_repository_query, "库存查询"))
        constructFuncList.add(ConstructFunc(R.drawable.con_workshop_manage, "车间管理"))
        constructFuncList.add(ConstructFunc(R.drawable.con_percentage_approve, "折扣审批"))
        constructFuncList.add(ConstructFunc(R.drawable.con_maintain_case, "维修案例"))

        // The grid shows constructFuncList in three columns. Later changes to the list reach the
        // grid only through notifyDataSetChanged.
        constructAdapter = ConstructionFunctionAdapter(R.layout.item_construction, constructFuncList)
        view!!.findViewById<RecyclerView>(R.id.conModuleRecycler).layoutManager = GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.conModuleRecycler).adapter = constructAdapter

        // Dispatches on the trimmed label, so a label here must match one of the names added above
        // exactly. Some entries open native pages with ARouter, and others switch to H5 through
        // setConstructionUrl.
        constructAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as ConstructFunc
            when(data.name?.trim()){
                "施工任务" -> {
                    ARouter.getInstance().build("/Construction/RoadWork").navigation()
                }
                "质检任务" -> {
                    ARouter.getInstance().build("/Construction/QualityInspection").navigation()
                }
                "车况检查" -> {
                    setConstructionUrl("/CarCheck/CarCheckedList", 0)
                }
                "我的提成" -> {
                    // Type 1 builds the profit URL and ignores the path, which is why it is empty
                    // here.
                    setConstructionUrl("", 1)
                }
                "库存查询" -> {
                    ARouter.getInstance().build("/Query/Repository").navigation()
                }
                "车间管理" -> {
                    ARouter.getInstance().build("/Construction/WorkshopScheduling").navigation()
                }
                "折扣审批" -> {
                    setConstructionUrl("/Service/DiscountApproveList", 0)
                }
                "维修案例" -> {
                    setConstructionUrl("/Stock/RepairList", 0)
                }
            }
        }
    }


    /**
     * Switches to the H5 layout and loads a page for the current user. Type 0 builds a common URL
     * for the given route path, and any other type builds the profit URL without the path.
     */
    private fun setConstructionUrl(Url: String, type: Int = 0) {
        IS_NEED_CLEAR_HISTORY = false
        view!!.findViewById<LinearLayout>(com.renbera.sz.pickupcar_tablet.R.id.nativeLayout).visibility = View.GONE
        view!!.findViewById<LinearLayout>(com.renbera.sz.pickupcar_tablet.R.id.hybridLayout).visibility = View.VISIBLE
        view!!.findViewById<View>(com.renbera.sz.pickupcar_tablet.R.id.constructionLayout).visibility = View.GONE
        val userInfo = UserInfo(ROLE_ID,
            USER_ID,
            SUB_DB_ID,
            STORE_ID)
        // The H5 host follows the API server the app is built against
        val baseUrl = "https://api.carservice.example"
        // baseUrl is a local constant, so the host used is the one paired with that value in the
        // when.
        val myUrl = if (type == 0) {
            when (baseUrl) {
                "https://api.carservice.example" ->
                    KWRouteHelper.generateCommonUrl("https://h5.carservice.example", userInfo, Url)
                "https://v1.api.carservice.example" ->
                    KWRouteHelper.generateCommonUrl("https://h5.carservice.example", userInfo, Url)
                "https://v2.api.carservice.example" ->
                    KWRouteHelper.generateCommonUrl("https://h5.carservice.example", userInfo, Url)
                "http://203.0.113.10" ->
                    KWRouteHelper.generateCommonUrl("http://h5.test.carservice.example", userInfo, Url)
                "http://192.168.1.64" -> KWRouteHelper.generateCommonUrl("http://192.168.1.63:58212", userInfo, Url)
                "http://api.dev.test.carservice.example" -> KWRouteHelper.generateCommonUrl("http://h5.dev.test.carservice.example:58212", userInfo, Url)
                else -> KWRouteHelper.generateCommonUrl("http://h5.dev.test.carservice.example:58212", userInfo, Url)
            }
        } else {
            when (baseUrl) {
                "https://api.carservice.example" ->
                    KWRouteHelper.generateMyProfit("https://h5.carservice.example", userInfo)
                "https://v1.api.carservice.example" ->
                    KWRouteHelper.generateMyProfit("https://h5.carservice.example", userInfo)
                "https://v2.api.carservice.example" ->
                    KWRouteHelper.generateMyProfit("https://h5.carservice.example", userInfo)
                "http://203.0.113.10" ->
                    KWRouteHelper.generateMyProfit("http://h5.test.carservice.example", userInfo)
                "http://192.168.1.64" -> KWRouteHelper.generateMyProfit("http://192.168.1.63:58212", userInfo)
                "http://api.dev.test.carservice.example" -> KWRouteHelper.generateMyProfit("http://h5.dev.test.carservice.example:58212", userInfo)
                else -> KWRouteHelper.generateMyProfit("http://h5.dev.test.carservice.example:58212", userInfo)
            }
        }
        // setWebView creates the web view if needed, loads the URL and registers the native
        // handlers.
        setWebView(myUrl)
    }

    // 点击先交给 ClickFilterHook 过滤，通过后才执行 onClick_aroundBody0
    override fun onClick(v: View?) {
        // Builds the join point for this call from the static part set up in the companion init.
        val joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, v)
        // ClickFilterHook gets a closure holding the fragment, the view and the join point. The
        // click body runs only if the hook lets the call go on. v!! throws for a null view.
        ClickFilterHook.aspectOf().clickFilterHook(MainFragmentAjcClosure1(arrayOf(this, v!!, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    /**
     * Resumes the web view, re-requests rights and the to-do count, and installs the back handler
     * again. Each resume replaces the activity's listener with a new one tied to this fragment.
     */
    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.onResume()
        }
        // Rights are re-read on every resume, so a change on the server shows up the next time
        // this screen returns.
        requestDynamicRights(ROLE_ID)
        if (NetWorkUtil.isConnected()) {
            val request = BaseRequest()
            val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(request))
            mPresenter?.getTodoNum(body)
        }
        // Let the web view consume the back key while it can still go back
        MainActivity.instance?.setOnBackPressedListener(object : HandleBackListener {
            // The back key goes to the web view only when it exists, is visible and has history.
            // Returning false lets the activity handle back.
            override fun onBackPressed(): Boolean {
                if (mWebView != null
                    && mWebView?.visibility == View.VISIBLE
                    && mWebView!!.canGoBack()) {
                    mWebView!!.goBack()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Dismisses both spinners on any error. dialog uses !!, so this relies on initData having run.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog!!.dismiss()
        kzDialog?.dismiss()
    }


    /**
     * Handles four kinds of result: VIN scan, OCR lookup, multi-image album and camera capture.
     * The first three need data and RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored here. The 26214 camera result goes to the else-if
        // whether or not data is null, since the photo is read from CameraTool.picFile rather
        // than the Intent.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode != Constant.CAPTURE) {
            // A scanned VIN that passes the regex rule goes to H5 under h5Key. Any other result
            // shows a retry message. Either way h5Key is then cleared.
            if (requestCode == GlobalKey.MAIN_SCAN_VIN) {
                //处理扫描结果
                val result = data.getStringExtra("vinResult")
                if (result != null) {
                    if (CarInfoValidateUtil.isVin(result.trim(), VIN_REGEX_RULE)) {
                        val h5Vin = H5Vin(h5Key, result, "", "0")
                        // Sent through resultToJs as the string of this BaseResponse.
                        val vinBaseResponse = BaseResponse(0, "resultVinInfoInJs", "vinResult", h5Vin)
                        resultToJs(vinBaseResponse.toString())
                    } else {
                        showMsg("Vin码识别失败，请重试")
                    }
                } else
                    showMsg("Vin码识别失败，请重试")
                h5Key = ""
            } else if (requestCode == GlobalKey.GLOBAL_OCR) {
                if (data.getSerializableExtra("result") != null) {
                    // License data is cleared here so the customer callbacks do not take the
                    // license-page branches for a plate result.
                    vehicleInfo = null
                    vehicleImagePath = ""
                    plateInfo = data.getSerializableExtra("result") as PlateInfo
                    keyWord = plateInfo!!.plateNumber.trim()
                } else if (data.getStringExtra("vinResult") != null) {
                    vehicleInfo = null
                    vehicleImagePath = ""
                    keyWord = data.getStringExtra("vinResult").trim()
                }
                else if (data.getStringArrayListExtra("listResult") != null) {
                    // A license result without an image path is rejected before vehicleInfo is
                    // touched.
                    if (data.getStringExtra("imgPath") == null) {
                        showMsg("行驶证识别失败，请重试")
                        return
                    }
                    vehicleInfo = data.getStringArrayListExtra("listResult")
                    vehicleImagePath = data.getStringExtra("imgPath")
                    // This fixed text in the first entry marks a failed recognition. Otherwise
                    // that first entry is used as the keyword.
                    if(vehicleInfo!![0] == "图像不清晰或图像中未发现行驶证") {
                        showMsg("行驶证识别失败，请重试")
                        return
                    }
                    keyWord = vehicleInfo!![0].trim()
                }

                // Without a network the query is skipped, and keyWord keeps the value just set. If
                // none of the three extras was present, keyWord keeps its previous value and the
                // query still runs.
                if (!NetWorkUtil.isConnected()) {
                    showToast("网络无法连接")
                    return
                }
                // 构建查询客户的请求体
                val q = VipCustomerDto(keyWord, 1, false)
                val FORM_CONTENT_TYPE = MediaType.parse("application/json; charset=utf-8")
                val body = FormBody.create(FORM_CONTENT_TYPE, Gson().toJson(q))
                // The spinner is shown before the query. queryCustomerSuccess,
                // queryCustomerFailure or showError dismisses it.
                dialog!!.show()
                mPresenter?.queryCustomer(body)
            }
            else if (requestCode == OPEN_MORE_ALBUM) {//关闭多图选择界面
                //多图返回
                val selectList = data.getStringArrayListExtra("select_result")
                // An empty or missing selection sends nothing to H5 and leaves h5Key set.
                if (selectList != null && selectList.size > 0) {
                    val h5PicList = ArrayList<H5Pic>()
                    for (path in selectList) {
                        println(path)
                        // Each picked file is compressed to a PNG named by the current time at
                        // quality 80, read as Base64 and then deleted. So three paths give three
                        // H5Pic entries in the same order.
                        val file = File(path)
                        //以时间戳作为压缩后的图片名字
                        val newPath = CameraTool.compressImageAndSave(
                                Constant.ROOT_PATH + "/RenbeRa/Photos",
                                file.getAbsolutePath(),
                                "Compressed" + System.currentTimeMillis() + ".png",
                                80)
                        val newFile = File(newPath)
                        val h5Pic = H5Pic(ImageUtil.fileToBase64String(newFile))
                        h5PicList.add(h5Pic)
                        newFile.delete()
                    }
                    // All the pictures go back in one message under the stored h5Key, and then the
                    // key is cleared.
                    val h5BackMedia = H5BackMedia(h5Key, h5PicList)
                    val baseResponse = BaseResponse(0, "resultCameraInfoInJs", "AlbumPics", h5BackMedia)
                    resultToJs(baseResponse.toString())
                    h5Key = ""
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constant.CAPTURE) {
            // The camera branch does not look at data, because the photo comes from
            // CameraTool.picFile. If external storage is not mounted it returns at once, and H5
            // gets no answer.
            val storageState = Environment.getExternalStorageState()
            if (storageState != Environment.MEDIA_MOUNTED) {
                return
            }
            try {
                // Compresses the captured original into the photo folder under a "Compressed"
                // name, at quality 80.
                val origPath = File(CameraTool.picFile.getAbsolutePath()).getAbsolutePath()
                val newPath = CameraTool.compressImageAndSave(
                    Constant.ROOT_PATH + "/RenbeRa/Photos",
                    origPath,
                    "Compressed" + CameraTool.picFile.name,
                    80
                )// 压缩后保存到文件夹
                val file = File(newPath)
                // The original is deleted once compressed, and the compressed copy is deleted
                // after its Base64 text is sent.
                if (CameraTool.picFile.exists()) CameraTool.picFile.delete()//删除原图
                val h5PicList = ArrayList<H5Pic>()
                val h5Pic = H5Pic(ImageUtil.fileToBase64String(file))
                h5PicList.add(h5Pic)
                val h5BackMedia = H5BackMedia(h5Key, h5PicList)
                val baseResponse = BaseResponse(0, "resultCameraInfoInJs", "CapturePic", h5BackMedia)
                resultToJs(baseResponse.toString())
                file.delete()
                h5Key = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * A non-success code is treated as "customer not found". A keyword shorter than 11 characters
     * goes the plate route (a 7-character plate, for example), and a longer one goes the VIN
     * route. An empty keyword, length 0, fails isNotEmpty and so takes the VIN branch with an
     * empty newVin.
     */
    override fun queryCustomerSuccess(data: HttpResult<MutableList<VipCustomerResultDto>>) {
        dialog!!.dismiss()
        if (data.code != HttpStatus.Success) {
            if(keyWord!!.isNotEmpty() && keyWord!!.length < 11) {
                // A driving-license result with more than one field and an image path opens the
                // license page with goWhere 2 instead of the create-customer page.
                if(vehicleInfo != null) {
                    if(vehicleInfo!!.size > 1) {
                        if(!vehicleImagePath.isNullOrEmpty()) { //识别出车牌不同的行驶证,跳转至行驶证页面
                            ARouter.getInstance()
                                    .build("/Car/VehicleLicense")
                                    .withStringArrayList("listResult", vehicleInfo!!)
                                    .withString("imgPath", vehicleImagePath)
                                    .withInt("goWhere", 2)
                                    .navigation()
                            return
                        }
                    }
                }
                // Creating a customer needs right 386. The plate is passed on so the new customer
                // form is filled in.
                if (Key_CreateCustomer) {
                    ARouter.getInstance()
                            .build("/Car/CreateOrEdit")
                            .withString("plateNumber", keyWord)
                            .withInt("from", 0)
                            .navigation()
                } else showMsg("客户不存在，但当前用户无权创建客户")
            }else {
                if (Key_CreateCustomer) {
                    ARouter.getInstance()
                            .build("/Car/CreateOrEdit")
                            .withString("newVin", keyWord)
                            .withInt("from", 0)
                            .navigation()
                } else showMsg("客户不存在，但当前用户无权创建客户")
            }
            return
        } else {
            // On success the first record in biz is used. Its customer and car ids go to either
            // the license page (goWhere 1) or the customer detail page.
            if(keyWord!!.isNotEmpty() && keyWord!!.length < 11) {
                if(!data.biz.isNullOrEmpty()) { //识别出车牌相同的行驶证或根本没识别出行驶证,跳转至客户详情页面
                    if(vehicleInfo != null) {
                        if(vehicleInfo!!.size > 1) {
                            if(!vehicleImagePath.isNullOrEmpty()) { //识别出车牌相同的行驶证,跳转至行驶证页面
                                ARouter.getInstance()
                                        .build("/Car/VehicleLicense")
                                        .withStringArrayList("listResult", vehicleInfo!!)
                                        .withString("imgPath", vehicleImagePath)
                                        .withInt("customerId", data.biz!![0].id!!)
                                        .withInt("carId", data.biz!![0].carId!!)
                                        .withInt("goWhere", 1)//1：客户详情
                                        .navigation()
                                return
                            }
                        }
                    }
                    // Opening the customer detail needs right 19. Without it only a message is
                    // shown.
                    if (Key_VisitCustomerDetail) { //进入客户详情
                        ARouter.getInstance()
                                .build("/Car/main")
                                .withString("plateNumber", keyWord)
                                .withInt("customerId", data.biz!![0].id!!)
                                .withInt("carId", data.biz!![0].carId!!)
                                .navigation()
                    } else showMsg("客户存在，但当前用户无权访问详情")
                }else
                {
                    // No customer matched the plate. A license result still opens the license page
                    // (goWhere 2), and any other result goes to customer creation.
                    if(vehicleInfo != null) {
                        if(vehicleInfo!!.size > 1) {
                            if (!vehicleImagePath.isNullOrEmpty()) { //识别出车牌不同的行驶证,跳转至行驶证页面
                                ARouter.getInstance()
                                        .build("/Car/VehicleLicense")
                                        .withStringArrayList("listResult", vehicleInfo!!)
                                        .withString("imgPath", vehicleImagePath)
                                        .withInt("goWhere", 2)
                                        .navigation()
                                return
                            }
                        }
                    }
                    //新建客户的时候将识别出来的车牌号作为客户车牌号
                    if (Key_CreateCustomer) {
                        ARouter.getInstance()
                                .build("/Car/CreateOrEdit")
                                .withString("plateNumber", keyWord)
                                .withInt("from", 0)
                                .navigation()
                    } else showMsg("客户不存在，但当前用户无权创建客户")
                }
            } else {
                // The VIN branch passes the record's own carNo to the detail page, since the
                // keyword is a VIN and not a plate.
                if(!data.biz.isNullOrEmpty()) { //识别出车架号相同的行驶证或根本没识别出行驶证,跳转至客户详情页面
                    if(vehicleInfo != null) {
                        if(vehicleInfo!!.size > 1) {
                            if (!vehicleImagePath.isNullOrEmpty()) { //识别出车架号相同的行驶证,跳转至行驶证页面
                                ARouter.getInstance()
                                        .build("/Car/VehicleLicense")
                                        .withStringArrayList("listResult", vehicleInfo!!)
                                        .withString("imgPath", vehicleImagePath)
                                        .withInt("customerId", data.biz!![0].id!!)
                                        .withInt("carId", data.biz!![0].carId!!)
                                        .withInt("goWhere", 1)//1：客户详情
                                        .navigation()
                                return
                            }
                        }
                    }
                    if (Key_VisitCustomerDetail) {
                        ARouter.getInstance()
                                .build("/Car/main")
                                .withString("plateNumber", data.biz!![0].carNo)
                                .withInt("customerId", data.biz!![0].id!!)
                                .withInt("carId", data.biz!![0].carId!!)
                                .navigation()
                    } else showMsg("客户存在，但当前用户无权访问详情")
                }else
                {
                    //新建客户的时候将识别出来的车架号作为客户车架号
                    if (Key_CreateCustomer) {
                        // No customer matched the VIN, so customer creation is prefilled with the
                        // VIN as newVin.
                        ARouter.getInstance()
                                .build("/Car/CreateOrEdit")
                                .withString("newVin", keyWord)
                                .withInt("from", 0)
                                .navigation()
                    } else showMsg("客户不存在，但当前用户无权创建客户")
                }
            }
            return
        }
    }

    /**
     * Follows the non-success path of queryCustomerSuccess. The 11-character rule picks a plate or
     * a VIN, and a license result with an image path goes to the license page first.
     */
    override fun queryCustomerFailure(data: HttpResult<MutableList<VipCustomerResultDto>>) {
        dialog!!.dismiss()
        if (keyWord!!.isNotEmpty() && keyWord!!.length<11){
            if (vehicleInfo!=null && vehicleInfo!!.size>1 && !vehicleImagePath.isNullOrEmpty()){
                //去车辆行驶证界面
                ARouter.getInstance().build("/Car/VehicleLicense").withStringArrayList("listResult",vehicleInfo!!)
                        .withString("imgPath",vehicleImagePath).withInt("goWhere",2).navigation()
                return
            }
            if (Key_CreateCustomer){
                ARouter.getInstance().build("/Car/CreateOrEdit").withString("plateNumber",keyWord).withInt("from",0).navigation()
            }else{
                showMsg("客户不存在，但当前用户无权创建客户")
            }
        }else{
            if (Key_CreateCustomer){
                ARouter.getInstance().build("/Car/CreateOrEdit").withString("newVin",keyWord).withInt("from",0).navigation()
            }else{
                showMsg("客户不存在，但当前用户无权创建客户")
            }
        }
    }
    /**
     * Updates the dashboard badges from the to-do totals. Each badge is hidden when its count is
     * null or not positive. Above 99 it shows "99+", so 150 first sets 150 and is then replaced by
     * "99+". A non-success code or a null biz leaves every badge as it was.
     */
    override fun getTodoNum(data: HttpResult<PendingTotalRecordResultDto>) {
        if (data.code== HttpStatus.Success){
            if (data.biz!=null){
                if (data.biz.pendingDateTotalRecord!=null){
                    if (data.biz.pendingDateTotalRecord>0){
                        view!!.findViewById<IconDotTextView>(R.id.reserveNum).visibility=View.VISIBLE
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
                        // The unread count is kept for H5 and drawn on both the pickup and the
                        // construction message badges.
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
        // Asks for the roles of the current user. dynamicQueryRoles builds the popup from the
        // answer.
        val request=BaseRequest()
        val requestBody=okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),Gson().toJson(request))
        mPresenter?.dynamicQueryRoles(requestBody)
    }

    /**
     * Shows the role popup only when every role is well formed. A success with an empty list does
     * nothing, and a failure shows an error message.
     */
    override fun dynamicQueryRoles(data: HttpResult<MutableList<UserRole>>) {
        if (data.code== HttpStatus.Success){
            if (data.biz!=null && data.biz.size>0){
                // 角色ID为0或角色名为空时视为列表异常
                var flag=0
                for (i in 0 until data.biz.size){
                    // Parsed as (roleId not null and roleId is 0) or roleName is null. So a null
                    // roleId with a name passes, while roleId 0 or a missing name marks the whole
                    // list as bad.
                    if (data.biz[i].roleId!=null && data.biz[i].roleId==0 ||data.biz[i].roleName==null){
                        flag=1
                    }
                    // The repository role name is rewritten so it matches the icon mapping in
                    // initRoleMonitorPopupWindow.
                    if (data.biz[i].roleName=="仓库"){
                        data.biz[i].roleName="仓管员"
                    }
                }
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

    /**
     * Gives each role its icon, sizes the popup by the number of roles and places it under the
     * anchor that whichPop picks.
     */
    private fun initRoleMonitorPopupWindow(data: MutableList<UserRole>){
        for(index in 0 until data.size){
            // A name outside these five leaves rolePic unset, and onBindViewHolder then draws no
            // image for that row.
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
            // Heights are fixed for one to five roles. Any other count, six or more, falls back to
            // the qb_px_30 height.
            1 -> R.dimen.qb_px_160
            2 -> R.dimen.qb_px_290
            3 -> R.dimen.qb_px_420
            4 -> R.dimen.qb_px_550
            5 -> R.dimen.qb_px_680
            else -> R.dimen.qb_px_30
        }

        val mView = LayoutInflater.from(context).inflate(R.layout.pop_role, view!!.findViewById<FrameLayout>(R.id.rootLayout), false)
        val rcy = mView.findViewById<RecyclerView>(R.id.roleRecycler)
        rcy.layoutManager = LinearLayoutManager(context)
        rcy.adapter = RoleAdapter(context!!, data)

        // The width is fixed. Only the height changes with the number of roles.
        val width = resources.getDimension(R.dimen.qb_px_313).toInt()
        val height = resources.getDimension(popHeight).toInt()
        popupWindow = PopupWindow(mView, width, height)
        // A background drawable is set so that, together with isOutsideTouchable, a touch outside
        // the popup closes it.
        val dw = ColorDrawable(0x10000000)
        popupWindow?.setBackgroundDrawable(dw)
        popupWindow?.isOutsideTouchable = true
        // The popup is not focusable, so the screen behind it keeps its focus while the popup is
        // open.
        popupWindow?.isFocusable = false

        // whichPop is 0 when the pickup header asked for roles. Any other value anchors the popup
        // on the construction header.
        if(whichPop == 0) {
            val roleName = view!!.findViewById<TextView>(R.id.roleName)
            // API 24 及以上按屏幕坐标定位弹窗
            if (Build.VERSION.SDK_INT >= 24) {
                val loc = IntArray(2)
                roleName.getLocationOnScreen(loc) //获取在屏幕上的绝对坐标
                val xpos = loc[0]  // 获取 roleName 的左上横坐标
                val ypos = loc[1]  // 获取 roleName 的左上纵坐标
                // The popup is placed in screen coordinates below the anchor. An anchor at (200,
                // 40) with height 50 puts it at x = 200 plus qb_px_10 and y = 90.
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
        // Asks the server about a fixed list of module ids. Each id in the list has its own branch
        // in dynamicQueryRights. The roleId argument is not put into the request.
        val dto = RightForStoreUserDto(mutableListOf(3, 18, 1, 4, 5, 255, 466, 500, 501, 658, 19, 606, 610, 675, 676,
                386, 518, 50, 133, 35, 51, 6, 671, 101, 29, 519, 344, 595))
        val body = FormBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        Gson().toJson(dto))
        mPresenter?.dynamicQueryRights(body)
    }

    /**
     * 设置动态权限标识
     */
    private fun initRights(){
        // Sets every permission flag back to true and copies three of them to MainActivity.
        visitOrder = true
        visitCustomer = true
        visitReservation = true
        //动态权限
        Key_CreateOrder = true
        Key_EditOrder = true
        Key_WithdrawPay = true
        Key_FreeOrReduceProject = true
        Key_SynthesizeOrder_DoneUndone = true
        Key_ProtectCustomerPhone = true
        Key_VisitOrderDetail = true
        Key_VisitCustomerDetail = true
        Key_ModifyVisitEmployee = true
        Key_ModifyOpenOrderTime = true
        Key_ModifyFittingPrice = true
        Key_ModifyFittingDiscount = true
        Key_CreateCustomer = true
        Key_EditCustomer = true
        Key_VisitPrePayOrder = true
        Key_VisitCreditOrder = true
        visitContact = true
        Key_OrderFiance = true
        key_DeleteOrderRecord = true
        key_CancelOrder = true
        // Only these three flags are copied to MainActivity. If instance is null, nothing is
        // copied.
        MainActivity.instance?.visitOrder = visitOrder
        MainActivity.instance?.visitCustomer = visitCustomer
        MainActivity.instance?.visitContact = visitContact
    }

//region 筛选权限

    /**
     * 筛选权限
     */
    override fun dynamicQueryRights(data: HttpResult<RightForStoreUserResultDto>) {
        // Returns early and keeps the current flags when the call failed or no module came back.
        if (data.code != HttpStatus.Success || data.biz.moduleHasRole == null || data.biz.moduleHasRole.size <= 0) {
            return
        }
        // A module is applied only when its permission is not null, so a null leaves the earlier
        // value. When the same id comes back twice, the later entry wins.
        for (i in data.biz.moduleHasRole) {
            if (i.moduleId == null) {
                continue
            }
            when (i.moduleId) {
                3 -> { //访问工单
                    if (i.isHasPermissions != null) {
                        visitOrder = i.isHasPermissions!!
                    }
                }
                18 -> { //访问客户
                    if (i.isHasPermissions != null) {
                        visitCustomer = i.isHasPermissions!!
                    }
                }
                1 -> { //访问预约
                    if (i.isHasPermissions != null) {
                        visitReservation = i.isHasPermissions!!
                    }
                }
                35 -> { //访问通讯录
                    if (i.isHasPermissions != null) {
                        visitContact = i.isHasPermissions!!
                    }
                }
                4 -> { //创建工单
                    if (i.isHasPermissions != null) {
                        Key_CreateOrder = i.isHasPermissions!!
                    }
                }
                5 -> { //编辑工单
                    if (i.isHasPermissions != null) {
                        Key_EditOrder = i.isHasPermissions!!
                    }
                }
                51 -> { //工单财务功能
                    if (i.isHasPermissions != null) {
                        Key_OrderFiance = i.isHasPermissions!!
                    }
                }
                255 -> { //工单支付
                    if (i.isHasPermissions != null) {
                        Key_WithdrawPay = i.isHasPermissions!!
                    }
                }
                466 -> { //优惠权限
                    if (i.isHasPermissions != null) {
                        Key_FreeOrReduceProject = i.isHasPermissions!!
                    }
                }
                500 -> { //综合订单查看已完工未完工记录
                    if (i.isHasPermissions != null) {
                        Key_SynthesizeOrder_DoneUndone = i.isHasPermissions!!
                    }
                }
                501 -> { //是否屏蔽客户的联系方式
                    if (i.isHasPermissions != null) {
                        Key_ProtectCustomerPhone = i.isHasPermissions!!
                    }
                }
                658 -> { //可查看工单详情
                    if (i.isHasPermissions != null) {
                        Key_VisitOrderDetail = i.isHasPermissions!!
                    }
                }
                6 -> { //可删除工单操作记录
                    if (i.isHasPermissions != null) {
                        key_DeleteOrderRecord = i.isHasPermissions!!
                    }
                }
                675 -> { //修改配件单价
                    if (i.isHasPermissions != null) {
                        Key_ModifyFittingPrice = i.isHasPermissions!!
                    }
                }
                676 -> { //修改配件折扣
                    if (i.isHasPermissions != null) {
                        Key_ModifyFittingDiscount = i.isHasPermissions!!
                    }
                }
                610 -> { //修改开单时间
                    if (i.isHasPermissions != null) {
                        Key_ModifyOpenOrderTime = i.isHasPermissions!!
                    }
                }
                606 -> { //修改回访员工
                    if (i.isHasPermissions != null) {
                        Key_ModifyVisitEmployee = i.isHasPermissions!!
                    }
                }
                19 -> { //查看客户详情
                    if (i.isHasPermissions != null) {
                        Key_VisitCustomerDetail = i.isHasPermissions!!
                    }
                }
                50 -> { //查看预付款订单
                    if (i.isHasPermissions != null) {
                        Key_VisitPrePayOrder = i.isHasPermissions!!
                    }
                }
                133 -> { //查看赊销订单
                    if (i.isHasPermissions != null) {
                        Key_VisitCreditOrder = i.isHasPermissions!!
                    }
                }
                671 -> { //取消工单
                    if (i.isHasPermissions != null) {
                        key_CancelOrder = i.isHasPermissions!!
                    }
                }
                386 -> { //新增客户
                    if (i.isHasPermissions != null) {
                        Key_CreateCustomer = i.isHasPermissions!!
                    }
                }
                518 -> { //编辑客户
                    if (i.isHasPermissions != null) {
                        Key_EditCustomer = i.isHasPermissions!!
                    }
                }
                101 -> { //服务落地
                    if (i.isHasPermissions != null) {
                        key_ServiceOutStorage = i.isHasPermissions!!
                    }
                }
                29 -> { //库存盘点
                    if (i.isHasPermissions != null) {
                        Key_RepositoryCheckList = i.isHasPermissions!!
                    }
                }
                519 -> { //采购
                    if (i.isHasPermissions != null) {
                        useKuaizhunPurchase = i.isHasPermissions!!
                        if (!useKuaizhunPurchase) {
                            // Without purchase rights the tile is greyed out, and its listener is
                            // replaced by one that only shows the unauthorized toast.
                            view!!.findViewById<TextView>(R.id.repoKuaizhunTxt).setTextColor(Color.parseColor("#DDDDDD"))
                            view!!.findViewById<ImageView>(R.id.repoKuaizhunImage).setColorFilter(Color.parseColor("#DDDDDD"), PorterDuff.Mode.MULTIPLY)
                            view!!.findViewById<LinearLayout>(R.id.repoKuaizhun).setOnClickListener(View.OnClickListener {
                                KwToast(context, ErrorMsg.getErrorMsg(UnauthorizedEnum.UNAUTHORIZED)).show()
                            })
                        } else {
                            view!!.findViewById<ImageView>(R.id.repoKuaizhunImage).setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY)
                            view!!.findViewById<TextView>(R.id.repoKuaizhunTxt).setTextColor(Color.parseColor("#FFFFFF"))
                            // With purchase rights the tile gets a new listener that checks the
                            // network before opening the store setting flow. This replaces the
                            // listener set in initRepoModule.
                            view!!.findViewById<LinearLayout>(R.id.repoKuaizhun).setOnClickListener(View.OnClickListener {
                                if (NetWorkUtil.isConnected()) {
                                    KuaizhunSettingClickListener(this@MainFragment).onClick(it)
                                } else {
                                    KwToast(context, ErrorMsg.NO_NET).show()
                                }
                            })
                        }
                    }
                }
                344 -> { //库存查询
                    if (i.isHasPermissions != null) {
                        if (i.isHasPermissions!!) {
                            // Adds or removes the stock-query grid entry. The name check keeps it
                            // from being added twice.
                            var repositoryQuery = false
                            for (data in constructFuncList) {
                                if (data.name == "库存查询") {
                                    repositoryQuery = true
                                }
                            }
                            if (!repositoryQuery) {
                                // Index 4 is where initConstructModule places this entry, fifth of
                                // eight.
                                constructFuncList.add(4, ConstructFunc(R.drawable.con_repository_query, "库存查询"))
                                constructAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            var repositoryQuery = false
                            for (data in constructFuncList) {
                                if (data.name == "库存查询") {
                                    repositoryQuery = true
                                }
                            }
                            if (repositoryQuery) {
                                // The removal is by index 4, the same slot the insert above uses.
                                constructFuncList.removeAt(4)
                                constructAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
                595 -> { //折扣审批
                    if (i.isHasPermissions != null) {
                        if (i.isHasPermissions!!) {
                            var discountsToExamine = false
                            for (data in constructFuncList) {
                                if (data.name == "折扣审批") {
                                    discountsToExamine = true
                                }
                            }
                            if (!discountsToExamine) {
                                // The entry goes back just before the last item, so it sits at
                                // size - 2, where it started and where the removal below takes it.
                                constructFuncList.add(constructFuncList.size - 1, ConstructFunc(R.drawable.con_percentage_approve, "折扣审批"))
                                constructAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            var discountsToExamine = false
                            for (data in constructFuncList) {
                                if (data.name == "折扣审批") {
                                    discountsToExamine = true
                                }
                            }
                            if (discountsToExamine) {
                                // The item at size - 2 is removed, which matches the slot used by
                                // the insert above only while the last item is unchanged.
                                constructFuncList.removeAt(constructFuncList.size - 2)
                                constructAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
        // Only visitOrder, visitCustomer and visitContact are copied to MainActivity, and only
        // while its instance exists.
        if (MainActivity.instance != null) {
            MainActivity.instance!!.visitOrder = visitOrder
        }
        if (MainActivity.instance != null) {
            MainActivity.instance!!.visitCustomer = visitCustomer
        }

        if (MainActivity.instance != null) {
            MainActivity.instance!!.visitContact = visitContact
        }
    }
//endregion


    /**
     * 记录webview 加载的耗时统计
     * @param startLoadingTime 加载开始的时间
     * @param url
     */
    internal fun logTimeUsedInPageLoaded(startLoadingTime: Long, url: String?) {

        // Logs only with a positive start time and a non-empty URL. A start of 1000 ms with the
        // end read at 1350 ms logs a gap of 350.
        if (startLoadingTime > 0 && !TextUtils.isEmpty(url)) {
            val endTime = System.currentTimeMillis()
            val loadTimeGap = endTime - startLoadingTime
            LogUtil.i("logTimeUsedInPageLoaded TimeGap: $loadTimeGap  url : $url")
        }
    }

    /**
     * 设置WebView的配置信息
     */
    internal fun setWebView(url: String?) {
        //创建webView
        if (mWebView == null) {
            // isLoadingError is shared with the client, which sets it on a load error.
            val isLoadingError = Ref.BooleanRef()
            // The web view is built only once. Later calls reuse it and only load the new URL.
            mIsLoading = false
            // Comes from the shared pool for this activity and is cast to the bridge type that the
            // handlers need.
            val webView = KWWebViewPools.getInstance().acquireWebView(activity!!)
            mWebView = webView as KWBridgeWebView
            // Added at index 0 with full width and height, so it comes before any other child of
            // the hybrid layout.
            mHybridLayout?.addView(mWebView, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (mWebView != null) {
                mWebView!!.setFocusableInTouchMode(true)
            }
            if (mWebView != null) {
                mWebView!!.setFocusable(true)
            }

            mWebView!!.setWebChromeClient(object : WebChromeClient() {

                // Keeps the file-chooser callback and returns true, which means the app takes
                // charge of the chooser.
                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                    mFilePathCallback = filePathCallback
                    return true
                }

            })

            // The client shares isLoadingError with this block, which set up the Ref for it.
            mWebView!!.setWebViewClient(SetWebViewClient(this, isLoadingError))
        }

        // Made visible even when no URL is given.
        mWebView?.visibility = View.VISIBLE

        // An empty URL loads nothing and registers no handlers. Only the visibility above changes.
        if (TextUtils.isEmpty(url)) {
            return
        } else {
            mWebView?.loadUrl(url)
            // Handlers are registered again after every load.
            registerNativeHandler()
        }
    }

    /**
     * 清除WebView
     */
    private fun clearWebView() {
        // Detaches the view and removes its clients before destroy, then sets mWebView to null so
        // a later setWebView builds a fresh one.
        if (mWebView != null) {
            mHybridLayout?.removeView(mWebView)
            mWebView!!.setWebChromeClient(null)
            mWebView!!.setWebViewClient(null)
            val webSettings = mWebView!!.settings
            webSettings.javaScriptEnabled = false
            mWebView!!.removeAllViews()
            mWebView!!.destroy()
            mWebView = null
        }
    }

    /**
     * Tears down the web view and drops the static reference before the base class is destroyed.
     */
    override fun onDestroy() {
        clearWebView()
        mHybridLayout = null
        realInstance = null
        super.onDestroy()
    }

    /**
     * 加载cookie
     * @param url
     */
    private fun syncCookies(url: String) {
        // Syncs the cookie store, then only logs the cookies for the URL and whether cookies are
        // accepted.
        val cookieSyncManager = CookieSyncManager.getInstance()
        cookieSyncManager.sync()
        LogUtil.d("syncCookies :" + CookieManager.getInstance().getCookie(url))
        LogUtil.d("syncCookies acceptCookie :" + CookieManager.getInstance().acceptCookie())
    }

    /**
     * Throws a NullPointerException if called before setWebView has created the view.
     */
    fun getWebView(): KWBridgeWebView {
        return mWebView!!
    }

    /**
     * Throws a NullPointerException until the page has opened a file chooser.
     */
    fun getFilePathCallback(): ValueCallback<Array<Uri>> {
        return mFilePathCallback!!
    }


    /**
     * 申请获取电话权限
     */
    @SuppressLint("CheckResult")
    private fun callPhone(uri: Uri) {
        // Dials only when the device has a SIM card and the call permission is granted. Otherwise
        // it shows a toast.
        if (AppUtil.hasSimCard(context!!)) {
            rxPermissions
                    .requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe { permission ->
                        if (permission.granted) {
                            val intent = Intent(Intent.ACTION_CALL)
                            intent.data = uri
                            context?.startActivity(intent)
                        } else {
                            KwToast(context, "未授予权限").show()
                        }
                    }
        } else {
            KwToast(context, "无SIM卡").show()
        }
    }

    /**
     * 注册Native的处理器
     */
    private fun registerNativeHandler() {
        // Does nothing while mWebView is null, so no handlers get registered in that case.
        mWebView?.let {
            // KWNativeHandler attaches the native handlers to this web view.
            KWNativeHandler.registerHandler(it)
        }
    }

    /**
     * 聚合接口路由跳转
     */
    fun jumpRoute(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        // The bridge message is a BaseJsResponse whose data is itself a JSON string, which is
        // parsed again into H5Route.
        val routeRes = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val route: H5Route = Gson().fromJson(routeRes.data, H5Route::class.java)

        route.apply {
            if (!this.route.isNullOrEmpty()) {
                // A service-detail route carries a JSON object inside the route string. It is cut
                // from the first "{" up to and including the first "}", so an object with nested
                // braces would be cut short.
                if (this.route.contains("owsapp://route/native/Service/Detail")) {
                    //施工单记录页面
                    if (Key_VisitOrderDetail) {
                        val tmpStr = this.route
                        // For a route that ends in {"recordid":"12","roleid":"4","statusid":"1"},
                        // the substring is that whole object.
                        val orderInfo = Gson().fromJson(
                            tmpStr.substring(tmpStr.indexOf("{"), tmpStr.indexOf("}") + 1),
                            H5OrderInfo::class.java
                        )
                        orderInfo?.apply {
                            if (!recordid.isNullOrEmpty()&& !roleid.isNullOrEmpty()) {
                                // Record, role and status ids are parsed with toInt, so text that
                                // is not a number throws NumberFormatException here.
                                ARouter.getInstance().build("/Order/SynthesizeOrder").withInt("h5OrderId", recordid.toInt()).withInt(
                                    "h5RoleId", roleid.toInt()).withInt("h5StatusId",statusid.toInt()).navigation()
                            }
                        }
                    }else {
                        showMsg("当前用户不允许访问服务记录详情")
                    }




                }else if (this.route.contains("owsapp://route/native/app/home")) {
                    //H5某角色重新回传符合式样的roleID，进入Native的主页
                    val tmpStr = this.route
                    // The home route carries a role object in the same way, cut out and parsed as
                    // H5HomeRole.
                    val h5HomeInfo = Gson().fromJson(
                        tmpStr.substring(tmpStr.indexOf("{"), tmpStr.indexOf("}") + 1),
                        H5HomeRole::class.java
                    )
                    h5HomeInfo?.apply {
                        if (!roleid.isNullOrEmpty()) {
                            // Only roles 16, 2 and 4 change the screen. Any other roleid is
                            // ignored.
                            when(roleid.toInt()) {
                                16 -> { //H5的库存管理员
                                    mWebView?.apply {
                                        IS_NEED_CLEAR_HISTORY  = true
                                    }
                                    // ROLE_ID goes through Preference, so the role chosen from H5
                                    // is what initData reads next time.
                                    ROLE_ID = 16
                                    mWebView?.visibility = View.GONE
                                    mNativeLayout?.visibility = View.VISIBLE
                                    mHybridLayout?.visibility = View.GONE
                                    view!!.findViewById<View>(R.id.constructionLayout).visibility = View.GONE

                                    requestDynamicRights(16)

                                    view!!.findViewById<TextView>(R.id.roleName).text = "仓管员"
                                    view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                                    view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.VISIBLE

                                }
                                2 -> { //H5的接车人员
                                    mWebView?.apply {
                                        IS_NEED_CLEAR_HISTORY = true
                                    }
                                    ROLE_ID = 2
                                    mWebView?.visibility = View.GONE
                                    mNativeLayout?.visibility = View.VISIBLE
                                    mHybridLayout?.visibility = View.GONE
                                    view!!.findViewById<View>(R.id.constructionLayout).visibility = View.GONE
                                    requestDynamicRights(2)

                                    view!!.findViewById<TextView>(R.id.roleName).text = "接车员"
                                    view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.VISIBLE
                                    view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE

                                }

                                // Role 4 switches only when the native construction dashboard is
                                // enabled. Otherwise the H5 page stays.
                                4 -> { //H5的施工人员,需要判断该项目是否需要隐藏施工单
                                    if(showNativeConstruct) {
                                        mWebView?.apply {
                                            IS_NEED_CLEAR_HISTORY = true
                                        }
                                        ROLE_ID = 4
                                        mWebView?.visibility = View.GONE
                                        mNativeLayout?.visibility = View.GONE
                                        mHybridLayout?.visibility = View.GONE
                                        view!!.findViewById<View>(R.id.constructionLayout).visibility = View.VISIBLE

                                        requestDynamicRights(4)

                                        view!!.findViewById<TextView>(R.id.roleName).text = "施工员"
                                        view!!.findViewById<View>(R.id.mainPickLayout).visibility = View.GONE
                                        view!!.findViewById<View>(R.id.mainRepositoryLayout).visibility = View.GONE
                                        chooseDayOrMonth = 0
                                        requestConstructCalculate(chooseDayOrMonth)
                                        view!!.findViewById<View>(R.id.conDayDiv).visibility = View.VISIBLE
                                        view!!.findViewById<View>(R.id.conMonthDiv).visibility = View.GONE
                                    }
                                }
                            }

                        }
                    }


                }else {
                    // These routes must match exactly, unlike the detail and home routes, which
                    // only need to contain their prefix.
                    when(this.route) {

                        "owsapp://route/native/Finance/PendingListPage" -> {
                            //待结算列表
                            if (Key_VisitPrePayOrder) {
                                ARouter.getInstance().build("/Todo/TodoEntry").withInt("selectIndex",GlobalKey.TODO_PRE_PAY).navigation()
                            }else {
                                showMsg("当前用户无权查看待结算列表")
                            }

                        }

                        "owsapp://route/native/Message/SystemMessageListPage" -> {
                            //系统消息列表
                            ARouter.getInstance().build("/Push/MsgCenter").navigation()
                        }

                        "owsapp://route/native/Service/RecordListPage" -> {
                            //服务记录列表
                            if(visitOrder){
                                ARouter.getInstance().build("/Query/Work").navigation()
                            }else{
                                showMsg("当前用户不允许访问服务记录")
                            }
                        }

                        "owsapp://route/native/Stock/StockPartsListPage" -> {
                            //库存清单列表
                            ARouter.getInstance().build("/Query/Repository").navigation()
                        }


                        else -> {

                        }
                    }
                }
            }
        }

    }


    /**
     * 请求动态权限
     */
    fun h5DynamicRequestPermission(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        // Takes a role id from H5, stores it and re-requests rights. A roleid of 0 is ignored.
        val requestPermission = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val roleInfo: H5RoleRight = Gson().fromJson(requestPermission.data,
            H5RoleRight::class.java
        )
        roleInfo?.apply {
            if (roleid != 0) {
                ROLE_ID = roleid
                requestDynamicRights(roleid)
            }
        }
    }




    /**
     * Stores the H5 key so the picture reply can carry it, then opens the chooser. imageCount
     * becomes the album's maximum selection.
     */
    fun h5CallCaptureOrAlbum(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        val settingInfo = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val mediaInfo = Gson().fromJson(settingInfo.data, H5Media::class.java)
        mediaInfo?.apply {
            h5Key = h5key

            initPopupWindow(imageCount)
        }
    }

    /**
     * msgNum comes from the last getTodoNum, so before any answer H5 receives "0".
     */
    fun returnH5MessageCount(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        // The count is sent as a string through callHtmlFromNative, not through the function
        // callback. If mWebView is null, nothing reaches H5.
        resultToJs(BaseResponse(0, "getAppMessageNative", "returnH5MessageCount",
            H5MessageCount("$msgNum")).toString())
    }




    /**
     * Only the "repairdetail" key starts a VIN scan. Any other key is ignored, and h5Key stays
     * unchanged.
     */
    fun forward2OcrVinInNative(data: String, function: WVJBWebView.WVJBResponseCallback<*>) {
        val settingInfo = Gson().fromJson(data, BaseJsResponse::class.java) as BaseJsResponse<String>
        val ocrInfo = Gson().fromJson(settingInfo.data, H5Ocr::class.java)
        ocrInfo?.apply {
            when(h5key) {
                "repairdetail" -> { //施工档案
                    h5Key = h5key

                    // The scan opens only if the combined permission result is granted. Its result
                    // comes back under MAIN_SCAN_VIN to onActivityResult.
                    rxPermissions
                        .requestEachCombined(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe(object : Consumer<Permission> {
                            override fun accept(permission: Permission) {
                                if (permission.granted) {
                                    ARouter.getInstance().build("/Ocr/VinScan").navigation(activity, GlobalKey.MAIN_SCAN_VIN)
                                } else {
                                    showToast("未授予权限，请授予后重试")
                                }
                            }
                        })


                }

                else -> {

                }
            }

        }
    }


    /**
     * When mWebView is null the data is only logged and then dropped.
     */
    private fun resultToJs(data: Any) {
        // Data goes to the page through the "callHtmlFromNative" handler. The BaseResponse callers
        // pass their string form.
        if (mWebView != null) {
            LogUtil.i("KateZhou", "Native callHandler request : $data")
            mWebView?.callHandler("callHtmlFromNative", data)
        } else {
            LogUtil.e("webView is null")
        }
    }

    /**
     * Builds a new chooser with the camera and album items. picLeft caps how many album images can
     * be picked.
     */
    private fun initPopupWindow(picLeft: Int) {
        camera = mutableListOf("拍照", "相册")
        val mPopupList = mutableListOf<String>()

        popupAdapter = PopupAdapter(R.layout.item_order_popup, mPopupList)
        //获得PopupWindow布局
        popupView = View.inflate(activity!!, R.layout.layout_order_popup_view, null) as FrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)

        recyclerView?.adapter = popupAdapter
        mediaPopup = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true,
            PopupWindowDialog.ShowStyle.DOWM,
            activity!!,
            null)

        // Camera starts a capture, and album opens the multi-image picker. The choice is matched
        // by its label.
        popupAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as String
            if (isPhoto) {
                when (item) {
                    "拍照" -> {
                        //启动相机功能
                        openCamera()
                    }
                    "相册" -> {
                        //打开多图模式 最多可选数量为剩余照片数
                        openMoreAlbum(picLeft)
                    }
                }
            }

            // The chooser closes after any item tap.
            mediaPopup?.dismissPopupWindow()

        }

        // The labels are set only after the click listener, then the popup is shown over the
        // fragment's view.
        popupAdapter?.setNewData(camera)
        mediaPopup?.showPopupWindow(popupView, view)
    }
    /**
     * Multi-select without the in-picker camera, with preview on. Its result returns here under
     * OPEN_MORE_ALBUM.
     */
    private fun openMoreAlbum(leftMax: Int) {
        ImageSelector.builder().useCamera(false).setSingle(false)
            .setMaxSelectCount(leftMax)
            .canPreview(true).start(this, OPEN_MORE_ALBUM)
    }


    /**
     * The captured photo is later read from CameraTool.picFile in the capture branch of
     * onActivityResult.
     */
    private fun openCamera() {

        CameraTool.capture(activity!!)

    }

    /**
     * 请求快准店铺设置
     */
    internal fun requestKuaizhunStoreSetting(){
        // Shows the shared spinner and asks for the store's purchase setting.
        // queryKuaizhunStoreSetting acts on the answer.
        val request = BaseRequest()
        val body = FormBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), Gson().toJson(request))
        kzDialog?.show()
        mPresenter?.queryKuaizhunStoreSetting(body)
    }

    /**
     * Opens a page only when biz, stateId and functionType are all present. A success with any of
     * them null does nothing except dismiss the spinner.
     */
    override fun queryKuaizhunStoreSetting(data: HttpResult<StoreApplicationResultDto>) {
        kzDialog?.dismiss()
        when(data.code){
            HttpStatus.Success -> {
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
        // State 3 opens the purchase page with functionType. Any other state opens the apply page
        // with that state.
        when(kzStatusId){
            3 -> {
                ARouter.getInstance().build("/Repository/KuaizhunPurchase").withInt("functionType", functionType).navigation()
            }
            else-> {
                ARouter.getInstance().build("/Repository/KuaizhunApply").withInt("statusId", kzStatusId).navigation()
            }
        }
    }

    /**
     * Layout inflated by the base fragment.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.app_fragment_main
    }

    /**
     * Left empty. Loading happens in onCreateAnimation, onResume and initData.
     */
    override fun lazyLoad() {
    }

    /**
     * The layout and name views use the base module's R ids, and the icon and divider use this
     * module's ids. Any of them is null if the row layout lacks it.
     */
    inner class RoleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var roleLayout: RelativeLayout? = itemView.findViewById(com.renbera.sz.R.id.roleLayout)
        var rolePic: ImageView? = itemView.findViewById(R.id.rolePic)
        var roleName: TextView? = itemView.findViewById(com.renbera.sz.R.id.roleName)
        var roleDiv: View? = itemView.findViewById(R.id.roleDiv)
    }

    /**
     * Lists the roles from dynamicQueryRoles in the role popup.
     */
    inner class RoleAdapter(private val context: Context, private val data: List<UserRole>): RecyclerView.Adapter<RoleViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_role, parent, false)
            return RoleViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Lets code that only holds the adapter reach the fragment and its role list.
         */
        fun getFragment(): MainFragment = this@MainFragment

        fun getData(): List<UserRole> = data

        override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
            // A null entry leaves the row unbound.
            if (data[position] == null)
                return

            // Rows whose role got no icon in initRoleMonitorPopupWindow keep whatever image the
            // recycled view had.
            if(data[position]?.rolePic != null){
                holder.rolePic?.setImageDrawable(resources.getDrawable(data[position]?.rolePic!!))
            }
            if(data[position]?.roleName != null && !data[position]?.roleName.isNullOrEmpty()){
                holder.roleName?.text = data[position]?.roleName
            }

            //点击角色时切换到该角色
            holder.roleLayout?.setOnClickListener(RoleItemClickListener(this, position))

            //hide last divider
            if(position == itemCount - 1){
                // Only the last row loses its divider, so the list has no trailing line.
                holder.roleDiv?.visibility = View.GONE
            }
        }

    }

    /**
     * Holds the live-instance reference and the static join point for onClick.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var realInstance: MainFragment? = null

        /**
         * Returns a new fragment on each call. It is not the instance kept in realInstance.
         */
        fun getInstance(): MainFragment {
            return MainFragment()
        }

        /**
         * The static join point that onClick passes to Factory.makeJP. The init block below fills
         * it.
         */
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

        /**
         * Describes onClick as a public void method that takes one View, for ClickFilterHook to
         * inspect.
         */
        init {
            val factory = Factory("MainFragment.kt", MainFragment::class.java)
            `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.renbera.sz.pickupcar_tablet.fragment.MainFragment", "android.view.View", "v", "", "void"), 89)
        }

        /**
         * The click body, run by MainFragmentAjcClosure1 once ClickFilterHook lets the click through.
         */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun onClick_aroundBody0(fragment: MainFragment, v: View?, joinPoint: JoinPoint) {
          // The click body, run on the fragment the closure carries. Tiles without a matching id
          // do nothing.
          fragment.apply {
            // The view must not be null. v!! throws otherwise.
            when (v!!.id) {
                R.id.msgCenter -> {
                    ARouter.getInstance()
                        .build("/Push/MsgCenter")
                        .navigation()
                }

                R.id.roleLayout, R.id.roleSelect -> {
                    // Marks the pickup header as the popup anchor. The popup appears once
                    // dynamicQueryRoles gets a valid list.
                    whichPop = 0
                    requestDynamicRoles()
                }
                R.id.main_wash -> {
                    // Wash and synthesize orders need right 4 (create order), while a pickup order
                    // is opened without checking it.
                    if (Key_CreateOrder) {
                        ARouter.getInstance().build("/Order/selectCustomer")
                            .withBoolean("isOrder", true)
                            .withInt("chooseFrom", 2)
                            .withInt("from", 5)
                            .navigation()
                    } else {
                        showMsg("当前用户无权开洗车单")
                    }
                }
                R.id.main_scan -> {
                    // The three permissions come back as one combined result, so the consumer
                    // sees a single grant or denial.
                    rxPermissions.requestEachCombined(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).subscribe(MainFragmentOnClickPermissionConsumer<Permission>(this))
                }
                R.id.main_pick -> {
                    ARouter.getInstance().build("/Order/selectCustomer")
                        .withBoolean("isOrder", true)
                        .withInt("chooseFrom", 1)
                        .withInt("from", 4)
                        .navigation()
                }
                R.id.main_synthesize -> {
                    if (Key_CreateOrder) {
                        ARouter.getInstance().build("/Order/selectCustomer")
                            .withBoolean("isOrder", true)
                            .withInt("chooseFrom", 3)
                            .withInt("from", 7)
                            .navigation()
                    } else {
                        showMsg("当前用户无权开综合单")
                    }
                }
                R.id.main_reserve -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", GlobalKey.TODO_RESERVATION)
                        .navigation()
                }
                R.id.main_pre_price -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", GlobalKey.TODO_PRE_PRICE)
                        .navigation()
                }
                R.id.main_pre_pay -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", GlobalKey.TODO_PRE_PAY)
                        .navigation()
                }
                R.id.main_fin_pay -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", GlobalKey.TODO_FIN_PAY)
                        .navigation()
                }
                R.id.main_pre_feedback -> {
                    ARouter.getInstance().build("/Todo/TodoEntry")
                        .withInt("selectIndex", GlobalKey.TODO_FEEDBACK)
                        .navigation()
                }
                R.id.main_card -> {
                    ARouter.getInstance().build("/Vip/GiftCards")
                        .navigation()
                }
                R.id.main_vip -> {
                    ARouter.getInstance().build("/Vip/VipCards")
                        .navigation()
                }
                R.id.main_meal -> {
                    ARouter.getInstance().build("/Vip/ComboList")
                        .navigation()
                }
                R.id.main_diy -> {
                    ARouter.getInstance().build("/Vip/DiyComboList")
                        .navigation()
                }
                R.id.main_query_cus -> {
                    if (visitCustomer) {
                        ARouter.getInstance().build("/Query/Customer")
                            .navigation()
                    } else {
                        showMsg("当前用户不允许访问客户列表")
                    }
                }
                R.id.main_query_reserve -> {
                    if (visitReservation) {
                        ARouter.getInstance().build("/Query/Reservation")
                            .navigation()
                    } else {
                        showMsg("当前用户不允许访问预约列表")
                    }
                }
                R.id.main_query_pick -> {
                    ARouter.getInstance().build("/Query/Pick")
                        .navigation()
                }
                R.id.main_query_store -> {
                    ARouter.getInstance().build("/Query/Repository")
                        .navigation()
                }
                R.id.main_query_work -> {
                    if (visitOrder) {
                        ARouter.getInstance().build("/Query/Work")
                            .navigation()
                    } else {
                        showMsg("当前用户不允许访问工单列表")
                    }
                }
            }
          }
        }
    }

    /**
     * The base fragment uses this presenter for every server call made here.
     */
    override fun createPresenter(): MainFragContract.Presenter {
        return MainFragPresenter()
    }

}
