/*
 * Hosts a five-tab bottom navigation that swaps fragments in one container by hiding and showing
 * them, so each fragment is created at most once per activity and then kept. When the device is
 * online at startup, it sends an empty BaseRequest as JSON to the presenter. The presenter answers
 * through queryRegexRule, which stores the plate, VIN and mobile regex rules in Preference-backed
 * fields. Push URLs from the launch intent or a new intent are handed to
 * MainFragment.realInstance, announced with a "JPushMessage" EventBus event and then cleared.
 * selectAndChangeBottom is the one switching path: it resets all tab visuals, highlights the
 * chosen tab and then calls showFragment.
 */
package com.renbera.sz.pickupcar_tablet.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.CarNoAndVinRuleResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.fragment.ContactFragment
import com.renbera.sz.pickupcar_tablet.fragment.CustomerFragment
import com.renbera.sz.pickupcar_tablet.fragment.MainFragment
import com.renbera.sz.pickupcar_tablet.fragment.MeFragment
import com.renbera.sz.pickupcar_tablet.fragment.OrderFragment
import com.renbera.sz.pickupcar_tablet.listener.HandleBackListener
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.MainPresenter

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class MainActivity : BaseMvpActivity<MainContract.View, MainContract.Presenter>(), MainContract.View{

    /**
     * Persisted through the Preference delegate; both timestamps are written only in onDestroy.
     */
    private var LAST_EXIT_TIMESTAMP by Preference("LAST_EXIT_TIMESTAMP", 0L)
    private var LAST_CHECK_UPDATE_TIMESTAMP by Preference("LAST_CHECK_UPDATE_TIMESTAMP", 0L)
    /**
     * The three regex rules are written only by queryRegexRule and are reset to empty when the
     * rule query fails.
     */
    private var PLATE_REGEX_RULE by Preference("PLATE_REGEX_RULE", "")
    private var VIN_REGEX_RULE by Preference("VIN_REGEX_RULE", "")
    private var MOBILE_REGEX_RULE by Preference("MOBILE_REGEX_RULE", "")

    private var mainFragment: MainFragment? = null
    private var orderFragment: OrderFragment? = null
    private var contactFragment: ContactFragment? = null
    private var customerFragment: CustomerFragment? = null
    private var meFragment: MeFragment? = null
    private var handBackListener: HandleBackListener? = null
    var mainBottomLayout: FrameLayout? = null //主页面底边导航
    var rootBottom:FrameLayout? = null
    /**
     * Tab ids used by selectAndChangeBottom and showFragment. Any other value resets every tab
     * visual and hides every fragment without showing one.
     */
    internal val FRAGMENT_MAIN = 1
    internal val FRAGMENT_ORDER = 2
    internal val FRAGMENT_CONTACT = 3
    internal val FRAGMENT_CUSTOMER = 4
    internal val FRAGMENT_ME = 5
    /**
     * These flags are checked by the click listeners and again in showFragment. When a flag is
     * false, the tab is not highlighted (for order and customer) and the container is left with
     * every fragment hidden.
     */
    var visitOrder = true    //是否有权限访问工单列表
    var visitCustomer = true //是否有权限访问客户列表
    var visitContact = true     //是否有权限访问协同列表

    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter()
    }
    /**
     * Holds a pending push URL until showFragment or onNewIntent delivers it to MainFragment; it
     * is emptied after delivery.
     */
    private var pushUrl: String = ""
    override fun initView() {
        super.initView()
        // getStringExtra returns null when the extra is absent, so this guard keeps the non-null
        // pushUrl at its previous value.
        if (intent.getStringExtra("pushUrl") != null) {
            pushUrl = intent.getStringExtra("pushUrl")
        }
        rootBottom = findViewById<FrameLayout>(R.id.rootBottom)
        mainBottomLayout = findViewById<FrameLayout>(R.id.mainBottomLayout)
        // Published here and cleared in onDestroy, so instance is non-null only while this
        // activity is alive.
        instance = this
        // When offline no request is made, and the stored regex rules keep whatever values earlier
        // runs saved.
        if(NetWorkUtil.isConnected()) {
            var baseRequest = BaseRequest()
            val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(baseRequest))
            mPresenter?.queryRegexRule(body)
        }
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so that getIntent below reads the new extras rather than
        // the launch ones.
        this.intent = intent
        if(getIntent() != null) {
            if(getIntent().getStringExtra("pushUrl") != null) {
                pushUrl = getIntent().getStringExtra("pushUrl")
                if(pushUrl.isNotEmpty()){
                    // If realInstance is null, the assignment is skipped, but pushUrl is still
                    // cleared and the event is still posted.
                    val mainFragment = MainFragment.realInstance
                    mainFragment?.pushUrl = pushUrl
                    pushUrl = ""
                    EventBus.getDefault().post(MessageEvent("JPushMessage"))
                    // Switching to the main tab afterwards makes the fragment that received the
                    // URL visible.
                    selectAndChangeBottom(FRAGMENT_MAIN)
                }
            }
        }
    }

    override fun start() {
        setStatusBarColor(Color.parseColor("#1678FF"))
        // Selects the main tab before wiring the listeners, so the screen opens on MainFragment.
        selectAndChangeBottom(FRAGMENT_MAIN)

        findViewById<ImageView>(R.id.bottom_main)!!.setOnClickListener {
            selectAndChangeBottom(FRAGMENT_MAIN)
        }
        findViewById<LinearLayout>(R.id.bottom_order)!!.setOnClickListener{
            if(visitOrder) {
                selectAndChangeBottom(FRAGMENT_ORDER)
            }else{
                showMsg("当前角色不允许访问工单列表")
            }
        }
        findViewById<LinearLayout>(R.id.bottom_contact)!!.setOnClickListener{
            if(visitContact) {
                selectAndChangeBottom(FRAGMENT_CONTACT)
            }else{
                showMsg("当前角色不允许访问协同列表")
            }
        }
        findViewById<LinearLayout>(R.id.bottom_customer)!!.setOnClickListener{
            if(visitCustomer) {
                selectAndChangeBottom(FRAGMENT_CUSTOMER)
            }else{
                showMsg("当前角色不允许访问客户列表")
            }
        }
        findViewById<LinearLayout>(R.id.bottom_me)!!.setOnClickListener{
            selectAndChangeBottom(FRAGMENT_ME)
        }
    }

    /**
     * All existing fragments are hidden, then the chosen one is added (first visit, with a tag) or
     * shown, all in a single transaction. As a result, at most one fragment is visible once it
     * commits.
     */
    private fun showFragment(index: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragments(transaction)
        if (index == FRAGMENT_MAIN) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            if (mainFragment == null) {
                mainFragment = MainFragment.getInstance()
                // On first creation the URL goes to realInstance rather than to the object just
                // obtained, and the event is posted before this transaction commits.
                if(pushUrl.isNotEmpty()) {
                    var mainFragment = MainFragment.realInstance
                    mainFragment?.pushUrl = pushUrl
                    EventBus.getDefault().post(MessageEvent("JPushMessage"))
                    pushUrl = ""
                }
                transaction.add(R.id.container, mainFragment!!, "main")
            } else {
                if(pushUrl.isNotEmpty()) {
                    var mainFragment = MainFragment.realInstance
                    mainFragment?.pushUrl = pushUrl
                    EventBus.getDefault().post(MessageEvent("JPushMessage"))
                    pushUrl = ""
                }
                transaction.show(mainFragment!!)
            }
        }else if (index == FRAGMENT_ORDER) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            // With visitOrder false, nothing is added or shown, so the transaction only hides the
            // others.
            if(visitOrder) {
                if (orderFragment == null) {
                    orderFragment = OrderFragment.getInstance()
                    transaction.add(R.id.container, orderFragment!!, "order")
                } else {
                    transaction.show(orderFragment!!)
                }
            }
        }else if (index == FRAGMENT_CONTACT) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            if(visitContact) {
                if (contactFragment == null) {
                    contactFragment = ContactFragment.getInstance()
                    transaction.add(R.id.container, contactFragment!!, "contact")
                } else {
                    transaction.show(contactFragment!!)
                }
            }
        }else if (index == FRAGMENT_CUSTOMER) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            if(visitCustomer) {
                if (customerFragment == null) {
                    customerFragment = CustomerFragment.getInstance()
                    transaction.add(R.id.container, customerFragment!!, "customer")
                } else {
                    transaction.show(customerFragment!!)
                }
            }
        }else if (index == FRAGMENT_ME) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            if (meFragment == null) {
                meFragment = MeFragment.getInstance()
                transaction.add(R.id.container, meFragment!!, "me")
            } else {
                transaction.show(meFragment!!)
            }
        }
        // commit is asynchronous; the hide/add/show changes take effect later on the main thread.
        transaction.commit()
    }

    //隐藏所有的fragment
    private fun hideFragments(ft: FragmentTransaction) {
        if (mainFragment != null) {
            ft.hide(mainFragment!!)
        }
        if(orderFragment != null) {
            ft.hide(orderFragment!!)
        }
        if(contactFragment != null) {
            ft.hide(contactFragment!!)
        }
        if (customerFragment != null) {
            ft.hide(customerFragment!!)
        }
        if (meFragment != null) {
            ft.hide(meFragment!!)
        }
    }

    /**
     * Example: index 2 with visitOrder true greys all tabs, sets the order icon to
     * bottom_work_press and its text to #1678FF, then showFragment adds OrderFragment on the first
     * call or shows it on later calls.
     */
    internal fun selectAndChangeBottom(index: Int) {
        clearState()
        if (index == FRAGMENT_MAIN) {
            findViewById<ImageView>(R.id.bottom_main)!!.setImageResource(R.drawable.bottom_item_press)
        } else if (index == FRAGMENT_ORDER) {
            if (visitOrder) {
                findViewById<ImageView>(R.id.bottom_order_icon)!!.setImageResource(R.drawable.bottom_work_press)
                findViewById<TextView>(R.id.bottom_order_text)!!.textColor = Color.parseColor("#1678FF")
            }
        }  else if (index == FRAGMENT_CONTACT) {
            findViewById<ImageView>(R.id.bottom_contact_icon)!!.setImageResource(R.drawable.bottom_contact_press)
            findViewById<TextView>(R.id.bottom_contact_text)!!.textColor = Color.parseColor("#1678FF")
        } else if (index == FRAGMENT_CUSTOMER) {
            if (visitCustomer) {
                findViewById<ImageView>(R.id.bottom_customer_icon)!!.setImageResource(R.drawable.bottom_customer_pressed)
                findViewById<TextView>(R.id.bottom_customer_text)!!.textColor = Color.parseColor("#1678FF")
            }
        } else if (index == FRAGMENT_ME) {
            findViewById<ImageView>(R.id.bottom_me_icon)!!.setImageResource(R.drawable.bottom_me_press)
            findViewById<TextView>(R.id.bottom_me_text)!!.textColor = Color.parseColor("#1678FF")
        }
        showFragment(index)
    }

    private fun clearState() {
        // The main button's idle image is round_icon_press; its selected image is
        // bottom_item_press.
        findViewById<ImageView>(R.id.bottom_main)!!.setImageResource(R.drawable.round_icon_press)

        findViewById<ImageView>(R.id.bottom_order_icon)!!.setImageResource(R.drawable.bottom_work)
        findViewById<TextView>(R.id.bottom_order_text)!!.textColor = Color.parseColor("#999999")

        findViewById<ImageView>(R.id.bottom_contact_icon)!!.setImageResource(R.drawable.bottom_contact)
        findViewById<TextView>(R.id.bottom_contact_text)!!.textColor = Color.parseColor("#999999")

        findViewById<ImageView>(R.id.bottom_customer_icon)!!.setImageResource(R.drawable.bottom_customer_normal)
        findViewById<TextView>(R.id.bottom_customer_text)!!.textColor = Color.parseColor("#999999")

        findViewById<ImageView>(R.id.bottom_me_icon)!!.setImageResource(R.drawable.bottom_me)
        findViewById<TextView>(R.id.bottom_me_text)!!.textColor = Color.parseColor("#999999")
    }


    /**
     * Results are forwarded to the main, order and customer fragments only, and only to those
     * already created (null-safe calls).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mainFragment?.onActivityResult(requestCode, resultCode, data)
        orderFragment?.onActivityResult(requestCode, resultCode, data)
        customerFragment?.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * A non-success code clears all three rules. A success with a null or empty biz leaves the
     * stored rules unchanged.
     */
    override fun queryRegexRule(data: HttpResult<MutableList<CarNoAndVinRuleResultDto>>) {
        if(data!!.code != HttpStatus.Success) {
            PLATE_REGEX_RULE = ""
            VIN_REGEX_RULE = ""
            MOBILE_REGEX_RULE = ""
        }
        else {
            if (data!!.biz != null && data!!.biz.size > 0) {
                for (dto in data!!.biz) {
                    // Keys are compared after trimming, and unknown keys are ignored. If a key
                    // appears more than once, the last entry wins. A matching entry with a null
                    // configVal throws at the !! assertion.
                    if(dto.configKey?.trim() == "GlobalCarNoRule") {
                        PLATE_REGEX_RULE = dto.configVal!!
                    }else
                    if(dto.configKey?.trim() == "GlobalVinRule") {
                        VIN_REGEX_RULE = dto.configVal!!
                    }else
                    if(dto.configKey?.trim() == "GlobalCustomerMobileRule") {
                        MOBILE_REGEX_RULE = dto.configVal!!
                    }
                }
            }
        }
    }
    /**
     * The listener is consulted only when it is set and MainFragment is visible. A false return
     * finishes the activity, while a true return keeps it open. Every other case finishes
     * directly, and super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        if (handBackListener != null) {
            if(mainFragment !=null) {
                if (mainFragment!!.isVisible) {
                    if (!handBackListener!!.onBackPressed()) {
                        this.finish()
                    }
                    return
                }
            }
            this.finish()
        }else {
            this.finish()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.app_activity_main
    }

    /**
     * This activity is not registered as an EventBus subscriber, although it posts events.
     */
    override fun useEventBus(): Boolean {
        return false
    }

    /**
     * The only setter for handBackListener; without a call, back always finishes the activity.
     */
    fun setOnBackPressedListener(listener: HandleBackListener) {
        handBackListener = listener
    }
    override fun onDestroy() {
        // Written only while still 0, so the first recorded exit time is kept across later
        // destroys. The update-check timestamp is reset on every destroy.
        if(LAST_EXIT_TIMESTAMP == 0L) {
            LAST_EXIT_TIMESTAMP = System.currentTimeMillis()
        }
        LAST_CHECK_UPDATE_TIMESTAMP = 0L
        instance = null
        // Runs before super.onDestroy so that mainRoot still supplies a window token for hiding
        // the keyboard.
        checkAndCloseKeyBoard()
        super.onDestroy()
    }

    private fun checkAndCloseKeyBoard() {
        val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive) {
            inputMethodManager.hideSoftInputFromWindow(findViewById<FrameLayout>(R.id.mainRoot)!!.windowToken, 0)
        }
    }

    companion object {
        /**
         * Global reference to the live activity; it is null before initView and after onDestroy.
         */
        var instance: MainActivity? = null
    }
}
