/*
 * Runs a goods search screen with a debounced search box, VIN and car-model panels, a side filter
 * popup and a cart popup above a paged list. Typing, VIN or car confirm, filter changes,
 * pull-to-refresh and load-more all end in searchGoods, which sends the current conditions through
 * the presenter. queryKuaizhunGoods or showError then update cart visibility, the filter counts,
 * the list and the empty state. The cart is the list returned by
 * ShopGoodsTool.getShopSelectedGoods(): both adapters' price listeners merge into it by invId, and
 * checkShopAndListEqual copies its quantities back onto the shown goods. initView must run before
 * initData, because later handlers use the panels it inserts into layout_content at child indices
 * 2 and 3 and the lateinit vinInput and carText it assigns.
 */
package com.renbera.sz.module_repository.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.assistne.icondottextview.IconDotTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpFragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.filter.FilterLayout
import com.renbera.sz.baselibs.filter.bean.FilterBean
import com.renbera.sz.baselibs.filter.bean.FilterGroup
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.set.GlobalKey
import com.renbera.sz.baselibs.utils.CarInfoValidateUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.activity.KuaizhunGoodsDetailActivity
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseActivity
import com.renbera.sz.module_repository.activity.KuaizhunPurchaseOrderActivity
import com.renbera.sz.module_repository.adapter.KuaizhunGoodsAdapter
import com.renbera.sz.module_repository.adapter.KuaizhunShopAdapter
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.KzProductCategoryResultDto
import com.renbera.sz.module_repository.bean.KzPurchaseProduct
import com.renbera.sz.module_repository.bean.SearchProductDto
import com.renbera.sz.module_repository.bean.SearchProductResultDto
import com.renbera.sz.module_repository.fragment.mvp.contract.KuaizhunGoodsFragContract
import com.renbera.sz.module_repository.fragment.mvp.presenter.KuaizhunGoodsFragPresenter
import com.renbera.sz.module_repository.goods.ShopGoodsTool

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.Serializable
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType

import org.jetbrains.anko.find
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

/**
 * 快准购-商品库
 */
class KuaizhunGoodsFragment : BaseMvpFragment<KuaizhunGoodsFragContract.View, KuaizhunGoodsFragContract.Presenter>(), KuaizhunGoodsFragContract.View {

    internal var customProgress: CustomProgress? = null
    /**
     * Subscription to the debounced search stream that initSearch creates; onDestroy disposes it.
     */
    private var subscribe: Disposable? = null
    /**
     * Null until initSearch runs, so text reported before then is dropped by the safe call in the
     * watcher.
     */
    private var publishSubject: PublishSubject<String>? = null                  //防抖动
    /**
     * Read through the Preference delegate under this key with an empty default, and passed as the
     * rule to CarInfoValidateUtil.isVin when the VIN panel confirms and when a scan result comes
     * back.
     */
    private var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")                        //VIN码验证规则
    private var goodsAdapter: KuaizhunGoodsAdapter? = null
    /**
     * The confirmed VIN sent with every search. It is set only when the VIN panel's confirm passes
     * validation, and clearSearchCondition parts 1 and 3 clear it; when it is empty,
     * changeVinState draws the header grey.
     */
    internal var vin = ""
    /**
     * Ids picked in filter groups 2, 1 and 7. Each group's "不限" entry from getFilterData has id 0,
     * which matches these defaults, so 0 sends no condition.
     */
    internal var brandId = 0
    internal var categoryId = 0
    internal var activityId = 0
    /**
     * Sent in the search body; within this class it is only ever reset to 0.
     */
    private var carModelId = 0
    /**
     * The text confirmed in the car panel. changeCarState colours the header from it, and carText
     * is restored to it whenever the panel closes without confirming.
     */
    internal var carModel = ""
    /**
     * Set while the list drags or settles, so Glide is resumed on idle only after a scroll
     * actually paused it.
     */
    private var sIsScrolling = false
    private var shopDeleteTxt: TextView? = null
    private var shopDelete: ImageView? = null
    internal var shopEmpty: RelativeLayout? = null
    /**
     * Car condition parts sent in the search body. onMessageEvent fills them from the purchase
     * activity's brand, series and year picks, and clearSearchCondition empties them together with
     * carText.
     */
    private var brandName = ""
    private var carYear = ""
    private var carLine = ""
    /**
     * Makes searchGoods show the loading dialog until the first response or error dismisses it.
     * After that, callers such as the filter listener and SavePurchaseSuccess show the dialog
     * themselves.
     */
    private var isFirstEntry = true
    /**
     * The next page to request. doSearch and clearSearchCondition reset it to 1, setGoods
     * increments it after each page it adds, and setIfNoData resets it when a later page comes
     * back empty.
     */
    private var page = 1
    /**
     * Backing list handed to goodsAdapter; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private var goodsList: MutableList<KzPurchaseProduct> = ArrayList<KzPurchaseProduct>()
    /**
     * Views and adapter of the cart popup, refreshed by initShopWindow whenever the popup opens;
     * shopNum and shopPrice are the badge and total on the bar and are found once in initView.
     */
    internal var shopRecycler: RecyclerView? = null
    internal var shopAdapter: KuaizhunShopAdapter? = null
    internal var shopNum: IconDotTextView? = null
    internal var shopPrice: Button? = null

    /**
     * Views of the filter popup. initFilterWindow replaces them each time the popup is built.
     */
    internal var mFilterLayout: FilterLayout? = null            //筛选项容器
    private var mFilterResultTV: TextView? = null               //筛选结果
    private var mResetBtn: Button? = null                       //重置筛选按钮
    private var mConfirmBtn: Button? = null                     //确认筛选按钮

    internal var dialog: LoadingDialog? = null
    /**
     * Cart popup. Whether it is showing decides if a tap on the cart closes it or builds a new
     * one.
     */
    internal var shopWindow: PopupWindow? = null

    /**
     * While this is showing, setFilter updates its confirm count and filter data live as each
     * response arrives.
     */
    internal var popupWindow: PopupWindow? = null               //筛选弹窗
    /**
     * Dim overlay inserted as child 1 of layout_content and shown together with the VIN panel, the
     * car panel or the cart popup.
     */
    internal var maskView: View? = null
    /**
     * Assigned in initVinPopupWindow during initView; any use before that throws because the
     * property is lateinit.
     */
    internal lateinit var vinInput: EditText
    /**
     * Assigned in initCarPopupWindow. It holds the pending car text, which becomes carModel only
     * on confirm.
     */
    internal lateinit var carText: TextView

    /**
     * Names picked in filter groups 3 to 6. An empty string stands for "不限" and is what
     * clearSearchCondition restores.
     */
    internal var filterCarModel = ""                       //接口特殊字段
    internal var filterCarSize = ""
    internal var filterModelYear = ""
    internal var filterDisplacement = ""

    /**
     * The last non-empty category list from the server, kept so that the filter button and the
     * reset button can rebuild the groups without a new request.
     */
    internal var localCategory: MutableList<KzProductCategoryResultDto> = ArrayList()

    /**
     * Total count from the last response, used as the confirm button's number when the filter
     * popup opens.
     */
    private var backTotal = 0
    /**
     * Attached only while the search box has focus. Each edit clears the list and resets to page 1
     * at once, then pushes the text to publishSubject, so the request itself waits for the
     * debounce.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            setInitState()
            page = 1
            goodsList.clear()
            goodsAdapter?.notifyDataSetChanged()
            publishSubject?.onNext(s.toString())
        }
    }

    /**
     * These lists and FilterGroup objects are reused: getFilterData clears and refills them and
     * returns the same filterGroups list each time, so a list it returned earlier changes too.
     */
    private val filterGroups: MutableList<FilterGroup> = ArrayList()
    private val categoryGroups = FilterGroup()
    private val brandGroups = FilterGroup()
    private val carModelGroups = FilterGroup()
    private val carLineGroups = FilterGroup()
    private val carYearGroups = FilterGroup()
    private val carOutputGroups = FilterGroup()
    private val activityGroups = FilterGroup()
    private val categoryFilters: MutableList<FilterBean> = ArrayList()
    private val brandFilters: MutableList<FilterBean> = ArrayList()
    private val carModelFilters: MutableList<FilterBean> = ArrayList()
    private val carLineFilters: MutableList<FilterBean> = ArrayList()
    private val carYearFilters: MutableList<FilterBean> = ArrayList()
    private val carOutputFilters: MutableList<FilterBean> = ArrayList()
    private val activityFilters: MutableList<FilterBean> = ArrayList()

