package com.renbera.sz.module_order.pick.activity

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CarPartsPstionResultDto
import com.renbera.sz.module_order.bean.CheckPhoto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.OutCheck
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.pick.adapter.CheckPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract
import com.renbera.sz.module_order.pick.mvp.presenter.OutCheckPresenter

class OutCheckActivity : BaseMvpActivity<OutCheckContract.View, OutCheckContract.Presenter>(), OutCheckContract.View,
    CheckPicsAdapter.SizeStateListener {

    /**
     * Stored in preferences; it reads "" and 0 until a value is saved.
     */
    private var TOKEN by Preference("TOKEN", "")
    private var STORE_ID by Preference("STORE_ID", 0)


    lateinit var camera: List<String>

    private var loadingDialog: LoadingDialog? = null
    lateinit var popupView: FrameLayout
    var popupWindow: PopupWindowDialog? = null

    var checkIds: List<CarPartsPstionResultDto>? = null
    var partsIds: List<CarPartsPstionResultDto>? = null
    var popupItemAdapter: PopupAdapter? = null

    private var currentTextView: View? = null

    var front_top_isEnabled = false
    var front_top_Check: OutCheck? = null

    var front_wind_isEnabled = false
    var front_wind_Check: OutCheck? = null

    var right_front_door_isEnabled = false
    var right_front_door_Check: OutCheck? = null

    var right_front_insurance_isEnabled = false
    var rf_insurance_Check: OutCheck? = null

    var right_front_ban_isEnabled = false
    var right_front_ban_Check: OutCheck? = null

    var left_front_door_isEnabled = false
    var left_front_door_Check: OutCheck? = null

    var left_front_insurance_isEnabled = false
    var lf_insurance_Check: OutCheck? = null

    var left_front_ban_isEnabled = false
    var left_front_ban_Check: OutCheck? = null

    var left_side_isEnabled = false
    var left_side_Check: OutCheck? = null

    var left_back_ban_isEnabled = false
    var left_back_ban_Check: OutCheck? = null

    var left_back_insurance_isEnabled = false
    var lb_insurance_Check: OutCheck? = null

    var left_back_door_isEnabled = false
    var left_back_door_Check: OutCheck? = null

    var back_wind_isEnabled = false
    var back_wind_Check: OutCheck? = null

    var back_out_isEnabled = false
    var back_out_Check: OutCheck? = null

    var right_back_ban_isEnabled = false
    var right_back_ban_Check: OutCheck? = null

    var right_back_insurance_isEnabled = false
    var rb_insurance_Check: OutCheck? = null

    var right_back_door_isEnabled = false
    var right_back_door_Check: OutCheck? = null

    var back_top_isEnabled = false
    var back_top_Check: OutCheck? = null

    var right_side_isEnabled = false
    var right_side_Check: OutCheck? = null

    var right_mirror_isEnabled = false
    var left_mirror_isEnabled = false
    var left_mirror_Check: OutCheck? = null

    var right_mirror_Check: OutCheck? = null

    var engine_out_isEnabled = false
    var engine_out_Check: OutCheck? = null

    var siLieState = false
    var diaoQiState = false
    var aoXianState = false
    var zheZhouState = false
    var huaHenState = false

    var adapter: CheckPicsAdapter? = null

    var pics: MutableList<CheckPhoto>? = null
    private val checkOutPics = mutableListOf<CheckPhoto>()

    var outParts: MutableList<DisplayCheck>? = null
    var outPics: MutableList<ReceivingCarImage>? = null
    var outChecks: MutableList<OutCheck>? = null

    private var loadOutParts: List<DisplayCheck>? = null
    private var loadPics: List<ReceivingCarImage>? = null
    var allOutPics: List<ReceivingCarImage> = ArrayList()

    private var isPhoto = true
    private val ALBUMCODE = 101
    private val OPEN_MORE_ALBUM = 102

    override fun createPresenter(): OutCheckContract.Presenter = OutCheckPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_out_check

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.orderTitle).text = "外观检测"
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener {
            // Uses the same unsaved-change check as the hardware back key.
            if (isModify()) {
                TipsDialog(this, "当前页面内容未保存，是否继续退出？", "是", "否")
            } else {
                finish()
            }
        }
        findViewById<TextView>(R.id.orderMenu).text = "保存"

        // The dialog is only created here; initData shows it with !!, so this must run first.
        loadingDialog = LoadingDialog.showDialog(this, "正在加载中...", false)
    }


    /**
     * The back key is consumed so it never closes the page directly. Leaving goes through finish()
     * here or the ConfirmQuitOrder event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 监听手机返回键事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isModify()) {
                TipsDialog(this, "当前页面内容未保存，是否继续退出？", "是", "否")
            } else {
                finish()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Closes the page once "ConfirmQuitOrder" arrives.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.message == "ConfirmQuitOrder") {
            finish()
        }
    }

    /**
     * Rebuilds outPics and outParts from the current screen, then compares them with the loaded
     * snapshot. It needs initData to have created the lists and partsIds, checkIds, loadPics and
     * loadOutParts to be non-null, or the !! calls throw.
     */
    fun isModify(): Boolean {
        outPics!!.clear()
        outParts!!.clear()

        // With no photos in the adapter, outPics stays empty.
        if (adapter!!.photoInfos != null && adapter!!.photoInfos!!.size > 0) {
            for (item in adapter!!.photoInfos!!) {
                // Only the url is carried over; the other fields are zero, so the comparison can
                // rely on picUrl alone.
                val carImage = ReceivingCarImage(0, item.url, 0, 0, 0, 0.0f,)
                outPics!!.add(carImage)
            }
        }

        // Maps each check's part name and reason names to ids. If either lookup list is empty,
        // outParts stays empty.
        if (partsIds!!.size > 0 && checkIds!!.size > 0){
            if (outChecks != null && outChecks!!.size > 0 ){
                for (item in outChecks!!){
                    if (item.resaons != null && item.resaons!!.size > 0){
                        for (index in 0 until partsIds!!.size){
                            if (partsIds!![index].name == item.parts){
                                for (name in item.resaons!!){
                                    for (ids in 0 until checkIds!!.size){
                                        // A new DisplayCheck is made per candidate, but only the
                                        // first checkIds entry whose name matches is added.
                                        val disCheck = DisplayCheck(0,0,)
                                        if (name == checkIds!![ids].name){
                                            disCheck.postionId = partsIds!![index].id
                                            disCheck.checkValueId = checkIds!![ids].id
                                            outParts!!.add(disCheck)
                                            break
                                        }
                                    }
                                }
                                // Only the first partsIds entry whose name equals item.parts is
                                // used.
                                break
                            }
                        }
                    }
                }
            }
        }


        var picsModify = false
        var partModify = false
        // Pictures count as unchanged when the sizes match and every equal picUrl pair adds up to
        // the loaded count. Order is ignored.
        if (loadPics!!.size != outPics!!.size) {
            picsModify = true
        }else {
            var isContain = 0
            for (item in outPics!!) {
                for (ch in loadPics!!) {
                    if (item.picUrl == ch.picUrl) {
                        isContain += 1
                    }
                }
            }
            picsModify = loadPics!!.size != isContain
        }


        // Parts match only when both postionId and checkValueId are equal. Order is ignored.
        if (loadOutParts!!.size != outParts!!.size) {
            partModify = true
        }else {
            var isContain = 0
            for (key in loadOutParts!!) {
                for (item in outParts!!) {
                    if (key.postionId == item.postionId && key.checkValueId == item.checkValueId) {
                        isContain += 1
                    }
                }
            }
            partModify = loadOutParts!!.size != isContain
        }
        return picsModify || partModify
    }

    override fun initData() {
        super.initData()
        loadingDialog!!.show()
        loadDataFromPick()
        initCapture()
        // These lists are created after loadDataFromPick and initCapture, and before isModify or
        // the loop below uses them.
        outParts = ArrayList()
        outPics = ArrayList()
        pics = ArrayList()
        outChecks = ArrayList()

        // When nothing was loaded, both layouts keep the visibility set in the layout file.
        if (loadPics != null && loadPics!!.size > 0) {
            for (item in loadPics!!) {
                val checkPhoto = CheckPhoto()
                checkPhoto.url = item.picUrl
                // Loaded photos start with stateId 0.
                checkPhoto.stateId = 0
                pics!!.add(checkPhoto)
            }

            if (pics!!.size > 0) {
                findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.picLayout).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.picLayout).visibility = View.GONE
            }

        }
        // Both lists hold the same CheckPhoto objects, so a change to an item shows in both.
        // Adding or removing an item changes only one list.
        checkOutPics.addAll(pics!!)

        // 查看图片
        adapter = CheckPicsAdapter(this, pics!!, checkOutPics)
        adapter!!.setSizeListener(this)
        // Shows the pictures in four columns.
        findViewById<RecyclerView>(R.id.picRecycler).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.picRecycler).adapter = adapter

        // Keeps up to 30 item views off screen so they are not rebound while scrolling.
        findViewById<RecyclerView>(R.id.picRecycler).setItemViewCacheSize(30)

    }
}
