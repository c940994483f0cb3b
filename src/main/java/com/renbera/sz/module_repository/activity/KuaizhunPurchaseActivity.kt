/*
 * Hosts three bottom tabs (goods, outbound, procurement) in one container. It switches between
 * them by hiding every cached fragment and then showing or adding the chosen one in a single
 * transaction. start() selects the goods tab and wires each tab layout to selectAndChangeBottom,
 * which recolours the bar, records currentIndex and calls showFragment. initView inserts a
 * translucent mask into the bottom layout and hides the procurement tab unless functionType is 1.
 * Car-brand selections arriving through onNewIntent are stored in fields and announced over
 * EventBus, and a static instance reference points at the live activity until onDestroy clears it.
 */
package com.renbera.sz.module_repository.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_repository.R
import com.renbera.sz.module_repository.fragment.KuaizhunGoodsFragment
import com.renbera.sz.module_repository.fragment.ServiceOutboundFragment
import com.renbera.sz.module_repository.fragment.ServiceProcurementFragment
import com.renbera.sz.module_repository.mvp.contract.KuaizhunPurchaseContract
import com.renbera.sz.module_repository.mvp.presenter.KuaizhunPurchasePresenter

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class KuaizhunPurchaseActivity:BaseMvpActivity<KuaizhunPurchaseContract.View, KuaizhunPurchaseContract.Presenter>(),KuaizhunPurchaseContract.View  {

    /**
     * Read in initView from the "functionType" extra with default 0; only the value 1 makes the
     * procurement tab visible.
     */
    var functionType: Int =0

    /**
     * Filled only by onNewIntent. Each intent sets at most one of these three, and values from
     * earlier intents stay in place.
     */
    var kzCarBrand: KzCarBrandResultDto? = null
    var kzCarBrandSeries: MutableList<KzCarBrandResultDto>? = null
    var kzCarBrandSeriesYear: MutableList<KzCarBrandResultDto>? = null
    /**
     * Stays 0 until the first selection, and 0 matches no branch in closeMaskView or showFragment.
     */
    private var currentIndex: Int = 0
    /**
     * Tab ids compared against currentIndex; only 1 to 3 select a tab.
     */
    val FRAGMENT_GOODS = 1
    val FRAGMENT_OUTBOUND = 2
    val FRAGMENT_PROCUREMENT = 3
    var mMainBottomLayout: FrameLayout? = null
    private var maskView: View? = null


    /**
     * Null until a tab is first shown or the fragment is recovered by tag in showFragment;
     * onDestroy nulls them again.
     */
    private var goodsFragment: KuaizhunGoodsFragment? = null
    private var outboundFragment: ServiceOutboundFragment? = null
    private var procurementFragment: ServiceProcurementFragment? = null

    override fun createPresenter(): KuaizhunPurchaseContract.Presenter = KuaizhunPurchasePresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_kuaizhun_purchase

    override fun start() {
        selectAndChangeBottom(FRAGMENT_GOODS)
        findViewById<LinearLayout>(R.id.bottom_goods).setOnClickListener {
            selectAndChangeBottom(FRAGMENT_GOODS)
        }
        findViewById<LinearLayout>(R.id.bottom_outbound).setOnClickListener {
            selectAndChangeBottom(FRAGMENT_OUTBOUND)
        }
        findViewById<LinearLayout>(R.id.bottom_procurement).setOnClickListener {
            selectAndChangeBottom(FRAGMENT_PROCUREMENT)
        }
    }

    override fun initView() {
        super.initView()
        instance = this
        // The mask fills the bottom FrameLayout with translucent black. Tapping it hides the view
        // at index 1 and asks the current tab's fragment to close its own mask.
        maskView = View(this)
        mMainBottomLayout = findViewById<FrameLayout>(R.id.mainBottomLayout)
        maskView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        maskView?.setBackgroundColor(Color.parseColor("#66000000"))
        maskView?.setOnClickListener {
            // This only hits the mask while no other view has been inserted before it in
            // mainBottomLayout.
            findViewById<FrameLayout>(R.id.mainBottomLayout).getChildAt(1).visibility=View.GONE
            closeMaskView()

        }
        // The mask sits at child index 1 of the bottom layout
        findViewById<FrameLayout>(R.id.mainBottomLayout).addView(maskView,1)
        // The mask starts hidden; setMaskView is the only other place that toggles it here.
        maskView?.visibility = View.GONE

        functionType = intent.getIntExtra("functionType",0)
       // For example, functionType 1 shows the tab, while 0 or a missing extra hides it. The click
       // listener set in start() stays attached either way.
       this.findViewById<LinearLayout>(R.id.bottom_procurement).visibility = if(functionType == 1) View.VISIBLE else View.GONE
    }

    /**
     * Delegates to the fragment of the current tab. The goods tab has nothing to close, and a tab
     * whose fragment was never created is skipped by the safe call.
     */
    fun closeMaskView(){
        when(currentIndex){
            FRAGMENT_GOODS ->{
            }
            FRAGMENT_OUTBOUND ->{
                outboundFragment?.closeMaskView()
            }
            FRAGMENT_PROCUREMENT ->{
                procurementFragment?.closeMaskView()
            }

        }
    }
    /**
     * Only the activity's own mask changes here; fragment masks are closed through closeMaskView.
     */
    fun setMaskView( visable:Boolean){
        maskView?.visibility = if(visable)View.VISIBLE else View.GONE
    }

    /**
     * Clears the static instance before super so it no longer refers to an activity being
     * destroyed.
     */
    override fun onDestroy() {
        goodsFragment = null
        outboundFragment = null
        procurementFragment = null
        instance = null
        super.onDestroy()
    }

    /**
     * Resets all three tabs to the plain icon and grey text, so exactly one tab is highlighted
     * after selectAndChangeBottom.
     */
    private fun clearState() {
        findViewById<ImageView>(R.id.bottom_goods_icon).setImageResource(R.drawable.bottom_goods)
        findViewById<TextView>(R.id.bottom_goods_text).textColor = Color.parseColor("#D4DAE6")
        findViewById<ImageView>(R.id.bottom_outbound_icon).setImageResource(R.drawable.bottom_outbound)
        findViewById<TextView>(R.id.bottom_outbound_text).textColor = Color.parseColor("#D4DAE6")
        findViewById<ImageView>(R.id.bottom_procurement_icon).setImageResource(R.drawable.bottom_procurement)
        findViewById<TextView>(R.id.bottom_procurement_text).textColor = Color.parseColor("#D4DAE6")
    }

    /**
     * For example, index 2 greys all tabs, gives outbound its pressed icon and blue text, sets
     * currentIndex to 2 and shows the outbound fragment. An index outside 1 to 3 leaves every tab
     * grey, and showFragment then only hides fragments.
     */
    private fun selectAndChangeBottom(index: Int) {
        clearState()
        currentIndex =  index
        if (index == FRAGMENT_GOODS) {
            findViewById<ImageView>(R.id.bottom_goods_icon).setImageResource(R.drawable.bottom_goods_press)
            findViewById<TextView>(R.id.bottom_goods_text).textColor = Color.parseColor("#1678FF")
        } else if (index == FRAGMENT_OUTBOUND) {
            findViewById<ImageView>(R.id.bottom_outbound_icon).setImageResource(R.drawable.bottom_outbound_press)
            findViewById<TextView>(R.id.bottom_outbound_text).textColor = Color.parseColor("#1678FF")
        } else if (index == FRAGMENT_PROCUREMENT) {
            findViewById<ImageView>(R.id.bottom_procurement_icon).setImageResource(R.drawable.bottom_procurement_press)
            findViewById<TextView>(R.id.bottom_procurement_text).textColor = Color.parseColor("#1678FF")
        }
        showFragment()
    }

    private fun showFragment() {
        val xfragmentManager = supportFragmentManager
        // Fragments the manager already holds under the tags "order", "contact" and "customer" are
        // reused rather than added a second time. If a tag belongs to another type, as? yields
        // null and a new fragment is created.
        goodsFragment = goodsFragment ?: xfragmentManager.findFragmentByTag("order") as? KuaizhunGoodsFragment
        outboundFragment = outboundFragment ?: xfragmentManager.findFragmentByTag("contact") as? ServiceOutboundFragment
        procurementFragment = procurementFragment ?: xfragmentManager.findFragmentByTag("customer") as? ServiceProcurementFragment
        val transaction: FragmentTransaction = xfragmentManager.beginTransaction()
        // Hiding every known fragment first leaves only the selected one visible once the
        // transaction commits.
        hideFragments(transaction)
        if (currentIndex == FRAGMENT_GOODS) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            // The first visit creates the fragment and adds it under its tag; later visits just
            // show the cached instance.
            if (goodsFragment == null) {
                goodsFragment = KuaizhunGoodsFragment.getInstance()
                transaction.add(R.id.container, goodsFragment!!, "order")
            } else {
                transaction.show(goodsFragment!!)
            }
        } else if (currentIndex == FRAGMENT_OUTBOUND) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            if (outboundFragment == null) {
                outboundFragment = ServiceOutboundFragment.getInstance()
                transaction.add(R.id.container, outboundFragment!!, "contact")
            } else {
                transaction.show(outboundFragment!!)
            }
        } else if (currentIndex == FRAGMENT_PROCUREMENT) {
            setStatusBarColor(Color.parseColor("#1678FF"))
            if (procurementFragment == null) {
                procurementFragment = ServiceProcurementFragment.getInstance()
                transaction.add(R.id.container, procurementFragment!!, "customer")
            } else {
                transaction.show(procurementFragment!!)
            }
        }
        transaction.commit()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        goodsFragment?.let { transaction.hide(it) }
        outboundFragment?.let { transaction.hide(it) }
        procurementFragment?.let { transaction.hide(it) }

    }

    /**
     * Results are forwarded to the goods fragment only; the outbound and procurement fragments
     * don't receive them from here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        goodsFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the stored intent makes this.intent below read the new extras.
        setIntent(intent)
        if(this.intent != null){
            // Extras are checked in the order brand, series, year, and only the first non-null one
            // is stored and announced. For example, an intent carrying both brand and series
            // stores only kzCarBrand and posts "OnlySelectBrand".
            if(this.intent.getSerializableExtra("kzCarBrand") != null){
                this.kzCarBrand = this.intent.getSerializableExtra("kzCarBrand") as KzCarBrandResultDto
                // The event carries only a text key; the selected data stays in the activity's
                // field.
                EventBus.getDefault().post(MessageEvent("OnlySelectBrand"))
            }else if(this.intent.getSerializableExtra("kzCarBrandSeries") != null){
                this.kzCarBrandSeries = this.intent.getSerializableExtra("kzCarBrandSeries") as MutableList<KzCarBrandResultDto>
                EventBus.getDefault().post(MessageEvent("SelectBrandAndSeries"))
            }else if(this.intent.getSerializableExtra("kzCarBrandSeriesYear") != null){
                this.kzCarBrandSeriesYear = this.intent.getSerializableExtra("kzCarBrandSeriesYear") as MutableList<KzCarBrandResultDto>
                EventBus.getDefault().post(MessageEvent("kzCarBrandSeriesYear"))
            }
        }

    }

    companion object {
        /**
         * Set in initView and cleared in onDestroy.
         */
        var instance: KuaizhunPurchaseActivity? = null
            /**
             * With the Java getter renamed to currentInstance, the generated getter no longer
             * shares the JVM name getInstance with the function below.
             */
            @JvmName("currentInstance") get() = field

        /** The same reference, for callers that ask for it by a getter call. */
        fun getInstance() = instance
    }

}