    //筛选完毕后回传的数据
    internal var checkedFilters: MutableList<FilterBean> = ArrayList()

    /**
     * Supplies the presenter whose queryKuaizhunGoods answers through queryKuaizhunGoods or
     * showError below.
     */
    override fun createPresenter(): KuaizhunGoodsFragContract.Presenter = KuaizhunGoodsFragPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_kuaizhun_goods

    companion object {

        /**
         * Held in the companion, so every instance sees the value from the most recent response
         * that setShopState handled; goodsDetail reads it when opening the detail screen.
         */
        var functionType = 1                                               //1允许下单，0不允许下单

        /**
         * Returns a new fragment on each call, not an existing one.
         */
        fun getInstance(): KuaizhunGoodsFragment = KuaizhunGoodsFragment()

    }

    override fun lazyLoad() {
    }


    /**
     * initWindows must run here, because it assigns the lateinit vinInput and carText and inserts
     * the panels that later handlers find by index. The cart starts visible only when
     * KuaizhunPurchaseActivity.instance reports functionType 1; a null instance counts as not 1.
     * setShopState overrides this once a response arrives.
     */
    override fun initView(view: View) {
        super.initView(view)
        customProgress = CustomProgress(context)
        shopNum = view.find(R.id.shopNum)
        shopPrice = view.find(R.id.shopPrice)
        // Created once and reused: shown before searches, dismissed by queryKuaizhunGoods and
        // showError.
        dialog = LoadingDialog.showDialog(context!!, "加载中...", false)
        initWindows()
        // The back area finishes the host activity instead of popping the fragment.
        requireView().find<FrameLayout>(R.id.goodsReturn).setOnClickListener {
           activity?.finish()
        }
        if (KuaizhunPurchaseActivity.instance?.functionType == 1) {
            requireView().find<FrameLayout>(R.id.shopLayout).visibility = View.VISIBLE
            requireView().find<FrameLayout>(R.id.functionTypeZero).visibility = View.VISIBLE
        } else {
            requireView().find<FrameLayout>(R.id.shopLayout).visibility = View.GONE
            requireView().find<FrameLayout>(R.id.functionTypeZero).visibility = View.GONE
        }
        // Runs after shopNum and shopPrice are found, because setShopClick dereferences both with
        // !!.
        setShopClick()
    }

    /**
     * Confirm does nothing while the cart is empty. Otherwise it passes the cart list, cast to
     * Serializable, to the order screen under "goodsProduct" and closes the cart popup.
     */
    private fun setShopClick() {
        requireView().find<Button>(R.id.shopConfirm).setOnClickListener {
            if (ShopGoodsTool.getShopSelectedGoods().size <= 0) {
                return@setOnClickListener
            }
            val intent = Intent(context, KuaizhunPurchaseOrderActivity::class.java)
            intent.putExtra("goodsProduct", ShopGoodsTool.getShopSelectedGoods() as Serializable)
            startActivity(intent)
            shopWindow?.dismiss()
        }
        // The cart icon, the count badge and the price all toggle the cart popup.
        val views = mutableListOf<View>(requireView().find<ImageView>(R.id.shopCar),
                shopNum!!, shopPrice!!)
        expandShopCar(views)
        // A tap on the bar itself can close an open cart but never opens one.
        requireView().find<FrameLayout>(R.id.shopLayout).setOnClickListener {
            if (shopWindow?.isShowing == true) {
                shopWindow?.dismiss()
            }
        }
    }

    /**
     * Toggle: if the popup is showing, it is dismissed and the mask hidden; otherwise
     * initShopWindow builds and shows a fresh popup.
     */
    private fun expandShopCar(views: List<View>) {
        for (v in views) {
            v.setOnClickListener {
                if (shopWindow?.isShowing == true) {
                    shopWindow?.dismiss()
                    maskView?.visibility = View.GONE
                    return@setOnClickListener
                }
                initShopWindow()
            }
        }
    }

    /**
     * Order matters. The mask, VIN panel and car panel are inserted into layout_content at indices
     * 1, 2 and 3, and the rest of the class finds the panels only by those indices.
     */
    private fun initWindows() {
        initMask()
        initVinPopupWindow()
        initCarPopupWindow()
        requireView().find<ConstraintLayout>(R.id.filter_vin_layout).setOnClickListener {
            initVinModule()
        }
        requireView().find<ConstraintLayout>(R.id.filter_car_model_layout).setOnClickListener {
            initCarModule()
        }
    }

    /**
     * The mask is a plain full-size view; it catches no clicks itself, so taps on it reach the
     * layout_content click handler set below.
     */
    private fun initMask() {
        maskView = View(context)
        maskView?.layoutParams = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        // addView at index 1 needs layout_content to hold at least one child already.
        requireView().find<FrameLayout>(R.id.layout_content).addView(maskView, 1)
        maskView?.visibility = View.GONE
        // Tapping the content area closes whichever panel is open. Closing the car panel this way
        // also puts carText back to the confirmed carModel, dropping an unconfirmed pick.
        requireView().find<FrameLayout>(R.id.layout_content).setOnClickListener {
            if (requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE) {
                changeVinState()
                requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                maskView?.visibility = View.GONE
            }
            if (requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE) {
                changeCarState()
                carText.text = if (carModel.isEmpty()) "" else carModel
                requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                maskView?.visibility = View.GONE
            }
        }
    }

