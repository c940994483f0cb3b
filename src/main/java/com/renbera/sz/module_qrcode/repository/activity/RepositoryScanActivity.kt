/*
 * Runs a camera barcode scanner that looks up each scanned part code on the server, collects the
 * found parts in a RecyclerView list, and passes that list on when the finish button is pressed.
 * onResume builds a CameraManager and opens the camera once the preview surface exists. After
 * initCamera creates the decode handler, handleDecode sends each non-empty result through
 * searchPartInfoByQRCode, which merges the part into the shared data list or opens the new-part
 * screen; that screen's answer comes back through onActivityResult. Preview stops on every
 * non-empty decode and restarts through resetCamera after any response. The originalFrom extra
 * selects the title, the request body and the finish route: 1 returns a result, 0 routes to
 * procurement, and 2 builds a pick-out document.
 */
package com.renbera.sz.module_qrcode.repository.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.zxing.Result
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.PickOutFlowInfo
import com.renbera.sz.baselibs.bean.PickingInoutFlowDto
import com.renbera.sz.baselibs.bean.StockPart
import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.rx.SchedulerUtils
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_qrcode.R
import com.renbera.sz.module_qrcode.android.BeepManager
import com.renbera.sz.module_qrcode.android.FinishListener
import com.renbera.sz.module_qrcode.android.InactivityTimer
import com.renbera.sz.module_qrcode.bean.ZxingConfig
import com.renbera.sz.module_qrcode.camera.CameraManager
import com.renbera.sz.module_qrcode.repository.adapter.RepoAdapter
import com.renbera.sz.module_qrcode.repository.bean.HttpResult
import com.renbera.sz.module_qrcode.repository.bean.PickStockPartInfoDto
import com.renbera.sz.module_qrcode.repository.bean.StockPartInfoDto
import com.renbera.sz.module_qrcode.repository.config.RepoScanActivityHandler
import com.renbera.sz.module_qrcode.repository.net.RepositoryRetrofit
import com.renbera.sz.module_qrcode.repository.view.RepoScanView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.http.Body

/**
 * 扫描配件条形码
 *
 */
