/*
 * Runs an exterior car-inspection screen where photos are attached and damage reasons are marked
 * on 22 body areas, with earlier results from the intent shown again. initData reads that snapshot
 * and builds the working lists and the photo grid. start requests the body-part dictionary; its
 * success callback requests the check-value dictionary, and that callback restores saved damage
 * and only then binds the area listeners. Each area has one OutCheck field, outChecks gathers the
 * checks to report, and isModify turns the screen back into ids to compare with the snapshot
 * before leaving.
 */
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
import com.renbera.sz.baselibs.http.HttpStatus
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
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.imageselector.utils.ImageSelector
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import org.jetbrains.anko.textColor
import java.io.File
import com.renbera.sz.module_order.view.ClickAreaView
import com.google.gson.Gson
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.module_order.bean.HttpResult
import okhttp3.FormBody
import okhttp3.MediaType

/**
 * Gets the presenter's two dictionary replies through the OutCheckContract.View callbacks and the
 * photo grid's count changes through SizeStateListener.onSizeChanged. The fields below hold all
 * screen state, and the listener classes bound in initCheckCarCore, setState and initCapture
 * receive this activity so they can reach it.
 */
class OutCheckActivity : BaseMvpActivity<OutCheckContract.View, OutCheckContract.Presenter>(), OutCheckContract.View,
    CheckPicsAdapter.SizeStateListener {

    private var TOKEN by Preference("TOKEN", "")
    private var STORE_ID by Preference("STORE_ID", 0)


    /**
     * Holds the two popup labels "拍照" and "相册". It is assigned in initPopupWindow, so reading it
     * before that throws because it is lateinit.
     */
    lateinit var camera: MutableList<String>

    /**
     * Created in initView and shown at the start of initData. queryOutCheckParts dismisses it on
     * failure and queryOutCheckValue on any reply, so it covers the whole two-request load.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Inflated in initPopupWindow. Its recycler is bound to popupItemAdapter, which is created
     * with an empty list.
     */
    lateinit var popupView: FrameLayout
    var popupWindow: PopupWindowDialog? = null

    /**
     * Check-value dictionary from queryOutCheckValue. An entry's name is the string
     * OutCheck.resaons stores and its id is what DisplayCheck.checkValueId stores, so isModify and
     * initLoadOutParts translate between names and ids through it. It stays null until that reply
     * succeeds with a non-empty list.
     */
    var checkIds: List<CarPartsPstionResultDto>? = null
    /**
     * Body-part dictionary from queryOutCheckParts. Names match OutCheck.parts and ids match
     * DisplayCheck.postionId. While it or checkIds is null or empty, isModify builds no outParts
     * at all.
     */
    var partsIds: List<CarPartsPstionResultDto>? = null
    var popupItemAdapter: PopupAdapter? = null

    private var currentTextView: View? = null

    /**
     * One flag and one OutCheck field per body area follow, 22 pairs in all. resetBoolState leaves
     * at most one flag true. A *_Check field stays null until it is set, and setLoadOutParts fills
     * it only while it is null. resetAll paints each area from its field: null or no reasons gives
     * the normal image, reasons give the damaged one.
     */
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

    /**
     * Selection state of the five reason buttons huaHen, aoXian, siLie, zheZhou and diaoQi.
     * initState clears all five, setCheckState switches on the ones a check names, and
     * addOrRemoveCheck keeps a check in outChecks only while at least one is on.
     */
    var siLieState = false
    var diaoQiState = false
    var aoXianState = false
    var zheZhouState = false
    var huaHenState = false

    /**
     * Grid adapter over pics, created in initData. isModify and every photo branch of
     * onActivityResult dereference it with !!, so they need initData to have run first.
     */
    var adapter: CheckPicsAdapter? = null

    /**
     * Every photo in the grid. Loaded photos carry a url, and new ones carry the local path of
     * their compressed copy. The album popup counts this list to keep multi-selection within 20
     * photos in total.
     */
    var pics: MutableList<CheckPhoto>? = null
    /**
     * Filled once in initData with the same CheckPhoto objects pics holds at that moment, then
     * handed to the adapter as its second list. In this class later additions go to pics only, so
     * this list keeps the photos that came from the snapshot.
     */
    private val checkOutPics = mutableListOf<CheckPhoto>()

    /**
     * Scratch lists that isModify clears and rebuilds from the grid and from outChecks on every
     * call. Nothing else in this class fills them.
     */
    var outParts: MutableList<DisplayCheck>? = null
    var outPics: MutableList<ReceivingCarImage>? = null
    /**
     * The OutCheck objects that isModify turns into ids. setLoadOutParts adds every restored
     * check, and resetAll and addOrRemoveCheck add a check when it has reasons and remove it when
     * it has none. contains and remove go through OutCheck.equals.
     */
    var outChecks: MutableList<OutCheck>? = null

    /**
     * Snapshot read from the intent extras "loadOutParts" and "loadPics" and never changed
     * afterwards; isModify uses it as the baseline. Each stays null when its extra is absent.
     */
    private var loadOutParts: List<DisplayCheck>? = null
    private var loadPics: List<ReceivingCarImage>? = null
    var allOutPics: MutableList<ReceivingCarImage> = ArrayList()

    /**
     * Popup item clicks act only while this is true. The two codes route gallery results in
     * onActivityResult: ALBUMCODE for one image, OPEN_MORE_ALBUM for several. The camera uses
     * Constant.CAPTURE.
     */
    private var isPhoto = true
    private val ALBUMCODE = 101
    private val OPEN_MORE_ALBUM = 102

    override fun createPresenter(): OutCheckContract.Presenter = OutCheckPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_out_check

    /**
     * Sets the title and the save label, and routes the title bar's return button through the same
     * unsaved-changes check as the back key. It also creates the loading dialog that initData
     * shows.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.orderTitle).text = "外观检测"
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener {
            // isModify dereferences lists and the adapter built in initData, so this check depends
            // on initData having run.
            if (isModify()) {
                TipsDialog(this, "当前页面内容未保存，是否继续退出？", "是", "否")
            } else {
                finish()
            }
        }
        findViewById<TextView>(R.id.orderMenu).text = "保存"

        loadingDialog = LoadingDialog.showDialog(this, "正在加载中...", false)
    }


    /**
     * Back is consumed by returning true, so the framework's default back handling never runs. The
     * screen closes here only when isModify finds no change; otherwise it stays open and a
     * TipsDialog is built with the quit prompt.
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

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // The back and return handlers finish directly only when nothing has changed. With pending
        // edits the screen stays open until a MessageEvent with this exact message arrives.
        if (event.message == "ConfirmQuitOrder") {
            finish()
        }
    }

    /**
     * Rebuilds outPics and outParts from the current screen, then compares them with the loaded
     * snapshot. It needs initData to have created the lists and loadOutParts to be non-null, or
     * the !! calls throw.
     */
    fun isModify(): Boolean {
        // Both lists are cleared first so that repeated calls rebuild them and do not append
        // duplicates.
        outPics!!.clear()
        outParts!!.clear()

        // One ReceivingCarImage is made per grid photo, taking only its url; the other constructor
        // arguments are zero. The photo comparison below reads only picUrl.
        if (adapter!!.photoInfos != null && adapter!!.photoInfos!!.size > 0) {
            for (item in adapter!!.photoInfos!!) {
                val carImage = ReceivingCarImage(0, item.url, 0, 0, 0, 0.0f,)
                outPics!!.add(carImage)
            }
        }

        // Reasons can become ids only once both dictionaries have arrived. Before that, outParts
        // stays empty and any non-empty loaded snapshot counts as modified.
        if ((partsIds?.size ?: 0) > 0 && (checkIds?.size ?: 0) > 0){
            if (outChecks != null && outChecks!!.size > 0 ){
                for (item in outChecks!!){
                    if (item.resaons != null && item.resaons!!.size > 0){
                        // For each check with reasons, the part is found by name in partsIds and
                        // each reason name by name in checkIds, giving one DisplayCheck per pair.
                        // Example: part P with reasons [划痕, 凹陷], P at id 5, 划痕 at id 1 and 凹陷 at
                        // id 2, gives (5,1) and (5,2). A reason with no matching name adds
                        // nothing.
                        for (index in 0 until partsIds!!.size){
                            if (partsIds!![index].name == item.parts){
                                for (name in item.resaons!!){
                                    for (ids in 0 until checkIds!!.size){
                                        // A fresh DisplayCheck is built for every candidate but
                                        // only added on a name match; the break after adding stops
                                        // at the first matching id.
                                        val disCheck = DisplayCheck(0,0,)
                                        if (name == checkIds!![ids].name){
                                            disCheck.postionId = partsIds!![index].id
                                            disCheck.checkValueId = checkIds!![ids].id
                                            outParts!!.add(disCheck)
                                            break
                                        }
                                    }
                                }
                                // Stops at the first part whose name matches, so a name listed
                                // twice in partsIds still yields one set of pairs.
                                break
                            }
                        }
                    }
                }
            }
        }


        var picsModify = false
        var partModify = false
        // Different counts mean modified. With equal counts, every current url is counted against
        // every loaded url, and the photos are unchanged only when the count equals the loaded
        // size. Example: loaded [a, b], now [a, c]: count 1, size 2, so modified.
        if ((loadPics?.size ?: 0) != outPics!!.size) {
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
            picsModify = (loadPics?.size ?: 0) != isContain
        }


        // Pairs match only when both postionId and checkValueId are equal. Example: loaded
        // [(5,1)], now [(5,2)]: count 0, size 1, so modified. The result is true when either the
        // photos or the parts differ.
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
        // The dialog made in initView is shown here and stays up until a query callback dismisses
        // it.
        loadingDialog!!.show()
        // The snapshot has to be read before pics is filled from loadPics below; initCapture then
        // builds the popup and the capture click handlers.
        loadDataFromPick()
        initCapture()
        // These lists are created here. isModify, resetAll, setLoadOutParts and the photo handlers
        // all dereference them with !!.
        outParts = ArrayList()
        outPics = ArrayList()
        pics = ArrayList()
        outChecks = ArrayList()

        // Each loaded picture becomes a CheckPhoto with its url and stateId 0. capLayout1 is shown
        // when there are no pictures and picLayout when there are some; with no snapshot pictures
        // both keep their layout visibility.
        if (loadPics != null && loadPics!!.size > 0) {
            for (item in loadPics!!) {
                val checkPhoto = CheckPhoto()
                checkPhoto.url = item.picUrl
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
        // Copies the current CheckPhoto references, so both lists point to the same objects until
        // pics grows.
        checkOutPics.addAll(pics!!)

        // 查看图片
        adapter = CheckPicsAdapter(this, pics!!, checkOutPics)
        // The adapter reports count changes back through onSizeChanged, which swaps the same two
        // layouts.
        adapter!!.setSizeListener(this)
        // Four photos per row. The 30-view cache covers the 20-photo album cap without rebinding
        // views.
        findViewById<RecyclerView>(R.id.picRecycler).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.picRecycler).adapter = adapter

        findViewById<RecyclerView>(R.id.picRecycler).setItemViewCacheSize(30)

    }

    private fun loadDataFromPick(){
        // Each extra is read twice, once for the null test and once for the cast. The cast is
        // unchecked on element type, so a list of other objects only fails later when an element
        // is used.
        if (intent.getSerializableExtra("loadPics") != null) {
            loadPics = intent.getSerializableExtra("loadPics") as MutableList<ReceivingCarImage>
        }
        if (intent.getSerializableExtra("loadOutParts") != null) {
            loadOutParts = intent.getSerializableExtra("loadOutParts") as MutableList<DisplayCheck>
        }
    }
    private fun initPopupWindow() {
        // camera is filled here, but the popup adapter starts with an empty list.
        camera = mutableListOf("拍照", "相册")
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf<String>())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        var recyclerView: RecyclerView? = popupView?.findViewById(R.id.order_popup_view_recyclerView    )
        recyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true,
                PopupWindowDialog.ShowStyle.DOWM, this, null)
        popupItemAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Items are read back as String. The labels are compared with the two fixed
                // strings, so any other text does nothing.
                val text = adapter.data[position] as String

                //判断是拍照还是修改车辆照片
                if (isPhoto){
                    if (text == "拍照"){
                        openCamera()
                    }else if (text == "相册"){
                        // leftMax is the current photo count, not the space left. At 20 or more
                        // only a toast is shown. Above 11 the selector gets the exact remainder,
                        // so 15 photos allow 5. At 11 or fewer it gets 9, which never pushes the
                        // total past 20: 11 + 9 = 20.
                        val leftMax = pics!!.size
                        if (leftMax >= 20) showToast("最多只能上传20张照片")
                        else if (leftMax > 11){
                            openMoreAlbum(20 - pics!!.size)
                        }
                        else {
                            openMoreAlbum(9)
                        }

                    }
                }
                // The popup closes after any item click, even when no branch matched.
                popupWindow?.dismissPopupWindow()
            }
        })
    }

    /**
     * 从图库选择图片
     */
    private fun openAlbum() {
        // Single-image gallery pick. The result comes back under ALBUMCODE and getPicUrl turns it
        // into a path.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, ALBUMCODE)
    }

    /**
     * 多选 图片
     */
    private fun openMoreAlbum(leftMax: Int) {
        // The chosen paths come back under OPEN_MORE_ALBUM in the "select_result" extra, and
        // leftMax caps how many the selector accepts.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .setMaxSelectCount(leftMax) // 图片的最大选择数量
                .canPreview(true) //是否可以预览图片
                .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    /**
     * 拍照
     */
    private fun openCamera() {
        // The result returns under Constant.CAPTURE, and that branch reads CameraTool.picFile.
        CameraTool.capture(this@OutCheckActivity)
    }

    override fun start() {


        // Starts the two-step dictionary load: the parts reply triggers the value request, and
        // area clicks are bound only after both succeed.
        initOutCheckParts()
        // The save label gets its listener here, not in initView.
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(StartClickListener(this))

    }

    private fun initCapture(){
        // 弹窗
        initPopupWindow()

        // initPopupWindow runs first so the popup exists before either capture layout can be
        // tapped. Each layout gets its own listener instance built with this activity.
        findViewById<RelativeLayout>(R.id.capLayout1).setOnClickListener(CaptureClickListener1(this))

        findViewById<RelativeLayout>(R.id.capLayout2).setOnClickListener( CaptureClickListener2(this))

    }

    override fun onSizeChanged(num: Int) {
        // num is the photo count the adapter reports. Zero brings back capLayout1, for example
        // after the last photo is removed; any positive count shows the grid.
        if (num > 0){
            findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.picLayout).visibility = View.VISIBLE
        }else{
            findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.picLayout).visibility = View.GONE
        }
    }

    override fun  onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled pick or capture leaves pics unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照返回
            if (requestCode == Constant.CAPTURE) {
                // When external storage is not mounted, the capture is dropped without a message
                // and the uncompressed file stays on disk.
                if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                    return
                }
                // Compression must finish before the original is deleted, because the original is
                // the compression source. Any exception is logged and shown to the user, and pics
                // is left without the new photo.
                try {
                    //获取到对应的照片
                    val compressedFile = File(CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", File(CameraTool.picFile.absolutePath).absolutePath, "Compressed" + CameraTool.picFile.name, 80))

                    // 删除未压缩的原图
                    if (CameraTool.picFile.exists()) {
                        CameraTool.picFile.delete()
                    }
                    val pic = CheckPhoto()
                    pic.setPath(compressedFile.absolutePath)
                    pics!!.add(pic)
                    // Only the new last row, at index pics.size - 1, is notified. After an add the
                    // size is at least 1, so the check below always shows picLayout.
                    adapter!!.notifyItemInserted(pics!!.size - 1)



                    if (pics!!.size > 0){
                        findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.picLayout).visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.picLayout).visibility = View.GONE
                    }




                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("照片处理失败")
                }

            } else if (requestCode == ALBUMCODE) {
                //获取到对应的照片
                val compressedFile = File(CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", File(getPicUrl(data)!!).absolutePath, "Compressed.png", 80))
                // Unlike the camera branch this path has no try, so a failure in getPicUrl or in
                // compression propagates out of onActivityResult.
                val pic = CheckPhoto()
                pic.setPath(compressedFile.absolutePath)
                pics!!.add(pic)
                adapter!!.notifyItemInserted(pics!!.size - 1)
                if (pics!!.size > 0){
                    findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.picLayout).visibility = View.VISIBLE
                }else{
                    findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.picLayout).visibility = View.GONE
                }

            } else if (requestCode == OPEN_MORE_ALBUM) {
                //获取到对应的照片
                var selectPaths = data?.getStringArrayListExtra("select_result")
                if (selectPaths != null && selectPaths.size > 0) {
                    // start is the row where the batch begins, so one range notification covers
                    // it. Example: 3 photos plus 2 selected gives notifyItemRangeInserted(3, 2).
                    val start = pics!!.size
                    for (picPath in selectPaths) {

                        println(picPath)
                        // Each compressed copy is named from the current time in milliseconds plus
                        // ".png", unlike the camera branch, which builds its name from picFile.
                        val compressedFile = File(CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", File(picPath).absolutePath, "Compressed" + System.currentTimeMillis() + ".png", 80))
                        val pic = CheckPhoto()
                        pic.setPath(compressedFile.absolutePath)
                        pics!!.add(pic)

                    }
                    adapter!!.notifyItemRangeInserted(start, pics!!.size - start)
                    if (pics!!.size > 0){
                        findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.picLayout).visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.picLayout).visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * Turns a gallery result into a file path. For a uri it reads the MediaStore DATA column of
     * the first row; when the query returns no cursor it falls back to the uri's own path.
     */
    fun getPicUrl(data: Intent?): String? {
        val picUrl: String?
        val projection = arrayOf(MediaStore.Images.Media.DATA)

        val uri: Uri? = data?.data
        // A null intent or null data leaves the cursor null, and the fallback's !! then throws.
        val picCursor: Cursor? = if (uri != null) {
            contentResolver.query(uri, projection, null, null, null)
        } else {
            null
        }
        if (picCursor != null) {
            // The return value of moveToFirst is not checked, so a cursor with no rows fails in
            // getString.
            picCursor.moveToFirst()

            val picIndex = picCursor.getColumnIndex(projection[0])
            picUrl = picCursor.getString(picIndex)
            picCursor.close()
        } else {
            picUrl = (data?.data)!!.path
        }

        return picUrl
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Same steps as the default Activity dispatch: user interaction is reported on
        // ACTION_DOWN, the window hierarchy gets the event first, and onTouchEvent runs only when
        // nothing consumed it. A null event throws at the !!.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            onUserInteraction()
        }
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    internal fun initState() {
        // Clears all five reason flags and paints the buttons unselected in #666666. setCheckState
        // only switches flags on, so this must run first for the buttons to mirror a check
        // exactly.
        this.huaHenState = false
        this.aoXianState = false
        this.siLieState = false
        this.zheZhouState = false
        this.diaoQiState = false
        findViewById<Button>(R.id.huaHen).setBackgroundResource(R.drawable.btn_bg_uncheck)
        findViewById<Button>(R.id.huaHen).textColor = Color.parseColor("#666666")
        findViewById<Button>(R.id.aoXian).setBackgroundResource(R.drawable.btn_bg_uncheck)
        findViewById<Button>(R.id.aoXian).textColor = Color.parseColor("#666666")
        findViewById<Button>(R.id.siLie).setBackgroundResource(R.drawable.btn_bg_uncheck)
        findViewById<Button>(R.id.siLie).textColor = Color.parseColor("#666666")
        findViewById<Button>(R.id.zheZhou).setBackgroundResource(R.drawable.btn_bg_uncheck)
        findViewById<Button>(R.id.zheZhou).textColor = Color.parseColor("#666666")
        findViewById<Button>(R.id.diaoQi).setBackgroundResource(R.drawable.btn_bg_uncheck)
        findViewById<Button>(R.id.diaoQi).textColor = Color.parseColor("#666666")
    }

    internal fun openBtn() {
        // Enables the five reason buttons; closeBtn disables them, and resetAll calls closeBtn on
        // every redraw.
        findViewById<Button>(R.id.huaHen).isEnabled = true
        findViewById<Button>(R.id.aoXian).isEnabled = true
        findViewById<Button>(R.id.siLie).isEnabled = true
        findViewById<Button>(R.id.zheZhou).isEnabled = true
        findViewById<Button>(R.id.diaoQi).isEnabled = true

    }

    internal fun closeBtn() {
        findViewById<Button>(R.id.huaHen).isEnabled = false
        findViewById<Button>(R.id.aoXian).isEnabled = false
        findViewById<Button>(R.id.siLie).isEnabled = false
        findViewById<Button>(R.id.zheZhou).isEnabled = false
        findViewById<Button>(R.id.diaoQi).isEnabled = false

    }

    internal fun setCheckState(check: OutCheck) {
        // A null or empty reason list changes nothing. Each known string sets its flag and paints
        // its button with btn_bg_check in #03A9F4; strings outside the five labels are ignored.
        if (check.resaons != null && check.resaons!!.size > 0) {
            for (s in check.resaons!!) {
                when (s) {
                    "划痕" -> {
                        huaHenState = true
                        findViewById<Button>(R.id.huaHen).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.huaHen).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "凹陷" -> {
                        aoXianState = true
                        findViewById<Button>(R.id.aoXian).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.aoXian).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "撕(碎)裂" -> {
                        siLieState = true
                        findViewById<Button>(R.id.siLie).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.siLie).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "褶皱" -> {
                        zheZhouState = true
                        findViewById<Button>(R.id.zheZhou).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.zheZhou).setTextColor(Color.parseColor("#03A9F4"))
                    }
                    "掉漆" -> {
                        diaoQiState = true
                        findViewById<Button>(R.id.diaoQi).setBackgroundResource(R.drawable.btn_bg_check)
                        findViewById<Button>(R.id.diaoQi).setTextColor(Color.parseColor("#03A9F4"))
                    }
                }
            }

        }
    }

    internal fun addOrRemoveCheck(check: OutCheck) {
        // Keeps the check in outChecks exactly while any of the five flags is set, so it reads the
        // flags as they stand and not check.resaons. Duplicate adds are skipped through contains.
        if (huaHenState || aoXianState || siLieState || zheZhouState || diaoQiState) {
            if (!outChecks!!.contains(check)) {
                outChecks!!.add(check)
            }
        } else {
            if (outChecks!!.contains(check)) {
                outChecks!!.remove(check)
            }

        }
    }


    internal fun setState(check: OutCheck) {
        // An empty list is created when resaons is null, so the reason listeners get a non-null
        // list. Each call rebinds all five buttons, so they act on the check passed most recently.
        if (check.resaons == null) {
            check.resaons = ArrayList()
        }
        findViewById<Button>(R.id.huaHen).setOnClickListener(HuaHenClickListener(this, check))

        findViewById<Button>(R.id.aoXian).setOnClickListener(AoXianClickListener(this, check))


        findViewById<Button>(R.id.siLie).setOnClickListener(SiLieClickListener(this, check))

        findViewById<Button>(R.id.zheZhou).setOnClickListener(ZheZhouClickListener(this, check))

        findViewById<Button>(R.id.diaoQi).setOnClickListener(DiaoQiClickListener(this, check))

    }

    //点击汽车 选抠某个部位
    private fun initCheckCarCore() {
        // Every area can be tapped through two views, a txN label and its ClickAreaView, and each
        // view gets its own listener instance built with this activity. This method runs only from
        // queryOutCheckValue's success path.
        findViewById<TextView>(R.id.tx1).setOnClickListener(CheckCarCoreClickListener(this))

        findViewById<ClickAreaView>(R.id.left_front_insurance).setOnClickListener(LeftFrontInsuranceClickListener(this))


        findViewById<TextView>(R.id.tx2).setOnClickListener(RightFrontInsuranceClickListener(this))

        findViewById<ClickAreaView>(R.id.right_front_insurance).setOnClickListener(RightFrontInsuranceClickListener2(this))


        findViewById<TextView>(R.id.tx3).setOnClickListener(LeftBackInsuranceClickListener5(this))

        findViewById<ClickAreaView>(R.id.left_back_insurance).setOnClickListener(LeftBackInsuranceClickListener6(this))

        findViewById<TextView>(R.id.tx4).setOnClickListener(RightBackInsuranceClickListener7(this))

        findViewById<ClickAreaView>(R.id.right_back_insurance).setOnClickListener(RightBackInsuranceClickListener(this))


        findViewById<TextView>(R.id.tx6).setOnClickListener(LeftSideClickListener(this))

        findViewById<ClickAreaView>(R.id.left_side).setOnClickListener(LeftSideClickListener2(this))

        findViewById<TextView>(R.id.tx8).setOnClickListener(RightSideClickListener(this))

        findViewById<ClickAreaView>(R.id.right_side).setOnClickListener(RightSideClickListener2(this))


        findViewById<TextView>(R.id.tx9).setOnClickListener(OutCheckActivityInitCheckCarCore13(this))

        findViewById<ClickAreaView>(R.id.left_front_ban).setOnClickListener(OutCheckActivityInitCheckCarCore14(this))

        findViewById<TextView>(R.id.tx10).setOnClickListener(OutCheckActivityInitCheckCarCore15(this))


        findViewById<ClickAreaView>(R.id.right_front_ban).setOnClickListener(RightFrontBanClickListener(this))

        findViewById<TextView>(R.id.tx12).setOnClickListener(RightBackBanClickListener(this))

        findViewById<ClickAreaView>(R.id.right_back_ban).setOnClickListener(RightBackBanClickListener2(this))

        findViewById<TextView>(R.id.tx11).setOnClickListener(LeftBackBanClickListener(this))

        findViewById<ClickAreaView>(R.id.left_back_ban).setOnClickListener(LeftBackBanClickListener2(this))


        findViewById<TextView>(R.id.tx13).setOnClickListener(LeftFrontDoorClickListener(this))

        findViewById<ClickAreaView>(R.id.left_front_door).setOnClickListener(LeftFrontDoorClickListener2(this))

        findViewById<TextView>(R.id.tx14).setOnClickListener(LeftBackDoorClick23(this))

        findViewById<ClickAreaView>(R.id.left_back_door).setOnClickListener(LeftBackDoorClick24(this))

        findViewById<TextView>(R.id.tx15).setOnClickListener(RightFrontDoorClick25(this))

        findViewById<ClickAreaView>(R.id.right_front_door).setOnClickListener(RightFrontDoorListener(this))

        findViewById<TextView>(R.id.tx16).setOnClickListener(RightBackDoorListener(this))

        findViewById<ClickAreaView>(R.id.right_back_door).setOnClickListener(RightBackDoorListener2(this))

        findViewById<TextView>(R.id.tx17).setOnClickListener(EngineOutClickListener(this))

        findViewById<ClickAreaView>(R.id.engine_out).setOnClickListener(EngineOutClickListenerAlt(this))

        findViewById<TextView>(R.id.tx22).setOnClickListener(BackOutClickListener31(this))

        findViewById<ClickAreaView>(R.id.back_out).setOnClickListener(BackOutClickListener32(this))

        findViewById<TextView>(R.id.tx18).setOnClickListener(FrontWindClickListener33(this))

        findViewById<ClickAreaView>(R.id.front_wind).setOnClickListener(FrontWindClickListener(this))


        findViewById<TextView>(R.id.tx21).setOnClickListener(BackWindClickListener(this))

        findViewById<ClickAreaView>(R.id.back_wind).setOnClickListener(BackWindClickListener2(this))


        findViewById<TextView>(R.id.tx19).setOnClickListener(FrontTopClickListener37(this))

        findViewById<ClickAreaView>(R.id.front_top).setOnClickListener(FrontTopClickListener38(this))


        findViewById<TextView>(R.id.tx20).setOnClickListener(BackTopClickListener39(this))

        findViewById<ClickAreaView>(R.id.back_top).setOnClickListener(BackTopClickListener(this))


        findViewById<TextView>(R.id.tx5).setOnClickListener(LeftMirrorClickListener(this))

        findViewById<ClickAreaView>(R.id.left_mirror).setOnClickListener(LeftMirrorClickListener2(this))


        findViewById<ClickAreaView>(R.id.right_mirror).setOnClickListener(RightMirrorClickListener(this))

        findViewById<TextView>(R.id.tx7).setOnClickListener(RightMirrorClickListener2(this))


    }


    /**
     * 只有一个bool点击 如果某個点击 为true 则将其它所有的都重置为false
     */
    private fun resetBoolState(boolName: String, boolState: Boolean) {
        // All 22 area flags are cleared before the named one is set. Example:
        // ("back_top_isEnabled", true) leaves only back_top_isEnabled true. A name not in the list
        // leaves every flag false, and passing false for any name also clears all.
        resetAllBool()
        when (boolName) {
            "front_top_isEnabled" -> front_top_isEnabled = boolState
            "right_front_ban_isEnabled" -> right_front_ban_isEnabled = boolState
            "engine_out_isEnabled" -> engine_out_isEnabled = boolState
            "front_wind_isEnabled" -> front_wind_isEnabled = boolState
            "left_front_insurance_isEnabled" -> left_front_insurance_isEnabled = boolState
            "right_back_door_isEnabled" -> right_back_door_isEnabled = boolState
            "right_back_ban_isEnabled" -> right_back_ban_isEnabled = boolState
            "right_front_door_isEnabled" -> right_front_door_isEnabled = boolState
            "back_out_isEnabled" -> back_out_isEnabled = boolState
            "left_back_insurance_isEnabled" -> left_back_insurance_isEnabled = boolState
            "right_side_isEnabled" -> right_side_isEnabled = boolState
            "left_front_ban_isEnabled" -> left_front_ban_isEnabled = boolState
            "back_top_isEnabled" -> back_top_isEnabled = boolState
            "left_mirror_isEnabled" -> left_mirror_isEnabled = boolState
            "left_front_door_isEnabled" -> left_front_door_isEnabled = boolState
            "left_side_isEnabled" -> left_side_isEnabled = boolState
            "right_back_insurance_isEnabled" -> right_back_insurance_isEnabled = boolState
            "right_mirror_isEnabled" -> right_mirror_isEnabled = boolState
            "left_back_door_isEnabled" -> left_back_door_isEnabled = boolState
            "right_front_insurance_isEnabled" -> right_front_insurance_isEnabled = boolState
            "left_back_ban_isEnabled" -> left_back_ban_isEnabled = boolState
            "back_wind_isEnabled" -> back_wind_isEnabled = boolState
        }


    }

    private fun resetAllBool() {
        // Clears the same 22 flags resetBoolState can set; a new area flag has to be added both
        // here and in that list.
        left_front_insurance_isEnabled = false
        right_front_insurance_isEnabled = false
        left_back_insurance_isEnabled = false
        right_back_insurance_isEnabled = false
        left_side_isEnabled = false
        right_side_isEnabled = false
        left_front_ban_isEnabled = false
        right_front_ban_isEnabled = false
        right_back_ban_isEnabled = false
        left_back_ban_isEnabled = false
        left_front_door_isEnabled = false
        left_back_door_isEnabled = false
        right_front_door_isEnabled = false
        right_back_door_isEnabled = false
        engine_out_isEnabled = false
        back_out_isEnabled = false
        front_wind_isEnabled = false
        back_wind_isEnabled = false
        front_top_isEnabled = false
        back_top_isEnabled = false
        left_mirror_isEnabled = false
        right_mirror_isEnabled = false
    }

    // Redraws every body area: an area with damage reasons gets its "bad" image and is kept
    // in outChecks, any other area gets its normal image and is dropped from outChecks.
    fun resetAll(boolName: String, boolState: Boolean) {
        // After the flag reset the title is relabelled and the five reason buttons are disabled,
        // so no reason can be toggled until openBtn runs again.
        resetBoolState(boolName, boolState)
        val checkTitle = findViewById<TextView>(R.id.checkTitle)
        checkTitle.text = "受损程度（可多选）"

        closeBtn()

        // Every block below follows one rule. Example: lf_insurance_Check with [划痕] is added to
        // outChecks if missing and drawn with left_front_surance_bad; with an empty list it is
        // drawn normally and removed; when null only the normal image is set and outChecks is left
        // alone.
        if (lf_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_insurance)
        } else {
            if (lf_insurance_Check!!.resaons != null && lf_insurance_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(lf_insurance_Check!!))
                    outChecks!!.add(lf_insurance_Check!!)

                // initState runs for every area that has reasons, so when any area is damaged the
                // five button flags and colours end up cleared. When none is, they keep their
                // previous state.
                initState()

                findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_insurance)
                if (outChecks!!.contains(lf_insurance_Check!!)) {
                    outChecks!!.remove(lf_insurance_Check!!)
                }
            }
        }

        if (rf_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
        } else {
            if (rf_insurance_Check!!.resaons != null && rf_insurance_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(rf_insurance_Check!!))
                    outChecks!!.add(rf_insurance_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_insurance)
                if (outChecks!!.contains(rf_insurance_Check!!)) {
                    outChecks!!.remove(rf_insurance_Check!!)
                }
            }
        }

        if (lb_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_insurance)
        } else {
            if (lb_insurance_Check!!.resaons != null && lb_insurance_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(lb_insurance_Check!!))
                    outChecks!!.add(lb_insurance_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_insurance)
                if (outChecks!!.contains(lb_insurance_Check!!)) {
                    outChecks!!.remove(lb_insurance_Check!!)
                }
            }
        }

        if (rb_insurance_Check == null) {
            findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_insurance)
        } else {
            if (rb_insurance_Check!!.resaons != null && rb_insurance_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(rb_insurance_Check!!))
                    outChecks!!.add(rb_insurance_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_insurance)
                if (outChecks!!.contains(rb_insurance_Check!!)) {
                    outChecks!!.remove(rb_insurance_Check!!)
                }
            }
        }

        if (left_side_Check == null) {
            findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
        } else {
            if (left_side_Check!!.resaons != null && left_side_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_side_Check!!))
                    outChecks!!.add(left_side_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_bad)

            } else {
                findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side)
                if (outChecks!!.contains(left_side_Check!!)) {
                    outChecks!!.remove(left_side_Check!!)
                }
            }
        }

        if (right_side_Check == null) {
            findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side)
        } else {
            if (right_side_Check!!.resaons != null && right_side_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_side_Check!!))
                    outChecks!!.add(right_side_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side)
                if (outChecks!!.contains(right_side_Check!!)) {
                    outChecks!!.remove(right_side_Check!!)
                }
            }
        }

        if (left_front_ban_Check == null) {
            findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban)
        } else {
            if (left_front_ban_Check!!.resaons != null && left_front_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_front_ban_Check!!))
                    outChecks!!.add(left_front_ban_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban)
                if (outChecks!!.contains(left_front_ban_Check!!)) {
                    outChecks!!.remove(left_front_ban_Check!!)
                }
            }
        }

        if (right_front_ban_Check == null) {
            findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban)
        } else {
            if (right_front_ban_Check!!.resaons != null && right_front_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_front_ban_Check!!))
                    outChecks!!.add(right_front_ban_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban)
                if (outChecks!!.contains(right_front_ban_Check!!)) {
                    outChecks!!.remove(right_front_ban_Check!!)
                }
            }
        }

        if (right_back_ban_Check == null) {
            findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban)
        } else {
            if (right_back_ban_Check!!.resaons != null && right_back_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_back_ban_Check!!))
                    outChecks!!.add(right_back_ban_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban)
                if (outChecks!!.contains(right_back_ban_Check!!)) {
                    outChecks!!.remove(right_back_ban_Check!!)
                }
            }
        }

        // This area's images are left_back_new_ban and left_back_newban_bad, not names built like
        // the other areas' drawables.
        if (left_back_ban_Check == null) {
            findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_new_ban)
        } else {
            if (left_back_ban_Check!!.resaons != null && left_back_ban_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_back_ban_Check!!))
                    outChecks!!.add(left_back_ban_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_newban_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_new_ban)
                if (outChecks!!.contains(left_back_ban_Check!!)) {
                    outChecks!!.remove(left_back_ban_Check!!)
                }
            }
        }

        if (left_front_door_Check == null){
            findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door)
        }else{
            if (left_front_door_Check!!.resaons != null && left_front_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_front_door_Check!!))
                    outChecks!!.add(left_front_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door)
                if (outChecks!!.contains(left_front_door_Check!!)) {
                    outChecks!!.remove(left_front_door_Check!!)
                }
            }
        }

        if (left_back_door_Check == null){
            findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door)
        }else{
            if (left_back_door_Check!!.resaons != null && left_back_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_back_door_Check!!))
                    outChecks!!.add(left_back_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door)
                if (outChecks!!.contains(left_back_door_Check!!)) {
                    outChecks!!.remove(left_back_door_Check!!)
                }
            }
        }

        if (right_front_door_Check == null){
            findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door)
        }else{
            if (right_front_door_Check!!.resaons != null && right_front_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_front_door_Check!!))
                    outChecks!!.add(right_front_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door)
                if (outChecks!!.contains(right_front_door_Check!!)) {
                    outChecks!!.remove(right_front_door_Check!!)
                }
            }
        }

        if (right_back_door_Check == null){
            findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door)
        }else{
            if (right_back_door_Check!!.resaons != null && right_back_door_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_back_door_Check!!))
                    outChecks!!.add(right_back_door_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door)
                if (outChecks!!.contains(right_back_door_Check!!)) {
                    outChecks!!.remove(right_back_door_Check!!)
                }
            }
        }

        if (engine_out_Check == null) {
            findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out)
        } else {
            if (engine_out_Check!!.resaons != null && engine_out_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(engine_out_Check!!))
                    outChecks!!.add(engine_out_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_bad)
            } else {
                findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out)
                if (outChecks!!.contains(engine_out_Check!!)) {
                    outChecks!!.remove(engine_out_Check!!)
                }
            }
        }

        if (back_out_Check == null) {
            findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out)
        } else {
            if (back_out_Check!!.resaons != null && back_out_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(back_out_Check!!))
                    outChecks!!.add(back_out_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out_bad)
            } else {
                findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out)
                if (outChecks!!.contains(back_out_Check!!)) {
                    outChecks!!.remove(back_out_Check!!)
                }
            }
        }

        if (front_wind_Check == null){
            findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind)
        }else{
            if (front_wind_Check!!.resaons != null && front_wind_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(front_wind_Check!!))
                    outChecks!!.add(front_wind_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind_bad)
            } else {
                findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind)
                if (outChecks!!.contains(front_wind_Check!!)) {
                    outChecks!!.remove(front_wind_Check!!)
                }
            }
        }

        if (back_wind_Check == null){
            findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind)
        }else{
            if (back_wind_Check!!.resaons != null && back_wind_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(back_wind_Check!!))
                    outChecks!!.add(back_wind_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind_bad)
            } else {
                findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind)
                if (outChecks!!.contains(back_wind_Check!!)) {
                    outChecks!!.remove(back_wind_Check!!)
                }
            }
        }

        if (front_top_Check == null){
            findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top)
        }else{
            if (front_top_Check!!.resaons != null && front_top_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(front_top_Check!!))
                    outChecks!!.add(front_top_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top_bad)
            } else {
                findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top)
                if (outChecks!!.contains(front_top_Check!!)) {
                    outChecks!!.remove(front_top_Check!!)
                }
            }
        }

        if (back_top_Check == null){
            findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top)
        }else{
            if (back_top_Check!!.resaons != null && back_top_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(back_top_Check!!))
                    outChecks!!.add(back_top_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_bad)
            } else {
                findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top)
                if (outChecks!!.contains(back_top_Check!!)) {
                    outChecks!!.remove(back_top_Check!!)
                }
            }
        }

        if (left_mirror_Check == null){
            findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
        }else{
            if (left_mirror_Check!!.resaons != null && left_mirror_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(left_mirror_Check!!))
                    outChecks!!.add(left_mirror_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_bad)
            } else {
                findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror)
                if (outChecks!!.contains(left_mirror_Check!!)) {
                    outChecks!!.remove(left_mirror_Check!!)
                }
            }
        }

        // Last of the 22 blocks. Block order only decides the order in which missing checks are
        // appended to outChecks, which isModify follows when building outParts.
        if (right_mirror_Check == null){
            findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror)
        }else{
            if (right_mirror_Check!!.resaons != null && right_mirror_Check!!.resaons!!.size > 0) {
                if (!outChecks!!.contains(right_mirror_Check!!))
                    outChecks!!.add(right_mirror_Check!!)

                initState()
                findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_bad)
            } else {
                findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror)
                if (outChecks!!.contains(right_mirror_Check!!)) {
                    outChecks!!.remove(right_mirror_Check!!)
                }
            }
        }
    }

    override fun queryOutCheckValue(data: HttpResult<List<CarPartsPstionResultDto>>) {
        // The dialog is dismissed on every reply.
        loadingDialog!!.dismiss()
        if (data.code == HttpStatus.Success) {
            // An empty dictionary is treated like a failure: nothing is stored and no listeners
            // are bound.
            if (data.biz != null && data.biz.size > 0) {
                checkIds = data.biz
                // The snapshot can be restored only here, because initLoadOutParts needs both
                // partsIds and checkIds. A null or empty snapshot skips this step.
                loadOutParts?.apply {
                    if (size > 0)
                        initLoadOutParts(this)
                }
                // Area listeners are bound only on this success path, so if either request fails
                // the car picture cannot be tapped.
                initCheckCarCore()
            }
        }
    }

    private fun initOutCheckValue() {
        // The body is a default BaseRequest serialized by Gson with a JSON media type;
        // initOutCheckParts sends the same kind of body.
        val carRequest = BaseRequest()
        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(carRequest))
        mPresenter?.queryOutCheckValue(requestBody)

    }

    override fun queryOutCheckParts(data: HttpResult<List<CarPartsPstionResultDto>>) {
        // A success with a non-empty list stores the part dictionary and chains the value request.
        // Anything else ends the load here, and the dialog is dismissed in this branch because
        // queryOutCheckValue will not be called.
        if (data.code == HttpStatus.Success && data.biz != null && data.biz.size > 0) {
            partsIds = data.biz
            initOutCheckValue()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    private fun initOutCheckParts() {
        val carRequest = BaseRequest()
        val requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), Gson().toJson(carRequest))
        mPresenter?.queryOutCheckParts(requestBody)
    }

    private fun initLoadOutParts(outParts: List<DisplayCheck>) {
        // The parameter is the loaded snapshot and hides the outParts field. mSameList gets one
        // OutCheck per part and saved pair; mCheckedList gets one per distinct part name.
        val mCheckedList: MutableList<OutCheck> = mutableListOf()
        val mSameList:MutableList<OutCheck> = mutableListOf()
        //寻找出已经选择过配件名称的item
        partsIds!!.forEach {part ->
            outParts.forEach { outPart ->
                if (outPart.postionId == part.id) {
                    // A saved pair whose postionId matches this part becomes an OutCheck named
                    // after the part, holding the name or names in checkIds whose id equals
                    // checkValueId. A pair with no matching part produces nothing.
                    val check = OutCheck()
                    check.parts = part.name
                    val value = mutableListOf<String>()
                    checkIds!!.forEach { outPartCheck ->
                        if (outPartCheck.id == outPart.checkValueId) {
                            value.add(outPartCheck.name!!)
                        }
                    }
                    check.resaons = value
                    mSameList.add(check)
                }
            }
        }
        //去重
        if (mSameList.size > 0) {
            val nameList:MutableList<String> = mutableListOf()
            mSameList.forEach {  sameList ->
                nameList.add(sameList.parts!!)
            }
            // toMutableSet keeps first-seen order, so merged parts come out in the order of
            // mSameList, which follows partsIds.
            val nameSet = nameList.toMutableSet()
            if (nameSet.size > 0) {
                nameSet.forEach { part ->
                    val check = OutCheck()
                    val result: MutableList<String> = mutableListOf()
                    mSameList.forEach { outCheck ->
                        if (outCheck.parts == part) {
                            // Only the first name of each entry is taken, and an entry whose
                            // checkValueId matched no name contributes nothing.
                            outCheck.resaons!!.firstOrNull()?.let { result.add(it) }
                        }
                    }
                    check.parts = part
                    check.resaons = result
                    mCheckedList.add(check)
                }
            }
        }
        if (mCheckedList.size > 0) {
            // Each merged check is handed to setLoadOutParts, which decides which area field it
            // belongs to.
            mCheckedList.forEach { outCheck ->
                setLoadOutParts(outCheck)
            }
        }
    }

    // Keeps the first check of each body part and marks its area as damaged when it has reasons
    private fun setLoadOutParts(bean: OutCheck) {
        // The branch strings must equal part names from partsIds exactly. A name with no branch is
        // dropped, and its area is never restored.
        when (bean.parts) {
            "\u53f3\u53cd\u5149\u955c" -> {//右反光镜
                // Only the first check for an area is kept. It goes into outChecks even without
                // reasons, and the area is painted damaged only when reasons is non-empty. Each
                // branch repeats this with its own field, view and drawable.
                if (right_mirror_Check == null) {
                    right_mirror_Check = bean
                    outChecks!!.add(right_mirror_Check!!)
                    if (right_mirror_Check!!.resaons != null && right_mirror_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_mirror).setBackgroundResource(R.drawable.right_mirror_bad)
                    }
                }
            }

            "\u5de6\u53cd\u5149\u955c" -> {//左反光镜
                if (left_mirror_Check == null) {
                    left_mirror_Check = bean
                    outChecks!!.add(left_mirror_Check!!)
                    if (left_mirror_Check!!.resaons != null && left_mirror_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_mirror).setBackgroundResource(R.drawable.left_mirror_bad)
                    }
                }
            }

            "\u5de6\u524d\u4fdd\u9669\u6760" -> {//左前保险杠
                if (lf_insurance_Check == null) {
                    lf_insurance_Check = bean
                    outChecks!!.add(lf_insurance_Check!!)
                    if (lf_insurance_Check!!.resaons != null && lf_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_front_insurance).setBackgroundResource(R.drawable.left_front_surance_bad)
                    }
                }
            }
            "\u5de6\u524d\u7ffc\u5b50\u677f" -> {//左前翼子板
                if (left_front_ban_Check == null) {
                    left_front_ban_Check = bean
                    outChecks!!.add(left_front_ban_Check!!)
                    if (left_front_ban_Check!!.resaons != null && left_front_ban_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_front_ban).setBackgroundResource(R.drawable.left_front_ban_bad)
                    }
                }
            }
            "\u5de6\u540e\u4fdd\u9669\u6760" -> {//左后保险杠
                if (lb_insurance_Check == null) {
                    lb_insurance_Check = bean
                    outChecks!!.add(lb_insurance_Check!!)
                    if (lb_insurance_Check!!.resaons != null && lb_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_back_insurance).setBackgroundResource(R.drawable.left_back_surance_bad)
                    }
                }
            }
            "\u5de6\u540e\u7ffc\u5b50\u677f" -> {//左后 后翼子板
                // Uses left_back_newban_bad, the damaged image that resetAll also uses for this
                // area.
                if (left_back_ban_Check == null) {
                    left_back_ban_Check = bean
                    outChecks!!.add(left_back_ban_Check!!)
                    if (left_back_ban_Check!!.resaons != null && left_back_ban_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_back_ban).setBackgroundResource(R.drawable.left_back_newban_bad)
                    }
                }
            }
            "\u53f3\u524d\u4fdd\u9669\u6760" -> {//右前保险杠
                if (rf_insurance_Check == null) {
                    rf_insurance_Check = bean
                    outChecks!!.add(rf_insurance_Check!!)
                    if (rf_insurance_Check!!.resaons != null && rf_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_front_insurance).setBackgroundResource(R.drawable.right_front_surance_bad)
                    }
                }
            }
            "\u53f3\u524d\u7ffc\u5b50\u677f" -> {//右前翼子板
                if (right_front_ban_Check == null) {
                    right_front_ban_Check = bean
                    outChecks!!.add(right_front_ban_Check!!)
                    if (right_front_ban_Check!!.resaons != null && right_front_ban_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_front_ban).setBackgroundResource(R.drawable.right_front_ban_bad)
                    }
                }
            }
            "\u53f3\u540e\u4fdd\u9669\u6760" -> {//右后保险杠
                if (rb_insurance_Check == null) {
                    rb_insurance_Check = bean
                    outChecks!!.add(rb_insurance_Check!!)
                    if (rb_insurance_Check!!.resaons != null && rb_insurance_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_back_insurance).setBackgroundResource(R.drawable.right_back_surance_bad)
                    }
                }
            }
            "\u53f3\u540e\u7ffc\u5b50\u677f" -> {//右后 后翼子板
                if (right_back_ban_Check == null) {
                    right_back_ban_Check = bean
                    outChecks!!.add(right_back_ban_Check!!)
                    if (right_back_ban_Check!!.resaons != null && right_back_ban_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_back_ban).setBackgroundResource(R.drawable.right_back_ban_bad)
                    }
                }
            }
            "\u53f3\u524d\u95e8" -> {//右侧前门
                if (right_front_door_Check == null) {
                    right_front_door_Check = bean
                    outChecks!!.add(right_front_door_Check!!)
                    if (right_front_door_Check!!.resaons != null && right_front_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_front_door).setBackgroundResource(R.drawable.right_front_door_bad)
                    }
                }
            }
            "\u53f3\u540e\u95e8" -> {//右侧后门
                if (right_back_door_Check == null) {
                    right_back_door_Check = bean
                    outChecks!!.add(right_back_door_Check!!)
                    if (right_back_door_Check!!.resaons != null && right_back_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_back_door).setBackgroundResource(R.drawable.right_back_door_bad)
                    }
                }
            }
            "\u524d\u8f66\u9876" -> {//前车顶
                if (front_top_Check == null) {
                    front_top_Check = bean
                    outChecks!!.add(front_top_Check!!)
                    if (front_top_Check!!.resaons != null && front_top_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.front_top).setBackgroundResource(R.drawable.front_top_bad)
                    }
                }
            }
            "\u524d\u98ce\u6321" -> {//前风挡
                if (front_wind_Check == null) {
                    front_wind_Check = bean
                    outChecks!!.add(front_wind_Check!!)
                    if (front_wind_Check!!.resaons != null && front_wind_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.front_wind).setBackgroundResource(R.drawable.front_wind_bad)
                    }
                }
            }
            "\u540e\u7bb1\u76d6" -> {//后箱盖
                if (back_out_Check == null) {
                    back_out_Check = bean
                    outChecks!!.add(back_out_Check!!)
                    if (back_out_Check!!.resaons != null && back_out_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.back_out).setBackgroundResource(R.drawable.back_out_bad)
                    }
                }

            }
            "\u53f3\u8fb9\u6881" -> {//右梁
                if (right_side_Check == null) {
                    right_side_Check = bean
                    outChecks!!.add(right_side_Check!!)
                    if (right_side_Check!!.resaons != null && right_side_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.right_side).setBackgroundResource(R.drawable.right_side_bad)
                    }
                }
            }
            "\u540e\u8f66\u9876" -> {//后车顶
                if (back_top_Check == null) {
                    back_top_Check = bean
                    outChecks!!.add(back_top_Check!!)
                    if (back_top_Check!!.resaons != null && back_top_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.back_top).setBackgroundResource(R.drawable.back_top_bad)
                    }
                }
            }
            "\u540e\u98ce\u6321" -> {//后风挡
                if (back_wind_Check == null) {
                    back_wind_Check = bean
                    outChecks!!.add(back_wind_Check!!)
                    if (back_wind_Check!!.resaons != null && back_wind_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.back_wind).setBackgroundResource(R.drawable.back_wind_bad)
                    }
                }
            }

            "\u5de6\u524d\u95e8" -> {
                if (left_front_door_Check == null) {
                    left_front_door_Check = bean
                    outChecks!!.add(left_front_door_Check!!)
                    if (left_front_door_Check!!.resaons != null && left_front_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_front_door).setBackgroundResource(R.drawable.left_front_door_bad)
                    }
                }
            }

            "\u5de6\u540e\u95e8" -> {
                if (left_back_door_Check == null) {
                    left_back_door_Check = bean
                    outChecks!!.add(left_back_door_Check!!)
                    if (left_back_door_Check!!.resaons != null && left_back_door_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_back_door).setBackgroundResource(R.drawable.left_back_door_bad)
                    }
                }
            }
            "\u5de6\u8fb9\u6881" -> {//左梁
                if (left_side_Check == null) {
                    left_side_Check = bean
                    outChecks!!.add(left_side_Check!!)
                    if (left_side_Check!!.resaons != null && left_side_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.left_side).setBackgroundResource(R.drawable.left_side_bad)
                    }
                }
            }
            "\u53d1\u52a8\u673a\u76d6" -> {//发动机盖
                // Last branch. initLoadOutParts merges by part name first, so each area normally
                // arrives once per load and the null check is what keeps the first assignment.
                if (engine_out_Check == null) {
                    engine_out_Check = bean
                    outChecks!!.add(engine_out_Check!!)
                    if (engine_out_Check!!.resaons != null && engine_out_Check!!.resaons!!.size > 0) {
                        findViewById<ClickAreaView>(R.id.engine_out).setBackgroundResource(R.drawable.engine_out_bad)
                    }
                }
            }
        }


    }
}