    /**
     * Hides both panels, then shows the VIN panel with the mask, so opening it while the car panel
     * is open swaps the panels without stacking them.
     */
    internal fun initVinModule() {
        if (requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE) {
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        if (requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE) {
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.VISIBLE
        requireView().find<ImageView>(R.id.filter_vin_arrow).setImageResource(R.drawable.filter_down)
        maskView?.visibility = View.VISIBLE
        // Makes sure the container is visible, in case something hid it.
        requireView().find<FrameLayout>(R.id.layout_content).visibility = View.VISIBLE
    }

    /**
     * Inflated once and kept hidden as child 2 of layout_content; opening and closing only change
     * its visibility, so typed text survives between openings.
     */
    private fun initVinPopupWindow() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_kuaizhun_vin, null)
        val rootBackground = rootView.find<ConstraintLayout>(R.id.vin_layout)
        vinInput = rootView.find<EditText>(R.id.item_vin)
        val vinCancel = rootView.find<TextView>(R.id.vin_cancel)
        val vinConfirm = rootView.find<TextView>(R.id.vin_confirm)
        val vinScan = rootView.find<ImageView>(R.id.item_vin_scan)
        // Seeds the field with the confirmed VIN, which is empty when this runs from initView.
        vinInput.setText(vin)
        vinScan.setOnClickListener { VinScanClickListener(this).onClick(it) }
        // Cancel keeps vin and only recolours the header from it and hides the panel.
        vinCancel.setOnClickListener {
            changeVinState()
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        // Empty text and text that fails isVin only show a message and leave the panel open. Valid
        // input is stored in vin, a fresh page-1 search runs, and then the panel closes with the
        // header recoloured.
        vinConfirm.setOnClickListener {
            if (vinInput.text.isNullOrEmpty()) {
                showMsg("vin码为空")
                return@setOnClickListener
            }
            if (!CarInfoValidateUtil.isVin(vinInput.text.toString().trim(), VIN_REGEX_RULE)) {
                showMsg("vin码不合法")
                return@setOnClickListener
            }
            vin = vinInput.text.toString()
            doSearch()
            changeVinState()
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        // A down press outside rootBackground's bounds, or an ACTION_OUTSIDE event, closes the
        // panel like cancel. For example, with a width of 1080, a press at x = 1100 or x = -5
        // closes it; returning true consumes that event.
        rootView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val x = event.x.toInt()
                val y = event.y.toInt()
                if (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= rootBackground.width || y < 0 || y >= rootBackground.height)) {
                    changeVinState()
                    requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    changeVinState()
                    requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }
                return false
            }
        })
        // Starts hidden, so only initVinModule reveals it.
        rootView.visibility = View.GONE
        requireView().find<FrameLayout>(R.id.layout_content).addView(rootView, 2)
    }

    /**
     * The header turns blue with filter_top once a VIN is confirmed and grey with filter_down
     * while vin is empty. It is driven by vin, not by the text being typed.
     */
    internal fun changeVinState() {
        if (vin.isEmpty()) {
            requireView().find<TextView>(R.id.filter_vin_content).setTextColor(Color.parseColor("#666666"))
            requireView().find<ImageView>(R.id.filter_vin_arrow).setImageResource(R.drawable.filter_down)
        } else {
            requireView().find<TextView>(R.id.filter_vin_content).setTextColor(Color.parseColor("#1678FF"))
            requireView().find<ImageView>(R.id.filter_vin_arrow).setImageResource(R.drawable.filter_top)
        }
    }

    /**
     * Handles only an OK result for GlobalKey.MAIN_SCAN_VIN that carries data. A VIN that passes
     * isVin is placed in the input but not confirmed, so the user still presses confirm to search;
     * a missing or invalid result shows a retry message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == GlobalKey.MAIN_SCAN_VIN) {
            var vinResult = data.getStringExtra("vinResult")
            if (vinResult == null) {
                showMsg("Vin码识别失败，请重试")
                return
            }
            //验证vin码
            if (CarInfoValidateUtil.isVin(vinResult.trim(), VIN_REGEX_RULE)) {
                vinInput.setText(vinResult)
            } else {
                showMsg("Vin码识别失败，请重试")
            }
        }
    }

    /**
     * Mirror of initVinModule for the car panel at child index 3.
     */
    internal fun initCarModule() {
        if (requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility == View.VISIBLE) {
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(2).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        if (requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility == View.VISIBLE) {
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }

        requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.VISIBLE
        requireView().find<ImageView>(R.id.filter_car_model_arrow).setImageResource(R.drawable.filter_down)
        maskView?.visibility = View.VISIBLE
        requireView().find<FrameLayout>(R.id.layout_content).visibility = View.VISIBLE
    }

    /**
     * Inflated once and kept hidden as child 3 of layout_content; carText is later filled by the
     * brand messages in onMessageEvent.
     */
    private fun initCarPopupWindow() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_kuaizhun_car, null)
        val rootBackground = rootView.find<ConstraintLayout>(R.id.car_layout)
        carText = rootView.find<TextView>(R.id.item_car)
        val carCancel = rootView.find<TextView>(R.id.car_cancel)
        val carConfirm = rootView.find<TextView>(R.id.car_confirm)
        val layoutCar = rootView.find<FrameLayout>(R.id.layout_car)
        carText.text = carModel
        // The car area opens the car picker; consuming its taps also keeps them from the click
        // handler on layout_content, which closes the open panel.
        layoutCar.setOnClickListener(CarSelectClickListener())
        // Cancel discards any pending pick by restoring carText from carModel.
        carCancel.setOnClickListener {
            changeCarState()
            carText.text = if (carModel.isEmpty()) "" else carModel
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        // Requires non-empty carText. Its whole text, as built by onMessageEvent, becomes
        // carModel; then a page-1 search runs and the panel closes.
        carConfirm.setOnClickListener {
            if (carText.text.isNullOrEmpty()) {
                showMsg("车型为空")
                return@setOnClickListener
            }
            carModel = carText.text.toString()
            doSearch()
            changeCarState()
            requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
            maskView?.visibility = View.GONE
        }
        // Closes the panel like cancel on a down press outside rootBackground or on
        // ACTION_OUTSIDE, and consumes that event.
        rootView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val x = event.x.toInt()
                val y = event.y.toInt()
                if (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= rootBackground.width || y < 0 || y >= rootBackground.height)) {
                    changeCarState()
                    carText.text = if (carModel.isEmpty()) "" else carModel
                    requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    changeCarState()
                    carText.text = if (carModel.isEmpty()) "" else carModel
                    requireView().find<FrameLayout>(R.id.layout_content).getChildAt(3).visibility = View.GONE
                    maskView?.visibility = View.GONE
                    return true
                }
                return false
            }
        })
        rootView.visibility = View.GONE
        requireView().find<FrameLayout>(R.id.layout_content).addView(rootView, 3)
    }

    /**
     * Same colour and arrow rule as changeVinState, driven by carModel.
     */
    internal fun changeCarState() {
        if (carModel.isEmpty()) {
            requireView().find<TextView>(R.id.filter_car_model_content).setTextColor(Color.parseColor("#666666"))
            requireView().find<ImageView>(R.id.filter_car_model_arrow).setImageResource(R.drawable.filter_down)
        } else {
            requireView().find<TextView>(R.id.filter_car_model_content).setTextColor(Color.parseColor("#1678FF"))
            requireView().find<ImageView>(R.id.filter_car_model_arrow).setImageResource(R.drawable.filter_top)
        }
    }

    /**
     * Reacts to string messages on the event bus: reset after a saved purchase, car selections
     * published on KuaizhunPurchaseActivity.instance, and cart changes made on other screens.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        when (event.message) {
            "SavePurchaseSuccess" -> {
                // Empties the cart, refreshes the badge and price, clears the search text and
                // reloads page 1 with the loading dialog shown.
                ShopGoodsTool.getShopSelectedGoods()?.clear()
                var totalSize = getTotalSize()
                // Counts above 999 show as "999+": 1000 gives "999+", while 999 shows as 999.
                if (totalSize > 999) {
                    shopNum?.setDotText("999+")
                } else {
                    shopNum?.setDotText(totalSize)
                }
                var totalMoney = getTotalMoney()
                // Two decimals: a total of 12.5 shows as ¥12.50.
                shopPrice?.text = "¥" + String.format("%.2f",totalMoney)
                dialog?.show()
                requireView().find<EditText>(R.id.goodsSearch).setText("")
                doSearch()
            }
            "OnlySelectBrand" -> {
                // Only updates carText and the car fields; no search runs until the car panel's
                // confirm is pressed.
                carText.text = KuaizhunPurchaseActivity.instance?.kzCarBrand?.brandName
                brandName = KuaizhunPurchaseActivity.instance?.kzCarBrand?.brandName!!
                carLine = ""
                carYear = ""
            }
            "SelectBrandAndSeries" -> {
                // Element 0 supplies the brand, element 1 the factory and cars. With brand A,
                // factory F and cars C, carText becomes "A|F|C" and carLine becomes "F|C".
                carText.text = KuaizhunPurchaseActivity.instance!!.kzCarBrandSeries!![0]?.brandName + "|" + KuaizhunPurchaseActivity.instance!!.kzCarBrandSeries!![1]?.factory + "|" + KuaizhunPurchaseActivity.instance!!.kzCarBrandSeries!![1]?.cars
                brandName = KuaizhunPurchaseActivity.instance!!.kzCarBrandSeries!![0]?.brandName!!
                carLine = KuaizhunPurchaseActivity.instance!!.kzCarBrandSeries!![1]?.factory + "|" + KuaizhunPurchaseActivity.instance!!.kzCarBrandSeries!![1]?.cars
                carYear = ""
            }
            "kzCarBrandSeriesYear" -> {
                // Element 2 adds model, year and displacement parts, each appended with a trailing
                // "|" when non-empty (the displacement has none). With model M, year Y and
                // displacement D, content is "M|Y|D", carText is "A|F|C|M|Y|D", and carYear holds
                // the whole content.
                val brandYear = KuaizhunPurchaseActivity.instance!!.kzCarBrandSeriesYear!![2]
                val content = StringBuilder()
                if (!brandYear.carModel.isNullOrEmpty()) {
                    content.append(brandYear.carModel + "|")
                } else {
                    content.append("\\|")
                }
                if (!brandYear.carYear.isNullOrEmpty()) {
                    content.append(brandYear.carYear + "|")
                } else {
                    content.append("")
                }
                if (!brandYear.displacement.isNullOrEmpty()) {
                    content.append(brandYear.displacement)
                } else {
                    content.append("")
                }
                carText.text = KuaizhunPurchaseActivity.instance!!.kzCarBrandSeriesYear!![0]?.brandName + "|" + KuaizhunPurchaseActivity.instance!!.kzCarBrandSeriesYear!![1]?.factory + "|" + KuaizhunPurchaseActivity.instance!!.kzCarBrandSeriesYear!![1]?.cars + "|" + content
                brandName = KuaizhunPurchaseActivity.instance!!.kzCarBrandSeriesYear!![0]?.brandName!!
                carLine = KuaizhunPurchaseActivity.instance!!.kzCarBrandSeriesYear!![1]?.factory + "|" + KuaizhunPurchaseActivity.instance!!.kzCarBrandSeriesYear!![1]?.cars
                carYear = content.toString()
            }
            "UpdateOutNum" -> {
                // The cart changed on another screen, so the badge and price are recomputed and
                // the cart quantities are copied back onto the visible list.
                var totalSize = getTotalSize()
                if (totalSize > 999) {
                    shopNum?.setDotText("999+")
                } else {
                    shopNum?.setDotText(totalSize)
                }
                var totalMoney = getTotalMoney()
                shopPrice?.text = "¥" + String.format("%.2f",totalMoney)
                checkShopAndListEqual()
            }
            "ExitViewGoods" -> {
                // Same refresh as UpdateOutNum, sent when the detail screen is left.
                var totalSize1 = getTotalSize()
                if (totalSize1 > 999) {
                    shopNum?.setDotText("999+")
                } else {
                    shopNum?.setDotText(totalSize1)
                }
                var totalMoney = getTotalMoney()
                shopPrice?.text = "¥" + String.format("%.2f",totalMoney)
                checkShopAndListEqual()
            }
        }
    }

    /**
     * Sets up the list, its listeners, the debounced search and pull-to-refresh, then requests
     * page 1 with an empty query. It relies on initView having run, because the debounce handler
     * uses vinInput and carText.
     */
    override fun initData() {
        super.initData()
        goodsAdapter = KuaizhunGoodsAdapter(R.layout.item_kuaizhun_goods, goodsList)
        // Keeps up to 2000 off-screen item views instead of rebinding them.
        requireView().find<RecyclerView>(R.id.queryRecycler).setItemViewCacheSize(2000)
        // Glide loading is paused while the list drags or settles and resumed on idle, so images
        // are not fetched for rows that fly past.
        requireView().find<RecyclerView>(R.id.queryRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        sIsScrolling = true
                        Glide.with(context!!).pauseRequests()
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (sIsScrolling) {
                            Glide.with(context!!).resumeRequests()
                        }
                        sIsScrolling = false
                    }
                }
            }
        })
        requireView().find<RecyclerView>(R.id.queryRecycler).adapter = goodsAdapter
        // Opens the detail screen with the item. A functionType of 1 passes 1; any other value
        // passes 0.
        goodsAdapter?.setGoodsDetailChangeListener(object : KuaizhunGoodsAdapter.GoodsDetailChangeListener {
            override fun goodsDetail(data: KzPurchaseProduct) {
                if (functionType != 1) {
                    val intent = Intent(context, KuaizhunGoodsDetailActivity::class.java)
                    intent.putExtra("goods", data as Serializable)
                    intent.putExtra("functionType", 0)
                    context?.startActivity(intent)
                } else {
                    val intent = Intent(context, KuaizhunGoodsDetailActivity::class.java)
                    intent.putExtra("goods", data as Serializable)
                    intent.putExtra("functionType", 1)
                    context?.startActivity(intent)
                }
            }
        })

        // Merges the adapter's selection into the cart by invId. An empty cart takes the whole
        // selection; otherwise a matching cart item gets the selected qty and unmatched items are
        // gathered in removeData. Example: cart [A qty 2] and selection [A qty 3, B qty 1] give
        // cart [A qty 3, B qty 1]. Nothing is removed here, so an item set to qty 0 stays in the
        // cart.
        goodsAdapter?.setPriceChangeListener(object : KuaizhunGoodsAdapter.PriceChangeListener {
            override fun priceChange(selectData: List<KzPurchaseProduct>) {
                Log.e("KuaizhunGoods", "priceChange execute")
                if (KuaizhunGoodsFragment.getInstance() != null && shopNum != null && shopPrice != null) {
                    Log.e("KuaizhunGoods", selectData.toString())

                    var isExit = false
                    var outGoods: KzPurchaseProduct? = null

                    if (selectData.size > 0) {
                        if (ShopGoodsTool.getShopSelectedGoods().size <= 0) {
                            ShopGoodsTool.getShopSelectedGoods().addAll(selectData)
                        } else {
                            var removeData: MutableList<KzPurchaseProduct> = ArrayList()
                            for (outGood in selectData) {
                                isExit = false
                                outGoods = null
                                for (selectedGood in ShopGoodsTool.getShopSelectedGoods()) {
                                    if (selectedGood.invId == outGood.invId) {
                                        isExit = true
                                        outGoods = selectedGood
                                        break
                                    }
                                }
                                if (isExit) {
                                    outGoods?.qty = outGood.qty
                                } else {
                                    removeData.add(outGood)
                                }
                            }
                            // New items are appended after the scan, which keeps the cart
                            // unchanged while it is being iterated.
                            ShopGoodsTool.getShopSelectedGoods().addAll(removeData)
                        }
                    }

                    Log.e("KuaizhunGoods", ShopGoodsTool.getShopSelectedGoods().toString())
                    var totalSize = getTotalSize()
                    if (totalSize > 999) {
                        shopNum?.setDotText("999+")
                    } else {
                        shopNum?.setDotText(totalSize)
                    }
                    var totalMoney = getTotalMoney()
                    shopPrice?.setText("¥" + String.format("%.2f", totalMoney))
                }
            }

        })
        // initSearch must run before any typing, because the watcher pushes into publishSubject,
        // which initSearch creates.
        initSearch()
        requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(Color.parseColor("#d7a101"), Color.parseColor("#54c745"), Color.parseColor("#f16161"), Color.BLUE, Color.YELLOW)
        // A pull-to-refresh keeps every condition and reloads from page 1.
        requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                doSearch()
            }

        })
        // isFirstEntry is still true here, so searchGoods shows the loading dialog for this first
        // request.
        searchGoods("", page)
    }

    /**
     * Sums price × qty over the cart, and items with a null qty add nothing. Example: price 2.5 ×
     * qty 4 plus price 10 × qty 1 gives 20.0.
     */
    internal fun getTotalMoney(): Double {
        var money = 0.0
        if (ShopGoodsTool.getShopSelectedGoods() != null && ShopGoodsTool.getShopSelectedGoods().size > 0) {
            for (outGood in ShopGoodsTool.getShopSelectedGoods()) {
                if (outGood.qty == null) {
                    money += 0 * 0
                } else {
                    money += outGood.price!! * outGood.qty!!
                }
            }
        }
        return money
    }

    /**
     * Sums qty over the cart and skips nulls: quantities 2, null and 5 give 7.
     */
    internal fun getTotalSize(): Int {
        var size = 0
        if (ShopGoodsTool.getShopSelectedGoods() != null && ShopGoodsTool.getShopSelectedGoods().size > 0) {
            for (outGood in ShopGoodsTool.getShopSelectedGoods()) {
                if (outGood.qty != null) {
                    size += outGood.qty!!
                }
            }
        }
        return size
    }

    /**
     * Returns the same watcher object every time, so the add and the remove in the focus listener
     * act on the same listener.
     */
    fun getTextWatcher(): TextWatcher {
        return textWatcher
    }

    /**
     * The watcher is attached when the box gains focus and removed when it loses it. Text set on
     * the box while it has no focus therefore starts no search.
     */
    private fun initSearch() {
        publishSubject = PublishSubject.create<String>()
        requireView().find<EditText>(R.id.goodsSearch)?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    requireView().find<EditText>(R.id.goodsSearch)?.addTextChangedListener(getTextWatcher())
                } else {
                    requireView().find<EditText>(R.id.goodsSearch)?.removeTextChangedListener(getTextWatcher())
                }
            }

        }
        // debounce passes on a value only after 224 ms without a newer one: typing "a" then "b"
        // within that window sends a single query "ab". Results are observed on the main thread
        // because the handler touches views.
        subscribe = publishSubject?.debounce(224, TimeUnit.MILLISECONDS)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<String> {
                    override fun accept(t: String?) {
                        // A typed query drops the VIN, the car and all filter conditions (part 1)
                        // and resets page to 1 before searching.
                        clearSearchCondition(1)
                        searchGoods(t!!, page)
                    }
                })
    }

    override fun onDestroy() {
        // Releases the debounce subscription so no query reaches the view after the fragment is
        // destroyed.
        if (!subscribe!!.isDisposed) {
            subscribe!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * Part 1 clears the VIN and the car, part 2 the search text and the car, part 3 the search
     * text and the VIN. Any other value, such as the 0 passed by the filter reset, runs only the
     * common tail: filter ids and names, checkedFilters and page go back to their defaults. Empty
     * headers fall back to the "VIN码" and "车型" placeholders.
     */
    internal fun clearSearchCondition(part: Int) {
        when (part) {
            1 -> {
                //清空VIN和车型条件
                vinInput.setText("")
                vin = vinInput.text.toString()
                requireView().find<TextView>(R.id.filter_vin_content).text = if (vin.isEmpty()) "VIN码" else vin
                changeVinState()
                carText.text = ""
                brandName = ""
                carLine = ""
                carYear = ""
                carModel = carText.text.toString()
                requireView().find<TextView>(R.id.filter_car_model_content).text = if (carModel.isEmpty()) "车型" else carModel
                changeCarState()
            }
            2 -> {
                //清空车型条件
                requireView().find<EditText>(R.id.goodsSearch).setText("")
                carText.text = ""
                brandName = ""
                carLine = ""
                carYear = ""
                carModel = carText.text.toString()
                requireView().find<TextView>(R.id.filter_car_model_content).text = if (carModel.isEmpty()) "车型" else carModel
                changeCarState()
            }
            3 -> {
                //清空VIN条件
                requireView().find<EditText>(R.id.goodsSearch).setText("")
                vinInput.setText("")
                vin = vinInput.text.toString()
                requireView().find<TextView>(R.id.filter_vin_content).text = if (vin.isEmpty()) "VIN码" else vin
                changeVinState()
            }
        }
        // Common to every part: restores the "不限" defaults for all seven filter groups and
        // restarts paging at 1.
        carModelId = 0
        categoryId= 0
        brandId = 0
        filterCarModel = ""
        filterCarSize = ""
        filterModelYear = ""
        filterDisplacement = ""
        activityId = 0
        checkedFilters.clear()
        page = 1
    }

    /**
     * Builds SearchProductDto from the query and every current condition, with pageIndex followed
     * by 20, serialises it with Gson and sends it as a JSON-typed body. The reply arrives through
     * queryKuaizhunGoods or showError.
     */
    private fun searchGoods(query: String, pageIndex: Int) {
        var searchBody = SearchProductDto(query, vin, categoryId, brandId, brandName, carModelId, carYear, carLine, activityId, filterCarModel,
                filterCarSize, filterModelYear, filterDisplacement, pageIndex, 20)
        var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(searchBody))
        if (isFirstEntry) {
            dialog?.show()
        }
        mPresenter?.queryKuaizhunGoods(requestBody)
    }

    /**
     * A fresh search restores the list view, clears the items, resets to page 1 and uses the
     * trimmed search text. Load-more calls searchGoods directly instead, so the items already
     * shown stay.
     */
    internal fun doSearch() {
        setInitState()
        page = 1
        goodsList.clear()
        goodsAdapter?.notifyDataSetChanged()
        var searchText = requireView().find<EditText>(R.id.goodsSearch).text.toString()
        searchGoods(searchText.trim(), page)
    }

    /**
     * Does the same cleanup as a reply, ending the dialog and any refresh spinner, then applies
     * the no-data handling for the current page.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        // The first dismissal also ends isFirstEntry, so searchGoods stops showing the dialog by
        // itself.
        if (dialog?.isShowing!!) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        if (requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
        setIfNoData()
    }

    /**
     * Order: clear the loading indicators, leave early on a failed code or a null biz, then set
     * cart visibility, then filter counts and categories, and finally the goods or the empty
     * state.
     */
    override fun queryKuaizhunGoods(data: HttpResult<SearchProductResultDto>) {
        if (dialog?.isShowing!!) {
            isFirstEntry = false
            dialog?.dismiss()
        }
        if (requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
        if (data.code != HttpStatus.Success) {
            setIfNoData()
            return
        }
        if (data.biz == null) {
            setIfNoData()
            return
        }
        setShopState(data.biz!!.functionType)
        setFilter(data.biz!!.totalCount, data.biz!!.category)
        // A null or empty products list is handled as no data for the current page.
        if (data.biz!!.products == null || data.biz!!.products?.size!! <= 0) {
            setIfNoData()
        } else {
            setGoods(data.biz!!.products!!)
        }
    }

    /**
     * A missing functionType is treated as 0: the cart controls are hidden and the shared value
     * becomes 0.
     */
    private fun setShopState(functionType: Int?) {
        if (functionType == null) {
            KuaizhunGoodsFragment.functionType = 0
            requireView().find<FrameLayout>(R.id.shopLayout).visibility = View.GONE
            requireView().find<FrameLayout>(R.id.functionTypeZero).visibility = View.GONE
            return
        }
        KuaizhunGoodsFragment.functionType = functionType
        if (functionType == 1) {
            requireView().find<FrameLayout>(R.id.functionTypeZero).visibility = View.VISIBLE
            requireView().find<FrameLayout>(R.id.shopLayout).visibility = View.VISIBLE
        } else {
            requireView().find<FrameLayout>(R.id.functionTypeZero).visibility = View.GONE
            requireView().find<FrameLayout>(R.id.shopLayout).visibility = View.GONE
        }
    }

    /**
     * Undoes the empty state from setIfNoData before a new page-1 search.
     */
    private fun setInitState() {
        requireView().find<RelativeLayout>(R.id.queryEmpty).visibility = View.GONE
        requireView().find<RecyclerView>(R.id.queryRecycler).visibility = View.VISIBLE
        requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
    }

    /**
     * On page 1 the empty view replaces the list. On a later page, meaning a load-more that
     * returned nothing or failed, load-more is marked ended and page goes back to 1. In both cases
     * checkedFilters is cleared, so the next filter popup opens with no earlier selections.
     */
    private fun setIfNoData() {
        checkedFilters.clear()
        //判断是否是首页
        if (page == 1) {
            //提示空数据
            requireView().find<RelativeLayout>(R.id.queryEmpty).visibility = View.VISIBLE
            requireView().find<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
            requireView().find<RecyclerView>(R.id.queryRecycler).visibility = View.GONE
        } else {
            page = 1
            // Passes the adapter's own isLoadEndMoreGone flag, so the end footer keeps its
            // configured visibility.
            goodsAdapter?.loadMoreModule?.loadMoreEnd(goodsAdapter?.loadMoreModule?.isLoadEndMoreGone!!)
        }
    }

    /**
     * A page with 19 or fewer items is treated as the last one. On page 1 with 20 or more items,
     * the load-more listener is installed, and it requests the current page with the current
     * search text; later full pages call loadMoreComplete so the next load can start.
     */
    private fun setGoods(goods: List<KzPurchaseProduct>) {
        if (page > 1) {
            goodsList.addAll(goods)
            goodsAdapter?.notifyDataSetChanged()
            if (goods.size > 19) {
                goodsAdapter?.loadMoreModule?.loadMoreComplete()
            } else {
                goodsAdapter?.loadMoreModule?.loadMoreEnd()
            }
        } else {
            goodsList.addAll(goods)
            goodsAdapter?.notifyDataSetChanged()
            if (goods.size > 19) {
                goodsAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        var searchText = requireView().find<EditText>(R.id.goodsSearch).text.toString()
                        searchGoods(searchText.trim(), page)
                    }
                })
            } else {
                goodsAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }
        // Runs in both branches. A first reply of 20 items sets page to 2, so the next load-more
        // asks for page 2.
        page++
        checkShopAndListEqual()
    }

    //设置筛选项目
    private fun setFilter(totalCount: Int?, category: List<KzProductCategoryResultDto>?) {
        // A null or 0 total hides the badge and sets the confirm label to 0; totals from 1 to 999
        // show as they are; totals above 999, or below 1, show "999+" on the badge. Example: 1500
        // gives badge "999+" and confirm "确定(1500)". The confirm label changes only while the
        // filter popup is showing.
        if (totalCount == null) {
            backTotal = 0
            if (popupWindow != null && popupWindow!!.isShowing) {
                mConfirmBtn?.text = "确定(0)"
            }
            requireView().find<IconDotTextView>(R.id.filterNum).visibility = View.GONE
        } else {
            backTotal = totalCount!!
            if (totalCount == 0) {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    mConfirmBtn?.text = "确定(0)"
                }
                requireView().find<IconDotTextView>(R.id.filterNum).visibility = View.GONE
            } else if (1 > totalCount || 999 < totalCount) {
                requireView().find<IconDotTextView>(R.id.filterNum).visibility = View.VISIBLE
                requireView().find<IconDotTextView>(R.id.filterNum).setDotText("999+")
                if (popupWindow != null && popupWindow!!.isShowing) {
                    mConfirmBtn?.text = "确定(${totalCount})"
                }
            } else {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    mConfirmBtn?.text = "确定(${totalCount})"
                }
                requireView().find<IconDotTextView>(R.id.filterNum).visibility = View.VISIBLE
                requireView().find<IconDotTextView>(R.id.filterNum).setDotText(totalCount)
            }
        }
        // A null or empty category list leaves localCategory as it was, and the button then builds
        // groups that hold only the "不限" entries.
        if (category == null) {
            requireView().find<FrameLayout>(R.id.goodsFilter).setOnClickListener {
                initFilterWindow(getFilterData(null))
            }
        } else if (category.size <= 0) {
            requireView().find<FrameLayout>(R.id.goodsFilter).setOnClickListener {
                initFilterWindow(getFilterData(null))
            }
        } else {
            // A non-empty list replaces localCategory and refreshes an open popup at once, keeping
            // the current selection where its names still exist.
            localCategory.clear()
            localCategory.addAll(category)
            if (popupWindow != null && popupWindow!!.isShowing) {
                mFilterLayout?.setFilterData(getFilterData(localCategory), checkedFilters)
            }
            requireView().find<FrameLayout>(R.id.goodsFilter).setOnClickListener {
                initFilterWindow(getFilterData(localCategory))
            }
        }
    }

    //初始化筛选元素
    private fun initFilter() {
        // Clears only the lists; the seven FilterGroup objects are kept and reconfigured by
        // getFilterData.
        filterGroups.clear()
        categoryFilters.clear()
        brandFilters.clear()
        carModelFilters.clear()
        carLineFilters.clear()
        carYearFilters.clear()
        carOutputFilters.clear()
        activityFilters.clear()
    }

    /**
     * Rebuilds the seven groups, typeId 1 to 7, each led by a "不限" entry with id 0, and sorts
     * category items into them by typeId. Items with a null id, name or typeId, or a typeId
     * outside 1 to 7, are dropped. The same filterGroups list is returned on each call.
     */
    internal fun getFilterData(category: MutableList<KzProductCategoryResultDto>?): MutableList<FilterGroup> {
        initFilter()
        //单独添加一个不限
        categoryFilters.add(FilterBean(0, "不限", 1))
        brandFilters.add(FilterBean(0, "不限", 2))
        carModelFilters.add(FilterBean(0, "不限", 3))
        carLineFilters.add(FilterBean(0, "不限", 4))
        carYearFilters.add(FilterBean(0, "不限", 5))
        carOutputFilters.add(FilterBean(0, "不限", 6))
        activityFilters.add(FilterBean(0, "不限", 7))
        categoryGroups.groupName = "分类"
        categoryGroups.typeId = 1
        categoryGroups.filterType = 1
        brandGroups.groupName = "品牌"
        brandGroups.typeId = 2
        brandGroups.filterType = 1
        carModelGroups.groupName = "车型"
        carModelGroups.typeId = 3
        carModelGroups.filterType = 1
        carLineGroups.groupName = "车系"
        carLineGroups.typeId = 4
        carLineGroups.filterType = 1
        carYearGroups.groupName = "年款"
        carYearGroups.typeId = 5
        carYearGroups.filterType = 1
        carOutputGroups.groupName = "排量"
        carOutputGroups.typeId = 6
        carOutputGroups.filterType = 1
        activityGroups.groupName = "活动"
        activityGroups.typeId = 7
        activityGroups.filterType = 1
        if (category != null) {
            for (filter in category) {
                if (filter.id != null && filter.name != null && filter.typeId != null) {
                    when (filter.typeId) {
                        1 -> {
                            categoryFilters.add(FilterBean(filter.id, filter.name, filter.typeId))
                        }
                        2 -> {
                            brandFilters.add(FilterBean(filter.id, filter.name, filter.typeId))
                        }
                        3 -> {
                            carModelFilters.add(FilterBean(filter.id, filter.name, filter.typeId))
                        }
                        4 -> {
                            carLineFilters.add(FilterBean(filter.id, filter.name, filter.typeId))
                        }
                        5 -> {
                            carYearFilters.add(FilterBean(filter.id, filter.name, filter.typeId))
                        }
                        6 -> {
                            carOutputFilters.add(FilterBean(filter.id, filter.name, filter.typeId))
                        }
                        7 -> {
                            activityFilters.add(FilterBean(filter.id, filter.name, filter.typeId))
                        }
                    }
                }
            }
        }
        // checkedFilters is read at indices 0 to 6, one per group in typeId order, so when it is
        // non-empty it must hold at least seven entries. A choice whose name no longer appears in
        // its group falls back to that group's "不限". Example: brand "X" was checked and the groups
        // now offer only "不限" and "Y", so index 1 becomes "不限" with id 0.
        if (checkedFilters.size > 0) {
            if (categoryFilters.size == 1) {
                checkedFilters.set(0, FilterBean(0, "不限", 1))
            } else if (categoryFilters.size > 1) {
                var isExit = false
                for (category in categoryFilters) {
                    // Matching is by name, not id, and the "不限" entry is part of the list, so a
                    // "不限" choice is always kept.
                    if (category.name == checkedFilters.get(0).name) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    checkedFilters.set(0, FilterBean(0, "不限", 1))
                }
            }
            if (brandFilters.size == 1) {
                checkedFilters.set(1, FilterBean(0, "不限", 2))
            } else if (brandFilters.size > 1) {
                var isExit = false
                for (brand in brandFilters) {
                    if (brand.name == checkedFilters.get(1).name) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    checkedFilters.set(1, FilterBean(0, "不限", 2))
                }
            }
            if (carModelFilters.size == 1) {
                checkedFilters.set(2, FilterBean(0, "不限", 3))
            } else if (carModelFilters.size > 1) {
                var isExit = false
                for (carModel in carModelFilters) {
                    if (carModel.name == checkedFilters.get(2).name) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    checkedFilters.set(2, FilterBean(0, "不限", 3))
                }
            }
            if (carLineFilters.size == 1) {
                checkedFilters.set(3, FilterBean(0, "不限", 4))
            } else if (carLineFilters.size > 1) {
                var isExit = false
                for (carLine in carLineFilters) {
                    if (carLine.name == checkedFilters.get(3).name) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    checkedFilters.set(3, FilterBean(0, "不限", 4))
                }
            }
            if (carYearFilters.size == 1) {
                checkedFilters.set(4, FilterBean(0, "不限", 5))
            } else if (carYearFilters.size > 1) {
                var isExit = false
                for (carYear in carYearFilters) {
                    if (carYear.name == checkedFilters.get(4).name) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    checkedFilters.set(4, FilterBean(0, "不限", 5))
                }
            }
            if (carOutputFilters.size == 1) {
                checkedFilters.set(5, FilterBean(0, "不限", 6))
            } else if (carOutputFilters.size > 1) {
                var isExit = false
                for (carOutput in carOutputFilters) {
                    if (carOutput.name == checkedFilters.get(5).name) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    checkedFilters.set(5, FilterBean(0, "不限", 6))
                }
            }
            if (activityFilters.size == 1) {
                checkedFilters.set(6, FilterBean(0, "不限", 7))
            } else if (activityFilters.size > 1) {
                var isExit = false
                for (activity in activityFilters) {
                    if (activity.name == checkedFilters.get(6).name) {
                        isExit = true
                        break
                    }
                }
                if (!isExit) {
                    checkedFilters.set(6, FilterBean(0, "不限", 7))
                }
            }
        }
        // The groups are filled only after checkedFilters has been checked against the new lists;
        // their order here is the typeId order that the indices above rely on.
        categoryGroups.filters = categoryFilters
        brandGroups.filters = brandFilters
        carModelGroups.filters = carModelFilters
        carLineGroups.filters = carLineFilters
        carYearGroups.filters = carYearFilters
        carOutputGroups.filters = carOutputFilters
        activityGroups.filters = activityFilters
        filterGroups.add(categoryGroups)
        filterGroups.add(brandGroups)
        filterGroups.add(carModelGroups)
        filterGroups.add(carLineGroups)
        filterGroups.add(carYearGroups)
        filterGroups.add(carOutputGroups)
        filterGroups.add(activityGroups)
        return filterGroups
    }

    /**
     * Builds a new popup each time it opens, 82% of the screen width and full height: a 1080 px
     * wide screen gives 885 px.
     */
    internal fun initFilterWindow(groups: List<FilterGroup>) {
        var content = LayoutInflater.from(context).inflate(R.layout.kuaizhun_goods_filter, requireView().find<LinearLayout>(R.id.rootView), false)
        mFilterLayout = content.findViewById(R.id.filter_list)
        mFilterResultTV = content.findViewById(R.id.filter_result_tv)
        mFilterLayout?.setFilterData(groups, checkedFilters)
        mResetBtn = content.findViewById(R.id.resetBtn)
        mConfirmBtn = content.findViewById(R.id.okBtn)
        // Starts from the total of the last reply; setFilter keeps it current while the popup
        // stays open.
        mConfirmBtn?.text = if (backTotal != 0) "确定($backTotal)" else "确定(0)"
        val width = activity?.windowManager?.defaultDisplay?.width!!
        //可设置popupWindow的宽高
        popupWindow = PopupWindow(content, (width * 0.82).toInt(), matchParent)
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#5F5F5F")))
        popupWindow?.isOutsideTouchable = true            // 设置外部可触摸
        popupWindow?.isFocusable = false
        // On API 24 and later the popup is placed at goodsFilter's screen position; older versions
        // show it as a drop-down under goodsFilter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = IntArray(2)
            requireView().find<FrameLayout>(R.id.goodsFilter).getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            popupWindow?.showAtLocation(requireView().find<FrameLayout>(R.id.goodsFilter), Gravity.NO_GRAVITY, x, y)
        } else {
            popupWindow?.showAsDropDown(requireView().find<FrameLayout>(R.id.goodsFilter))
        }

        // Each change inside FilterLayout copies the selection into the condition fields and
        // searches at once, so the list and the confirm count update while the popup stays open;
        // confirm only dismisses it. Groups 1, 2 and 7 send ids, and groups 3 to 6 send names.
        mFilterLayout?.setOnFilterChangeListener(object : FilterLayout.OnFilterChangeListener {
            override fun result(data: MutableMap<Int, MutableList<FilterBean>>?) {
                checkedFilters = mFilterLayout?.result() as MutableList<FilterBean>
                //“不限”对应空条件
                for (bean in checkedFilters) {
                    when (bean.typeId) {
                        1 -> {
                            categoryId = bean.id
                        }
                        2 -> {
                            brandId = bean.id
                        }
                        3 -> {
                            filterCarModel = if (bean.name == "不限") "" else bean.name
                        }
                        4 -> {
                            filterCarSize = if (bean.name == "不限") "" else bean.name
                        }
                        5 -> {
                            filterModelYear = if (bean.name == "不限") "" else bean.name
                        }
                        6 -> {
                            filterDisplacement = if (bean.name == "不限") "" else bean.name
                        }
                        7 -> {
                            activityId = bean.id
                        }
                    }
                }
                // Shows the dialog because isFirstEntry is false after the first reply, so
                // searchGoods no longer shows it.
                dialog?.show()
                doSearch()
            }
        })
        // Resets only the filter fields, checkedFilters and page, leaving the VIN, the car and the
        // search text. The popup is then refilled from localCategory with the emptied selection,
        // and a new search runs.
        mResetBtn?.setOnClickListener {
            //只重置筛选字段
            clearSearchCondition(0)
            mFilterLayout?.setFilterData(getFilterData(localCategory), checkedFilters)
            dialog?.show()
            doSearch()
        }
        mConfirmBtn?.setOnClickListener {
            popupWindow?.dismiss()
        }

        //设置popupWindow背景透明度
        val lp = activity?.window!!.attributes
        // Dims the whole window to alpha 0.7 while the popup shows. The dismiss listener sets the
        // same attributes object back to 1.
        lp.alpha = 0.7f
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity?.window?.attributes = lp
        //设置popupWindow关闭监听，当popupWindow关闭后，恢复透明度
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                lp.alpha = 1f
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity?.window?.attributes = lp
            }
        })
    }

    /**
     * Inflates new content on each opening but creates shopAdapter only once, on the cart list, so
     * the adapter reads the cart directly. An empty cart shows the empty view instead of the list.
     */
    internal fun initShopWindow() {
        var content = LayoutInflater.from(context).inflate(R.layout.kuaizhun_shop_layout, requireView().find<LinearLayout>(R.id.rootView), false)
        shopRecycler = content.find<RecyclerView>(R.id.shopRecycler)
        shopDeleteTxt = content.find<TextView>(R.id.shopDeleteTxt)
        shopDelete = content.find<ImageView>(R.id.shopDelete)
        shopEmpty = content.find<RelativeLayout>(R.id.shopEmpty)
        if (shopAdapter == null) {
            shopAdapter = KuaizhunShopAdapter(R.layout.item_kuaizhun_shop, ShopGoodsTool.getShopSelectedGoods(), 0)
        }
        if (ShopGoodsTool.getShopSelectedGoods().size <= 0) {
            shopEmpty?.visibility = View.VISIBLE
            shopRecycler?.visibility = View.GONE
        } else {
            shopEmpty?.visibility = View.GONE
            shopRecycler?.visibility = View.VISIBLE
        }
        shopRecycler?.adapter = shopAdapter
        shopRecycler?.setItemViewCacheSize(2000)
        // The same invId merge as the goods list listener, except that a matching item's qty is
        // written only when the two quantities differ, which ends in the same cart.
        shopAdapter?.setPriceChangeListener(object : KuaizhunShopAdapter.PriceChangeListener {
            override fun priceChange(selectData: MutableList<KzPurchaseProduct>) {
                if (KuaizhunGoodsFragment.getInstance() != null && shopNum != null && shopPrice != null) {
                    Log.e("KuaizhunGoods", selectData.toString())

                    var isExit = false
                    var outGoods: KzPurchaseProduct? = null

                    if (selectData.size > 0) {
                        if (ShopGoodsTool.getShopSelectedGoods().size <= 0) {
                            ShopGoodsTool.getShopSelectedGoods().addAll(selectData)
                        } else {
                            var removeData: MutableList<KzPurchaseProduct> = ArrayList()
                            for (outGood in selectData) {
                                isExit = false
                                outGoods = null
                                for (selectedGood in ShopGoodsTool.getShopSelectedGoods()) {
                                    if (selectedGood.invId == outGood.invId) {
                                        isExit = true
                                        outGoods = selectedGood
                                        break
                                    }
                                }
                                if (isExit) {
                                    if (outGood.qty!! > outGoods?.qty!!) {
                                        outGoods?.qty = outGood.qty
                                    } else if (outGood.qty!! < outGoods?.qty!!) {
                                        outGoods?.qty = outGood.qty
                                    }
                                } else {
                                    removeData.add(outGood)
                                }
                            }
                            ShopGoodsTool.getShopSelectedGoods().addAll(removeData)
                        }
                    }

                    Log.e("KuaizhunGoods", ShopGoodsTool.getShopSelectedGoods().toString())
                    var totalSize = getTotalSize()
                    if (totalSize > 999) {
                        shopNum?.setDotText("999+")
                    } else {
                        shopNum?.setDotText(totalSize)
                    }
                    var totalMoney = getTotalMoney()
                    shopPrice?.setText("¥" + String.format("%.2f", totalMoney))
                }
            }

        })
        // Empties the cart, shows the empty view, sets the badge to the raw total (0) and the
        // price to ¥0.00, then checkShopAndListEqual zeroes the quantities in the goods list.
        shopDelete?.setOnClickListener {
            ShopGoodsTool.getShopSelectedGoods().clear()
            shopAdapter?.notifyDataSetChanged()
            shopEmpty?.visibility = View.VISIBLE
            shopRecycler?.visibility = View.GONE
            shopNum?.setDotText(getTotalSize())
            shopPrice?.text = "¥" + String.format("%.2f", getTotalMoney())
            checkShopAndListEqual()
        }
        // Same as the delete icon, for the text button.
        shopDeleteTxt?.setOnClickListener {
            ShopGoodsTool.getShopSelectedGoods().clear()
            shopAdapter?.notifyDataSetChanged()
            shopEmpty?.visibility = View.VISIBLE
            shopRecycler?.visibility = View.GONE
            shopNum?.setDotText(getTotalSize())
            shopPrice?.text = "¥" + String.format("%.2f", getTotalMoney())
            checkShopAndListEqual()
        }
        // Measuring with 0 specs, which is UNSPECIFIED, gives the content's natural size, used to
        // place the popup above the cart bar.
        content.measure(0, 0)
        val measuredWidth = content.measuredWidth
        val measuredHeight = content.measuredHeight
        //可设置popupWindow的宽高
        shopWindow = PopupWindow(content, matchParent, wrapContent)
        // Outside touches dismiss the popup, and the dismiss listener then hides the mask.
        shopWindow?.isOutsideTouchable = true            // 设置外部可触摸
        shopWindow?.isFocusable = false
        shopWindow?.setBackgroundDrawable(BitmapDrawable())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = IntArray(2)
            requireView().find<FrameLayout>(R.id.shopLayout).getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            // Lifts the popup by its measured height so its bottom meets the bar's top. Example:
            // bar at y 1800 and content 600 high gives y 1200.
            shopWindow?.showAtLocation(requireView().find<FrameLayout>(R.id.shopLayout), Gravity.NO_GRAVITY, (x + content.width / 2 - measuredWidth / 2), (y - measuredHeight))
        } else {
            // Before API 24, the offsets are relative to the bar's bottom-left corner: the
            // negative y of content height plus bar height moves the popup above the bar, and x
            // centres it by half the width difference.
            var xOffInDip = Math.abs(shopWindow?.contentView?.measuredWidth!! - requireView().find<FrameLayout>(R.id.shopLayout).width) / 2
            var yOffInDip = -(shopWindow?.contentView?.measuredHeight!! + requireView().find<FrameLayout>(R.id.shopLayout).height)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                shopWindow?.showAsDropDown(requireView().find<FrameLayout>(R.id.shopLayout), xOffInDip, yOffInDip, Gravity.BOTTOM)
            } else {
                shopWindow?.showAsDropDown(requireView().find<FrameLayout>(R.id.shopLayout), xOffInDip, yOffInDip)
            }
        }
        // The popup's background is blank, so the mask supplies the dimming rather than the window
        // alpha, which stays at 1.
        maskView?.visibility = View.VISIBLE
        //设置popupWindow背景透明度
        val lp = activity?.window!!.attributes
        lp.alpha = 1f
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity?.window?.attributes = lp
        // The search bar is tinted while the cart is open; the dismiss listener restores its
        // colour.
        requireView().find<LinearLayout>(R.id.goods_search_layout).setBackgroundColor(Color.parseColor("#f5f5f5"))
        //设置popupWindow关闭监听，当popupWindow关闭后，恢复透明度
        shopWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                maskView?.visibility = View.GONE
                requireView().find<FrameLayout>(R.id.shopLayout).setBackgroundColor(Color.parseColor("#f5f5f5"))
                requireView().find<LinearLayout>(R.id.goods_search_layout).setBackgroundColor(Color.parseColor("#FCFCFC"))
                lp.alpha = 1f
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity?.window?.attributes = lp
            }
        })
    }

    /**
     * When the cart has items, each list item with a matching invId takes the cart qty, and items
     * not in the cart keep theirs. When the cart is empty, any positive qty in the list is set to
     * 0. An empty goods list is left alone, with no notify.
     */
    private fun checkShopAndListEqual() {
        if (goodsList.size > 0) {
            if (ShopGoodsTool.getShopSelectedGoods().size > 0) {
                for (shopGood in ShopGoodsTool.getShopSelectedGoods()) {
                    for (index in 0 until goodsList.size) {
                        if (goodsList[index].invId == shopGood.invId) {
                            if (goodsList[index].qty != shopGood.qty) {
                                goodsList.get(index).qty = shopGood.qty
                            }
                        }
                    }
                }
            } else {
                // Only positive quantities are reset; null and 0 stay as they are.
                for (index in 0 until goodsList.size) {
                    if (goodsList[index].qty != null) {
                        if (goodsList[index].qty!! > 0) {
                            goodsList[index].qty = 0
                        }
                    }
                }
            }
            // One notify after all updates rebinds the whole list.
            goodsAdapter?.notifyDataSetChanged()
        }
    }


}