class RepositoryScanActivity() : AppCompatActivity(), SurfaceHolder.Callback {
    /**
     * The companion init runs once, when the class is first loaded, so vector drawable compat is
     * enabled before any instance inflates its layout.
     */
    companion object{
        private val TAG = RepositoryScanActivity::class.java.simpleName
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * Taken from the "zxingConfig" extra, or a new default when that extra is absent; in both
     * cases initZxingConfig then forces barcode decoding, full-screen scanning and the frame
     * colour.
     */
    var config :ZxingConfig? = null

    private var cameraManager:CameraManager? = null

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera
     * directly when the surface survived a pause, and onPause uses it to decide whether to remove
     * the surface callback.
     */
    private var hasSurface: Boolean = false
    private var inactivityTimer: InactivityTimer? = null
    private var beepManager: BeepManager? = null

    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Created only in initCamera after the camera driver opens, and set to null in both onPause
     * and onResume, so every other use goes through null-safe calls.
     */
    private var handler: RepoScanActivityHandler? = null

    private var viewfinderView1: RepoScanView? = null


    /**
     * recycler适配器
     */
    private var repoAdapter:RepoAdapter? = null

    /**
     * 适配器需要的集合
     */
    private var data:MutableList<StockPartInfoResultDto>? = null

    /**
     * Looks up the view by id on each call instead of returning viewfinderView1; both refer to the
     * same view.
     */
    fun getViewfinderView(): RepoScanView? {
        return findViewById(R.id.viewfinderView)
    }
    fun getHandler(): Handler? {
        return handler
    }
    fun getCameraManager(): CameraManager? {
        return cameraManager
    }
    fun drawViewfinder() {
        var viewfinderView = findViewById<RepoScanView>(R.id.viewfinderView)
        viewfinderView?.drawViewfinder()


    }

    /**
     * Holds 0 by default, or 1 or 2 from the intent. It decides the title, which request DTO is
     * sent, whether the off-shelf check runs, and where the finish button routes. Any other value
     * skips every finish branch and only closes the screen.
     */
    private var originalFrom = 0
    private var synthesizeOrderId = 0
    private var serviceRecordId = 0
    private var seriveProjectId = 0
    private var stockPartId = 0
    private var labourProjectId = 0
    private var labourProjectName = ""
   /**
    * Assigned at the end of initZxingConfig, which onCreate calls before inflating the layout;
    * reading it earlier throws UninitializedPropertyAccessException.
    */
   lateinit var outConfig :ZxingConfig
    private var carNo = ""

    /**
     * The most recent decoded text, forwarded as fromPartsName whenever a scan leads to the
     * new-part screen.
     */
    var testResult = ""


    /**
     * Read and written through the Preference delegate under this key, with a default of 0. It
     * gates the relogin call for status 100501 so that call fires once; a Success response, or a
     * Fail response outside mode 2, resets it to 0.
     */
    private  var KEY_COUNT_ERROR_TIMES: Int by Preference("KEY_COUNT_ERROR_TIMES", 0)
    /**
     * Request code for the new-part screen; onActivityResult merges a returned part only when this
     * code matches.
     */
    private val AddNewPart = 16675
    /**
     * 配件等待视图
     */
    private var dialog: LoadingDialog? = null

    /**
     * Keeps only the latest query subscription, because each scan overwrites it; onDestroy
     * disposes whichever is current.
     */
    private var partQueryDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK)
        }

        EventBus.getDefault().register(this)
        intent.getIntExtra("originalFrom", 0)

        originalFrom = intent.getIntExtra("originalFrom", 0)
        // In the pick-out mode, carNo keeps "" when its extra is missing, and each numeric id
        // falls back to 0.
        if (originalFrom == 2){//配件耗材出库扫码
            if (intent.getStringExtra("carNo") != null){
                carNo = intent.getStringExtra("carNo")
            }
            intent.getIntExtra("orderId", 0)
            synthesizeOrderId = intent.getIntExtra("orderId", 0)
            serviceRecordId = intent.getIntExtra("serviceRecordId", 0)
            seriveProjectId =intent.getIntExtra("seriveProjectId", 0)
            stockPartId = intent.getIntExtra("stockPartId", 0)
            labourProjectId = intent.getIntExtra("labourProjectId", 0)
            labourProjectName  = intent.getStringExtra("labourProjectName")

        }

        // Must run before setQRCode, which dereferences config with !! to set up the beep,
        // vibration and viewfinder.
        initZxingConfig()
        setContentView(R.layout.activity_repository_scan)
        // The finish button starts styled as disabled. updatePartInfo and onActivityResult restyle
        // it once the list is non-empty, and its click handler ignores presses while the list is
        // empty.
        val btn = findViewById<Button>(R.id.partScanFinish)
        btn.setBackgroundResource(R.drawable.repo_forbid_btn)
        btn.setTextColor(Color.parseColor("#999999"))

        setQRCode()
        //初始化RecyclerView适配器
        setAdapter()
        // The loading dialog is created here and shown by handleDecode before each query; both
        // response consumers dismiss it.
        dialog = LoadingDialog.showDialog(this, "查询中...", false)
        //当来源是配件耗材出库时
        if (originalFrom == 2){
            val activity_title = findViewById<TextView>(R.id.repoScanTitle)
            activity_title.text = "扫码出库"
        }

    }


    /**
     * 初始化RecyclerView适配器
     */
    private fun setAdapter() {
        // The same list instance is handed to RepoAdapter, so additions and num changes made later
        // appear once notifyDataSetChanged is called.
        data = ArrayList()

        findViewById<RecyclerView>(R.id.partRecycler).layoutManager = LinearLayoutManager(this@RepositoryScanActivity)
        repoAdapter = RepoAdapter(this@RepositoryScanActivity, data!!)
        findViewById<RecyclerView>(R.id.partRecycler).adapter = repoAdapter

        // Does nothing when no part has been scanned. Otherwise it maps each entry to a StockPart:
        // empty category, carNo or location becomes "", empty unit becomes "个", a null spec or
        // brand becomes "/", and null numbers become 0.0. Numbers go through toString before
        // BigDecimal, so a price of 12.5 stays exactly 12.5.
        findViewById<Button>(R.id.partScanFinish).setOnClickListener {
            if (data!!.size>0){
                var i = Intent()
                var handList:ArrayList<StockPart> = ArrayList()
                for (d in data!!){
                    handList.add(
                        StockPart(id = 0,outFlowId =  0,
                            stockPartsId = d.id,stockName = d.name,stockNo = d.stockNo,partCategory = if (d.partCategory.isNullOrEmpty()) "" else d.partCategory,spec = d.spec?:"/",
                            unit =  if (d.unit.isNullOrEmpty()) "个" else d.unit,carNo = if (d.carNo.isNullOrEmpty()) "" else d.carNo,warehouseLocation = if (d.warehouseLocation.isNullOrEmpty()) "" else d.warehouseLocation,locationId = d.locationId,
                            remind =  BigDecimal((d.remaind?:0.0).toString()),price =  BigDecimal((d.price?:0.0).toString()),taxRate =  BigDecimal((d.taxRate?:0.0).toString()),taxPrice =  BigDecimal((d.taxPrice?:0.0).toString()),notTaxPrice = BigDecimal("0.0"),qty = BigDecimal(d.num.toString()),brand = d.brand?:"/",total = BigDecimal("0.0")
                        )
                    )
                }
                // Every branch falls through to finish, so the screen closes whichever route runs.
                when(originalFrom){
                    1-> {
                        i.putExtra("scanPartsList", handList)
                        // Hands the converted list back to the activity that started this one for
                        // a result.
                        setResult(Activity.RESULT_OK, i)

                    }
                    0-> {
                        ARouter.getInstance().build("/Repository/Procurement")
                            .withSerializable("scanPartsList", handList)
                            .navigation()
                    }
                    2->{

                        // Builds pick-out entries straight from the scanned data rather than from
                        // handList, with outqty starting at zero and the cost price set to the
                        // unit price.
                        var pickList : ArrayList<PickOutFlowInfo> = ArrayList()
                        data?.let { list ->
                        for (d in list){

                            // A part linked to several projects yields one entry per index. For
                            // example, projectId [3,5] with names ["A","B"] adds two entries, each
                            // with the part's full qty. Index i also reads projectName, so that
                            // list needs at least as many entries as projectId.
                            if (d.projectName != null && d.projectName!!.size>0 && d.projectId != null && d.projectId!!.size>0){
                                for (i in 0..d.projectId!!.size -1){
                                    pickList.add(PickOutFlowInfo( seriveProjectId = d.projectId!![i]?:0,serviceProjectName = d.projectName!![i]?:"",stockPartId = d.id,stockno = d.stockNo,name = d.name,qty = BigDecimal(d.num.toString()),costPrice = BigDecimal((d.price?:0.0).toString()),outqty = BigDecimal.ZERO,price = BigDecimal((d.price?:0.0).toString())))

                                }
                            }else{
                                // When either list is null or empty, the id falls back to 0 and the
                                // name to "".
                                pickList.add(PickOutFlowInfo(seriveProjectId = d.projectId?.firstOrNull()?:0,serviceProjectName = d.projectName?.firstOrNull()?:"",stockPartId = d.id,stockno = d.stockNo,name = d.name,qty = BigDecimal(d.num.toString()),costPrice = BigDecimal((d.price?:0.0).toString()),outqty = BigDecimal.ZERO,price = BigDecimal((d.price?:0.0).toString())))

                            }

                        }
                        }

                        // Pairs the collected entries with the order id and car number taken from
                        // the launching intent.
                        var dto = PickingInoutFlowDto(synthesizeOrderId,carNo,pickList)

                        // Forwards the context ids received in onCreate unchanged, and marks
                        // origin as 1 for the pick-material screen.
                        ARouter.getInstance().build("/Repository/PickMaterial")
                            .withSerializable("picking", dto)
                            .withInt("origin",1)
                            .withInt("serviceRecordId",serviceRecordId)
                            .withInt("seriveProjectId",seriveProjectId)
                            .withInt("stockPartId",stockPartId)
                            .withInt("labourProjectId",labourProjectId)
                            .withString("labourProjectName",labourProjectName)
                            .navigation(this)
                    }
                }


                finish()
            }
        }

        // The adapter reports the list size after its own changes. Only an empty size is handled
        // here, by restyling the button as disabled; enabling it again happens where parts are
        // added.
        repoAdapter?.setGetLatestSizeListener(object :RepoAdapter.GetLatestSizeListener{
            @SuppressLint("WrongConstant")
            override fun onGetLatestSizeListener(size: Int) {
                if (size <= 0){
                    val btn1 = findViewById<Button>(R.id.partScanFinish)
                    btn1.setBackgroundResource(R.drawable.repo_forbid_btn)
                    btn1.setTextColor(Color.parseColor("#999999"))

                }
            }
        })
    }


    /** 是否支持闪光灯 **/
    fun isSupportCameraLedFlash(pm: PackageManager?): Boolean {
        // Scans the system feature list for the camera-flash feature, returning false for a null
        // PackageManager or a null feature array.
        if (pm != null) {
            val features = pm.systemAvailableFeatures
            if (features != null) {
                for (f in features) {
                    if (null != f && PackageManager.FEATURE_CAMERA_FLASH == f.name) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun initZxingConfig() {
        try {
            // When the extra is absent, casting null to the non-null ZxingConfig type throws. The
            // catch logs it and leaves config null, and the default below then applies.
            var bundle: Bundle? = this.getIntent().getExtras()
            config = bundle?.get("zxingConfig") as ZxingConfig
        } catch (e: Exception) {
            Log.i("config", e.toString())
        }

        if (config == null) {
            config = ZxingConfig()
        }

        // These settings override whatever the passed-in config had, so this screen always decodes
        // barcodes in full-screen mode.
        config?.setDecodeBarCode(true)
        config?.setFullScreenScan(true)
        config?.setReactColor(R.color.app_blue)
        outConfig = config!!
    }

    private fun setQRCode() {
        viewfinderView1 = findViewById(R.id.viewfinderView)
        viewfinderView1?.setZxingConfig(config)
        // Resets surface tracking so the first onResume waits for surfaceCreated.
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)
        beepManager!!.setPlayBeep(config!!.isPlayBeep())
        beepManager!!.setVibrate(config!!.isShake())

        // The flash icon and its label are shown only when the device reports a camera flash.
        if (isSupportCameraLedFlash(packageManager)) {
            findViewById<ImageView>(R.id.repoFlash).visibility = View.VISIBLE
            findViewById<TextView>(R.id.repoFlashTxt).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.repoFlash).visibility = View.GONE
            findViewById<TextView>(R.id.repoFlashTxt).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.repoFlash).setOnClickListener {
            // cameraManager is created in onResume, so it is non-null by the time a user can tap
            // the icon.
            cameraManager!!.switchRepoFlashLight(handler)
        }

        //点击对焦
        viewfinderView1?.setOnTouchListener(OnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // Reacts only to ACTION_DOWN while the camera is open, restarting preview and
                // decoding before autofocus. The listener returns true, so it consumes every touch
                // on the viewfinder.
                if (cameraManager?.isOpen()!!) {
                    cameraManager?.startPreview()
                    handler?.restartPreviewAndDecode()
                    var camera: Camera? = cameraManager?.camera
                    camera!!.autoFocus(null)
                }
            }
            true
        })

        findViewById<FrameLayout>(R.id.repoScanReturn).setOnClickListener{
            onBackPressed()
        }
    }

    /**
     * With scanned parts present, this builds a TipsDialog and returns without finishing; only an
     * empty list closes the screen from here. Otherwise the screen closes through the
     * "ConfirmQuitOrder" event.
     */
    override fun onBackPressed() {
        if (data != null && data!!.size>0) {
            var alertDialog:TipsDialog = TipsDialog(this,"已添加的配件尚未保存,是否退出?","是","否")
            return
        }
        finish()
    }

    /**
     * Sticky, so a "ConfirmQuitOrder" posted before registration is still delivered when onCreate
     * registers. Delivery happens on the main thread, and the event finishes the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "ConfirmQuitOrder" -> {
                finish()
            }
        }
    }

    /**
     * The guard stops a second surfaceCreated from opening the camera again while the surface is
     * already tracked.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        hasSurface = false
    }

    /**
     * Every call marks activity and beeps, even for empty text; empty or null text returns without
     * stopping the preview. Non-empty text picks the request DTO by mode, with the order id added
     * in mode 2, and serialises it with Gson.
     */
    fun handleDecode(rawResult: Result){

        inactivityTimer!!.onActivity()
        beepManager!!.playBeepSoundAndVibrate()
        if (rawResult.text ==null ||  rawResult.text!!.length == 0) {
            return
        }
        else{
            testResult = rawResult.text.toString()
            var base :BaseRequest
            if (originalFrom != 2){
               base =  StockPartInfoDto(rawResult.text)
            }else{
               base = PickStockPartInfoDto(synthesizeOrderId,rawResult.text)
            }
            // Called through FormBody, but this builds a plain JSON request body, not a
            // form-encoded one.
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(base))
            dialog?.show()
            searchPartInfoByQRCode(body)
            // Stopping preview after dispatch blocks further decodes until resetCamera restarts it
            // once a response or error arrives.
            cameraManager?.stopPreview()
        }

    }



    /**
     * Builds a fresh CameraManager on every resume and clears the handler, so initCamera creates a
     * new handler bound to the new manager.
     */
    override fun onResume() {
        super.onResume()
        cameraManager = CameraManager(application, config)
        viewfinderView1?.setCameraManager(cameraManager)
        handler = null

        surfaceHolder = findViewById<SurfaceView>(R.id.previewView).getHolder()
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder)
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder!!.addCallback(this)
        }

        // The beep and inactivity helpers are created once in setQRCode and resumed here on every
        // cycle, pairing with their close and pause calls in onPause.
        beepManager!!.updatePrefs()
        inactivityTimer!!.onResume()

    }

    /**
     * The handler quits before the driver closes, so decoding stops before the camera is released.
     * The surface callback is removed only when surfaceCreated never arrived.
     */
    override fun onPause() {
        if (handler != null) {
            handler!!.quitSynchronously()
            handler = null
        }
        inactivityTimer!!.onPause()
        beepManager!!.close()
        cameraManager!!.closeDriver()
        if (!hasSurface) {
            surfaceHolder!!.removeCallback(this)
        }

        super.onPause()
    }

    /**
     * Disposing the pending query stops its callbacks from touching the dialog and views after
     * destruction.
     */
    override fun onDestroy() {
        //二维码页面摧毁，取消订阅
        EventBus.getDefault().unregister(this)
        partQueryDisposable?.dispose()
        inactivityTimer!!.shutdown()

        super.onDestroy()
    }

    /**
     * Both the OK button and cancelling the dialog go to FinishListener.
     */
    private fun displayFrameworkBugMessageAndExit() {

        // camera error
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getResources().getString(R.string.scan_title))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.button_ok, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        builder.show()
    }

    /**
     * A null holder throws, and an already open camera returns early, so the surfaceCreated and
     * onResume paths cannot open it twice. IOException and RuntimeException both end in the error
     * dialog.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        if (cameraManager!!.isOpen()) {
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
            // Created once per open camera, after openDriver succeeds, so it always wraps a ready
            // CameraManager.
            if (handler == null) {
                handler = RepoScanActivityHandler(this, cameraManager)
            }

        } catch (ioe: IOException) {
            Log.w(TAG,ioe)
            displayFrameworkBugMessageAndExit()
        } catch (e: RuntimeException) {
            Log.w(TAG,"Unexpected error initializing camera", e)
            displayFrameworkBugMessageAndExit()
        }

    }


    //扫码返回请求
    private fun searchPartInfoByQRCode(@Body body: RequestBody) {
        // Being offline only shows a toast. The request is still sent, and its failure reaches the
        // error consumer below.
        if (!NetWorkUtil.isConnected()){//无网络状态
            showToast("当前网络不可用，请检查网络设置")
        }
        // Both consumers dismiss the dialog and call resetCamera first, so scanning resumes after
        // any outcome.
        partQueryDisposable = RepositoryRetrofit.service.queryPartInfo(body).compose(SchedulerUtils.ioToMain())
            .subscribe(Consumer<HttpResult<StockPartInfoResultDto>> {
                    // 请求成功，数据会包含在这里面。
                    dialog?.dismiss()
                    resetCamera()
                    it?.let {
                        when(it.code){
                            HttpStatus.Success ->{

                                // A successful response re-arms the relogin check for status
                                // 100501.
                                KEY_COUNT_ERROR_TIMES = 0
                                //通用返回成功
                                if (it.biz != null){

                                    // A result with both name and id is a known part. typeId 1
                                    // adds it directly. Any other type, outside mode 2, is refused
                                    // with a toast when isSale is non-null and non-zero; mode 2
                                    // never checks isSale.
                                    if (it.biz.name != null && it.biz.id != null){

                                        if (it.biz.typeId != null && it.biz.typeId == 1){
                                            updatePartInfo(it.biz)

                                        }else{
                                            if (originalFrom != 2){
                                                if (it.biz.isSale != null && it.biz.isSale != 0){//下架商品



                                                    KwToast(this, "该配件已下架").show()
                                                    // Leaves only the success lambda, so the refused
                                                    // part is not added.
                                                    return@Consumer
                                                }
                                            }
                                            updatePartInfo(it.biz)
                                        }

                                    }else{//新增配件
                                        // An unknown code opens the new-part screen, prefilled
                                        // with the decoded text; its result returns through
                                        // onActivityResult with AddNewPart.
                                        ARouter.getInstance().build("/Order/PartsNew")
                                            .withInt("partId",0)
                                            .withInt("fromWhere",2)
                                            .withString("fromPartsName",testResult)
                                            .navigation(this,AddNewPart)
                                    }

                                }else{//新增配件
                                    ARouter.getInstance().build("/Order/PartsNew")
                                        .withInt("partId",0)
                                        .withInt("fromWhere",2)
                                        .withString("fromPartsName",testResult)
                                        .navigation(this,AddNewPart)
                                }

                            }
                            // In mode 2, a failure shows the server message, or a default when the
                            // message is empty. Other modes treat it as an unknown part and open
                            // the new-part screen.
                            HttpStatus.Fail ->{
                                if (originalFrom == 2){
                                    val msg = if (it.msg.length>0) it.msg else "配件信息不存在，请重试"
                                    KwToast(this, msg).show()

                                }else{
                                KEY_COUNT_ERROR_TIMES = 0
                                ARouter.getInstance().build("/Order/PartsNew")
                                    .withInt("partId",0)
                                    .withInt("fromWhere",2)
                                    .withString("fromPartsName",testResult)
                                    .navigation(this,AddNewPart)
                                }

                            }
                            // Launches login only while the counter is 0, then increments it, so
                            // repeated responses do not relaunch login until Success or Fail
                            // resets the counter.
                            100501 ->{
                                //退出登录消息
                                if (KEY_COUNT_ERROR_TIMES == 0) {
                                    val msg = if (it.msg.length>0) it.msg else "PC端设置有变，请重新登录"
                                    KEY_COUNT_ERROR_TIMES++
                                    ExceptionHandle.launchLogin(msg)
                                }

                            }
                        }
                    }

                },
                Consumer {
                    // Network and parsing errors follow the same dismiss-and-restart steps before
                    // the shared exception handling.
                    dialog?.dismiss()
                    resetCamera()
                    ExceptionHandle.handleException(it)


                }
            )

    }

    /**
     * 更新列表
     */
    private fun updatePartInfo(getData: StockPartInfoResultDto){

        // Every looked-up part counts as one unit. A part whose id is already listed raises that
        // row's num by 1 instead of adding a row, so scanning the same part three times leaves one
        // row with num 3.0.
        getData.num = 1.0

        if (data!!.size>0){
            var isContains = false
            for (b in 0..data!!.size - 1){
                if (data!![b].id == getData.id){
                    isContains = true
                    data!![b].num = data!![b].num + 1.0
                }
            }

            if (!isContains){
                data?.add(getData)
            }
        }else{
            data?.add(getData)
        }
        repoAdapter?.notifyDataSetChanged()
        // The button is enabled here rather than in the adapter listener, which only handles the
        // empty case.
        if (data!!.size>0){
            var btn1 = findViewById<Button>(R.id.partScanFinish)
            btn1.setBackgroundResource(R.drawable.base_button)
            btn1.setTextColor(Color.parseColor("#ffffff"))

        }

    }

    /**
     * 重新启动照相机
     */
    private fun resetCamera(){
        // Waits 777 ms, then on the main thread restarts preview, decoding and autofocus when the
        // camera is still open. The subscription is not stored, so onDestroy does not dispose it.
        Observable.timer(777, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer {
                if (cameraManager?.isOpen()!!) {
                    cameraManager?.startPreview()
                    handler?.restartPreviewAndDecode()
                    var camera: Camera? = cameraManager?.camera
                    camera!!.autoFocus(null)
                }
            }
        )
    }

    /**
     * The parameter named data shadows the list field, so the list is reached through this.data.
     * Other request codes, and results other than RESULT_OK, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var getData:StockPartInfoResultDto? = null

        if (resultCode == Activity.RESULT_OK && requestCode == AddNewPart){
            // Merges by id like updatePartInfo, but a newly added part keeps whatever num the
            // new-part screen returned instead of being set to 1.0; an existing row still gains 1.
            getData = data?.getSerializableExtra("newBackParts") as StockPartInfoResultDto

            if (this.data!!.size >0){
                var isContains = false
                for (b in 0..this.data!!.size - 1){
                    if (this.data!![b].id == getData.id){
                        isContains = true
                        this.data!![b].num = this.data!![b].num + 1.0
                    }
                }
                if (!isContains){
                    this.data?.add(getData)
                }
            }else{
                this.data?.add(getData)
            }
            repoAdapter?.notifyDataSetChanged()
            if (this.data!!.size >0){
                var btn1 = findViewById<Button>(R.id.partScanFinish)
                btn1.setBackgroundResource(R.drawable.base_button)
                btn1.setTextColor(Color.parseColor("#ffffff"))

            }
        }


    }

}
