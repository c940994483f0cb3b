package com.renbera.sz.module_order.pick.activity

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.imageselector.utils.ImageSelector
import com.renbera.sz.baselibs.adapter.PopupAdapter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CheckPhoto
import com.renbera.sz.module_order.bean.DisplayCheck
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_order.pick.adapter.CheckPicsAdapter
import com.renbera.sz.module_order.pick.mvp.contract.OutCheckContract
import org.jetbrains.anko.textColor
import java.io.File

class OutCheckActivity : BaseMvpActivity<OutCheckContract.View, OutCheckContract.Presenter>(), OutCheckContract.View, CheckPicsAdapter.SizeStateListener {

    private var isPhoto = true
    val ALBUMCODE: Int

    val OPEN_MORE_ALBUM: Int

    var camera: MutableList<String>? = null
    private var loadPics: MutableList<ReceivingCarImage>? = null
    private var loadOutParts: MutableList<DisplayCheck>? = null
    var popupView: FrameLayout? = null
    var popupItemAdapter: PopupAdapter? = null
    var popupWindow: PopupWindowDialog? = null
    var adapter: CheckPicsAdapter? = null
    var pics: MutableList<CheckPhoto>? = null
    var huaHenState = false
    var aoXianState = false
    var siLieState = false
    var zheZhouState = false
    var diaoQiState = false
    /**
     * A missing extra leaves the matching field null. The cast is unchecked, so a list of another
     * element type fails only when an element is used.
     */
    private fun loadDataFromPick(){
        if (intent.getSerializableExtra("loadPics") != null) {
            loadPics = intent.getSerializableExtra("loadPics") as MutableList<ReceivingCarImage>
        }
        if (intent.getSerializableExtra("loadOutParts") != null) {
            loadOutParts = intent.getSerializableExtra("loadOutParts") as MutableList<DisplayCheck>
        }
    }
    /**
     * The popup adapter starts with an empty list. camera holds the two labels that the click
     * handler compares against.
     */
    private fun initPopupWindow() {
        camera = mutableListOf("拍照", "相册")
        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf<String>())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        var recyclerView: RecyclerView? = popupView?.findViewById(R.id.order_popup_view_recyclerView    )
        recyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(R.style.order_popup_animStyle, true,
                PopupWindowDialog.ShowStyle.DOWM, this, null)
        popupItemAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val text = adapter.data[position] as String

                //判断是拍照还是修改车辆照片
                if (isPhoto){
                    // The items are matched by their exact label text, so these strings must stay
                    // identical to the ones put into camera.
                    if (text == "拍照"){
                        openCamera()
                    }else if (text == "相册"){
                        // This holds the current photo count, not the remaining room. At 20 or
                        // more nothing opens. From 12 to 19 only the gap to 20 may be picked, so
                        // 15 photos allow 5 more. From 0 to 11 a fixed 9 is offered, and 11 + 9
                        // still stays within 20.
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
                popupWindow?.dismissPopupWindow()
            }
        })
    }

    /**
     * 从图库选择图片
     */
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, ALBUMCODE)
    }

    /**
     * 多选 图片
     */
    private fun openMoreAlbum(leftMax: Int) {
        // leftMax caps how many images can be chosen in this one selection, not the total list
        // size.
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
        CameraTool.capture(this@OutCheckActivity)
    }

    override fun start() {


        initOutCheckParts()
        findViewById<TextView>(R.id.orderMenu).setOnClickListener(StartClickListener())

    }

    private fun initCapture(){
        // 弹窗
        initPopupWindow()

        findViewById<RelativeLayout>(R.id.capLayout1).setOnClickListener(CaptureClickListener1())

        findViewById<RelativeLayout>(R.id.capLayout2).setOnClickListener( CaptureClickListener2())

    }

    /**
     * Adapter size callback. The capture placeholder shows only when the list is empty, and the
     * photo strip shows otherwise.
     */
    override fun onSizeChanged(num: Int) {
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
        if (resultCode == Activity.RESULT_OK) {
            // 拍照返回
            if (requestCode == 26214) {
                // When external storage is not mounted, the result is dropped and no photo is
                // added.
                if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                    return
                }
                // Compression must finish before the original is deleted, because the original is
                // the compression source. Any exception is only logged, and pics is left without
                // the new photo.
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
                    adapter!!.notifyItemChanged(pics!!.size)



                    if (pics!!.size > 0){
                        findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.picLayout).visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(R.id.capLayout1).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.picLayout).visibility = View.GONE
                    }




                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (requestCode == ALBUMCODE) {
                //获取到对应的照片
                val compressedFile = File(CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", File(getPicUrl(data)!!).absolutePath, "Compressed.png", 80))
                val pic = CheckPhoto()
                pic.setPath(compressedFile.absolutePath)
                pics!!.add(pic)
                adapter!!.notifyItemChanged(pics!!.size)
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
                // A missing or empty selection leaves pics and the layout untouched.
                if (selectPaths != null && selectPaths.size > 0) {
                    for (picPath in selectPaths) {

                        println(picPath)
                        // Every selected image is compressed and added before a single adapter
                        // notification after the loop.
                        val compressedFile = File(CameraTool.compressImageAndSave(Constant.ROOT_PATH + "/RenbeRa/Photos", File(picPath).absolutePath, "Compressed" + System.currentTimeMillis() + ".png", 80))
                        val pic = CheckPhoto()
                        pic.setPath(compressedFile.absolutePath)
                        pics!!.add(pic)

                    }
                    adapter!!.notifyItemChanged(pics!!.size)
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
     * Resolves the picked image to a file path by reading the MediaStore DATA column of the
     * returned uri. When the query gives no cursor, the uri's own path is used instead. Intent
     * data with no uri makes the fallback throw.
     */
    fun getPicUrl(data: Intent?): String? {
        val picUrl: String?
        val projection = arrayOf(MediaStore.Images.Media.DATA)

        val uri: Uri? = data?.data
        val picCursor: Cursor? = if (uri != null) {
            contentResolver.query(uri, projection, null, null, null)
        } else {
            null
        }
        if (picCursor != null) {
            picCursor.moveToFirst()

            val picIndex = picCursor.getColumnIndex(projection[0])
            picUrl = picCursor.getString(picIndex)
            picCursor.close()
        } else {
            picUrl = (data?.data)!!.path
        }

        return picUrl
    }

    /**
     * Follows the usual activity order: user interaction is reported on ACTION_DOWN, the window
     * gets the event first, and onTouchEvent runs only if the window did not consume it. A null
     * event throws.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            onUserInteraction()
        }
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    /**
     * Clears all five damage flags and restores each matching button to the unchecked background
     * and grey text, so flags and visuals stay in step.
     */
    internal fun initState() {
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




}
