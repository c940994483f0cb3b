/*
 * Edits one customer's details, which arrive as a serialized MoreInfo in the launching intent.
 * initData fills the form from that object, and start asks the presenter for the customer-source
 * and service-adviser lists; each callback turns its list into picker options and only then makes
 * its picker clickable. modifyCustomer reads every field back from the views, maps the chosen
 * source and adviser names to ids, and sends one JSON body. The presenter replies through
 * modifyCustomerSuccess, modifyCustomerFailure or showError, and each of them closes the loading
 * dialog. On back, checkIfModify compares the form with the original data to decide whether to ask
 * before leaving.
 */
package com.renbera.sz.module_car.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.dialog.PopupWindowDialog
import com.renbera.sz.baselibs.view.dialog.TipsDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.adapter.CheckPicsAdapter
import com.renbera.sz.module_car.adapter.PopupAdapter
import com.renbera.sz.module_car.bean.CheckPhoto
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.ModifyCustomInfoDto
import com.renbera.sz.module_car.bean.MoreInfo
import com.renbera.sz.module_car.mvp.contract.EditCustomerContract
import com.renbera.sz.module_car.mvp.presenter.EditCustomerPresenter
import java.io.File
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class CarEditCustomerActivity : BaseMvpActivity<EditCustomerContract.View, EditCustomerContract.Presenter>(), EditCustomerContract.View {


    /**
     * Created once in initView and shown just before the modify request. The result callbacks
     * dereference it with !!, so they rely on initView having run first.
     */
    private var dialog: LoadingDialog? = null
    /**
     * The customer data passed in through the intent. Both setData and checkIfModify read from it,
     * and modifyCustomer takes the customer id from it.
     */
    private var more: MoreInfo? = null
    /**
     * isModify reads this field, and no shown code assigns it.
     */
    private var backInfo: MoreInfo? = null
    /**
     * Delegated to Preference with key "CarMainPlate" and default "". It is read only as the
     * plateNumber extra when navigating after a successful save.
     */
    private var carMainPlate: String by Preference("CarMainPlate", "")
    private var carId: Int = 0
    private var currentTextView: View? = null
    /**
     * 1 means male and 0 means female. setData maps a true or null sex to 1 and false to 0, and
     * this value goes into the request unchanged.
     */
    var sex: Int = 1
    /**
     * 1 is individual and 2 is company. Only 2 shows companyLayout and brings the contact fields
     * into the modification check.
     */
    var cusType: Int = 1
    /**
     * Source names in server order. It stays null until queryCusFrom gets a successful, non-empty
     * list, and onKeyDown checks that null state.
     */
    var froms: MutableList<String>? = null
    /**
     * Stays null until queryAdvisers gets a successful, non-empty list. getAdviserId searches it
     * to turn a displayed name back into an id.
     */
    var employees: List<EmployeeResultDto>? = null
    lateinit var camera: MutableList<String>
    var popupItemAdapter:PopupAdapter?=null
    var popupWindow: PopupWindowDialog? = null
    var popupView: FrameLayout? = null
    /**
     * Maps each group name to the names of the advisers in it. Advisers with no group are filed
     * under the same literal label that queryAdvisers uses.
     */
    var advisiors: HashMap<String, List<String>>? = null
    /**
     * Only queryCusFrom assigns this lateinit list, so getCusFrom checks isInitialized before it
     * iterates.
     */
    lateinit var sourceArray: List<CustomerSoureResultDto>

    override fun createPresenter(): EditCustomerContract.Presenter = EditCustomerPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_car_edit_customer

    override fun initView() {
        super.initView()
        val title = findViewById<TextView>(R.id.carTitle)
        title.text = "编辑客户信息"
        val menuText = findViewById<TextView>(R.id.carMenu)
        menuText.text = "保存"
        val returnButton = findViewById<FrameLayout>(R.id.carReturn)


        returnButton.setOnClickListener(EditCustomerExitClickListener(this))
        dialog = LoadingDialog.showDialog(this, "更新客户信息中...", false)


    }

    /**
     * Finishes the activity only when it receives the "ConfirmQuitOrder" message. All other events
     * go to the base class only.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

        if (event.message == "ConfirmQuitOrder"){
            finish()
        }
    }

    /**
     * Compares with != and therefore with equals. It returns false whenever backInfo is null.
     */
    private fun isModify(): Boolean {

        if(backInfo == null){
            return false
        }else{
            return backInfo != more
        }



    }

    override fun initData() {
        super.initData()
        // The cast fails if the "editCustomer" extra is missing. setData runs before carId is
        // read, and carId defaults to 0.
        more = intent.getSerializableExtra("editCustomer") as MoreInfo
        setData(more!!)
        carId = intent.getIntExtra("carId",0)
    }
    /**
     * Handles only the back key. Returning true consumes the key, so the default back handling
     * does not close the screen on either branch.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if(keyCode == KeyEvent.KEYCODE_BACK){

            // While neither list has loaded, back is blocked with a message. As soon as one list
            // has loaded, the check below runs.
            if(froms == null && employees == null){
                showMsg("请等数据加载完再操作")
                return true
            }else{
                if(checkIfModify()){
                    TipsDialog(this,"客户详情内容未保存，是否继续退出？","是","否")
                }else{
                    finish()
                }
                return true
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds the picker options only when the call succeeds with a non-empty list. Otherwise froms
     * stays null and cusFromLayout gets no click listener.
     */
    override fun queryCusFrom(data: HttpResult<List<CustomerSoureResultDto>>) {
        if(data.code == HttpStatus.Success){
            if(data.biz != null && data.biz!!.size > 0){

                sourceArray = data.biz!!
                froms = mutableListOf()

                for(i in data.biz!!){
                    // The !! throws if any source has a null name.
                    i.name.let { froms!!.add(it!!) }
                }
                val layout = findViewById<FrameLayout>(R.id.cusFromLayout)
                layout.setOnClickListener(CusFromClickListener(this))

            }
        }

    }

    override fun queryAdvisers(data: HttpResult<List<EmployeeResultDto>>) {
        if(data.code == HttpStatus.Success){

            // biz is dereferenced with !!, so a successful response with a null list throws.
            if(data.biz!!.size > 0){
                employees = data.biz!!
                // Creates the empty HashMap that the loops below fill, keyed by group name.
                advisiors = hashMapOf<String,List<String>?>() as HashMap<String, List<String>>
                val groups = mutableListOf<String>()
                for(i in data.biz!!){
                    if(i.groupName != null){
                        groups.add(i.groupName!!)
                    }else{
                        groups.add("未分组")
                    }
                }
                // toMutableSet removes duplicate group names and keeps first-seen order. For
                // example, advisers A in group X, B with no group and C in X give groups [X,
                // label, X], so the set is {X, label} and the map becomes X to [A, C] and label to
                // [B].
                val groupSet = groups.toMutableSet()

                for(j in groupSet){
                    val advisors = mutableListOf<String>()
                    // Rescans the whole list for each group. An adviser with a null group matches
                    // only the no-group label, and k.name!! throws on a null name.
                    for (k in data.biz!!){
                        if(k.groupName != null){
                            if(j == k.groupName){
                                advisors.add(k.name!!)
                            }
                        }else{
                            if(j == "未分组"){
                                advisors.add(k.name!!)
                            }
                        }
                    }
                    if(advisors.size > 0){
                        advisiors!!.put(j,advisors)
                    }
                }


                val layout = findViewById<FrameLayout>(R.id.cusAdviserLayout)
                // The ordered group set is handed to the listener in a Ref.ObjectRef, separate
                // from the HashMap, whose iteration order is not the insertion order.
                layout.setOnClickListener(CusAdviserClickListener(this,kotlin.jvm.internal.Ref.ObjectRef<Set<String>>().also { it.element = groupSet }))
            }
        }
    }

    /**
     * Sends both list requests and then wires the save menu. The results arrive later in
     * queryAdvisers and queryCusFrom.
     */
    override fun start() {
        initAdvisers()
        initCusFrom()
        val menu = findViewById<TextView>(R.id.carMenu)
        menu.setOnClickListener(ModifyCustomerClickListener(this))
    }

    private fun initAdvisers(){
        // The body is an empty BaseRequest serialized to JSON. initCusFrom builds the same kind of
        // body.
        val request = BaseRequest()
        val json = Gson().toJson(request)

        val requestBoday: RequestBody =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        mPresenter?.queryAdvisers(requestBoday)
    }

    private fun initCusFrom(){
        val request = BaseRequest()
        val json = Gson().toJson(request)

        val requestBoday: RequestBody =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        mPresenter?.queryCusFrom(requestBoday)
    }

    /**
     * Dismisses the loading dialog if it is showing, then branches on the business code. Only
     * HttpStatus.Success leaves the screen, and any other code shows the server message or a
     * default failure text, keeping the form open for another try.
     */
    override fun modifyCustomerSuccess(data: HttpResult<ModifyCarInfoResultDto>) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }
        when (data.code){
            HttpStatus.Success ->{
                if(data.msg.isNullOrEmpty()){
                    showMsg("更新用户信息成功")
                }else{
                    showMsg(data.msg)
                }

                // Posts "EditInfoSuccess" so that event subscribers can refresh before this screen
                // routes to the car main page.
                EventBus.getDefault().post(MessageEvent("EditInfoSuccess"))


                ARouter.getInstance().build("/Car/main").withString("plateNumber",carMainPlate)
                    .withInt("carId",carId)
                    .withInt("customerId",more!!.customerMoreInfo!!.customerId!!.toInt()).navigation()
                finish()
            }
            else ->{
                if(data.msg.isNullOrEmpty()){
                    showMsg("更新用户信息失败，请重试")
                }else{
                    showMsg(data.msg)
                }

            }
        }
    }

    /**
     * Transport-level failure path. It also dismisses the dialog and prefers the server message
     * when there is one.
     */
    override fun modifyCustomerFailure(data: HttpResult<ModifyCarInfoResultDto>) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }
        if(data.msg.isNullOrEmpty()){
            showMsg("更新用户信息失败，请重试")
        }else{
            showMsg(data.msg)
        }
    }

    /**
     * Runs the base error handling first, then dismisses the dialog and always shows the generic
     * update-failed text, whatever errorMsg contains.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)

        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }

        showMsg("更新用户信息失败，请重试")
    }

    /**
     * Does nothing at all if customerMoreInfo is null. In that case no field listener, no photo
     * grid and no upload button is set up.
     */
    private fun setData(more: MoreInfo) {
        more.customerMoreInfo?.let { data ->
            when(data.customerTypeId){
                1 ->{
                    findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.checked_bg)
                    findViewById<ImageView>(R.id.company).setImageResource(R.drawable.unchecked_bg)
                    cusType = 1
                    val layout = findViewById<RelativeLayout>(R.id.companyLayout)
                    layout.visibility = View.GONE
                }
                2 ->{

                    findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.unchecked_bg)
                    findViewById<ImageView>(R.id.company).setImageResource(R.drawable.checked_bg)
                    cusType = 2
                    val layout = findViewById<RelativeLayout>(R.id.companyLayout)
                    layout.visibility = View.VISIBLE
                    if(!data.contact.isNullOrEmpty()){
                        findViewById<EditText>(R.id.companyPeople).setText(data.contact)
                    }
                    if(!data.contactTel.isNullOrEmpty()){
                        findViewById<EditText>(R.id.companyPhone).setText(data.contactTel)
                    }
                }
                // A missing type is shown and stored as individual, the same as 1.
                null ->{
                    findViewById<ImageView>(R.id.individual).setImageResource(R.drawable.checked_bg)
                    findViewById<ImageView>(R.id.company).setImageResource(R.drawable.unchecked_bg)
                    cusType = 1
                    val layout = findViewById<RelativeLayout>(R.id.companyLayout)
                    layout.visibility = View.GONE
                }
            }

            if(!data.serviceAdvisorName.isNullOrEmpty()){
                findViewById<TextView>(R.id.tvCusAdviser).text = data.serviceAdvisorName
            }
            if(!data.customerSourceName.isNullOrEmpty()){
                findViewById<TextView>(R.id.tvCusFrom).text = data.customerSourceName
            }
            if(!data.address.isNullOrEmpty()){
                findViewById<EditText>(R.id.tvCusAddress).setText(data.address)
            }
            if(!data.birthday.isNullOrEmpty()){
                findViewById<TextView>(R.id.tvCusBirthDate).text = data.birthday
            }


            // A null sex is shown as male, which is why checkIfModify treats null plus sex 1 as
            // unchanged.
            if(data.sex == null){
                sex = 1
                findViewById<ImageView>(R.id.male).setImageResource(R.drawable.checked_bg)
                findViewById<ImageView>(R.id.female).setImageResource(R.drawable.unchecked_bg)
            }else{
                if(!data.sex!!){
                    sex = 0
                    findViewById<ImageView>(R.id.male).setImageResource(R.drawable.unchecked_bg)
                    findViewById<ImageView>(R.id.female).setImageResource(R.drawable.checked_bg)
                }else{
                    sex = 1
                    findViewById<ImageView>(R.id.male).setImageResource(R.drawable.checked_bg)
                    findViewById<ImageView>(R.id.female).setImageResource(R.drawable.unchecked_bg)
                }
            }


            if(!data.driversLicenseExpires.isNullOrEmpty()){
                findViewById<TextView>(R.id.driveExpiry).text = data.driversLicenseExpires
            }


            // A null rate is shown as "0", and checkIfModify compares a null rate against 0.0 to
            // match.
            if(data.pmcRate !=null){
                findViewById<EditText>(R.id.workFee).setText(data.pmcRate.toString())
            }else{
                findViewById<EditText>(R.id.workFee).setText("0")
            }

            if(data.smcRate !=null){
                findViewById<EditText>(R.id.fixFee).setText(data.smcRate.toString())
            }else{
                findViewById<EditText>(R.id.fixFee).setText("0")
            }

            //设置事件监听
            findViewById<ImageView>(R.id.male).setOnClickListener(MaleClickListener(this))
            findViewById<ImageView>(R.id.female).setOnClickListener(FemaleClickListener(this))
            findViewById<ImageView>(R.id.individual).setOnClickListener(CusIndividualClickListener(this))
            findViewById<ImageView>(R.id.company).setOnClickListener(CompanyClickListener(this))
            findViewById<FrameLayout>(R.id.driveExpiryLayout).setOnClickListener(DriveExpiryClickListener(this))
            findViewById<FrameLayout>(R.id.cusBirthLayout).setOnClickListener(BirthDateClickListener(this))

            initPopupWindow()
            // The adapter shares the uploadPics list itself, so later adds must be followed by the
            // notify calls on adapter.
            adapter = CheckPicsAdapter(this, uploadPics)
            findViewById<RecyclerView>(R.id.picRecycler).layoutManager = GridLayoutManager(this, 4)
            findViewById<RecyclerView>(R.id.picRecycler).adapter = adapter
            findViewById<RecyclerView>(R.id.picRecycler).setItemViewCacheSize(10)

            // Each url the customer already has becomes one CheckPhoto built with an empty first
            // argument and the url, and the adapter is told about each insert one at a time.
            data.urls?.let {
                if(it.size > 0){
                    for(i in it){
                        uploadPics.add(CheckPhoto("",i))
                        adapter!!.notifyItemInserted(uploadPics.size - 1)

                    }
                }

            }
            //上传照片
            findViewById<LinearLayout>(R.id.uploadPicture).setOnClickListener(UploadPictureClickListener(this))

        }

    }

    /**
     * The two option strings placed in camera are the same literals the click handler compares
     * against. The adapter starts with an empty list, and the popup is dismissed after any item
     * click.
     */
    private fun initPopupWindow(){

        camera= mutableListOf("拍照","相册")

        popupItemAdapter = PopupAdapter(R.layout.item_order_popup, mutableListOf())
        popupView = View.inflate(this, R.layout.layout_order_popup_view, null) as FrameLayout
        val recyclerView = popupView?.findViewById<RecyclerView>(R.id.order_popup_view_recyclerView)
        recyclerView?.adapter = popupItemAdapter
        popupWindow = PopupWindowDialog(
            R.style.order_popup_animStyle,
            true,
            PopupWindowDialog.ShowStyle.DOWM,
            this,
            null
        )


        popupItemAdapter!!.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as String
            if (isPhoto) {
                if (data == "拍照") {
                    openCamera()
                } else if (data == "相册") {

                    // Keeps the photo total at 20 or fewer. With 15 photos the picker allows 5
                    // more, and with 5 photos it allows 9 (total 14). At 11 it still allows 9,
                    // reaching exactly 20, while at 12 it allows 8.
                    if (uploadPics.size >= 20) {
                        showToast("最多只能上传20张照片")
                    } else if (uploadPics.size > 11) {
                        openMoreAlbum(20 - uploadPics.size)
                    } else {
                        openMoreAlbum(9)
                    }
                }
            }
            popupWindow?.dismissPopupWindow()
        }

    }

    val ALBUMCODE = 101
    val OPEN_MORE_ALBUM = 102

    private var isPhoto = true

    /**
     * Starts the system picker with request code ALBUMCODE. onActivityResult handles only
     * Constant.CAPTURE and OPEN_MORE_ALBUM.
     */
    private fun openAlbum() {
        //使用系统相册
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, ALBUMCODE)
    }

    /**
     * Multi-select with no camera tile and at most leftMax images. The selected paths come back in
     * onActivityResult under OPEN_MORE_ALBUM.
     */
    private fun openMoreAlbum(leftMax: Int) {
        ImageSelector.builder()
            .useCamera(false) // 设置是否使用拍照
            .setSingle(false)  //设置是否单选
            .setMaxSelectCount(leftMax) // 图片的最大选择数量
            .canPreview(true) //是否可以预览图片
            .start(this, OPEN_MORE_ALBUM) // 打开相册
    }

    private fun openCamera() {
        // Returns through onActivityResult with Constant.CAPTURE, and the captured image is then
        // read from CameraTool.picFile.
        CameraTool.capture(this)

    }

    var uploadPics: MutableList<CheckPhoto> = mutableListOf()
    private var adapter: CheckPicsAdapter? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if(resultCode == Activity.RESULT_OK){
            //处理拍照
            if (requestCode == Constant.CAPTURE) {
                // If external storage is not mounted the photo is silently dropped, with no
                // message.
                if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                    return
                }
                try {
                    //压缩图片
                    val src =
                        File(CameraTool.picFile.absolutePath)
                    // Quality 80, saved under ROOT_PATH/RenbeRa/Photos as "Compressed" plus the
                    // original file name.
                    val outPath = CameraTool.compressImageAndSave(
                        Constant.ROOT_PATH + "/RenbeRa/Photos",
                        src.absolutePath,
                        "Compressed" + CameraTool.picFile.name,
                        80
                    )
                    val dest = File(outPath)

                    // Removes the uncompressed capture once the compressed copy has been written,
                    // so only the compressed file stays on disk.
                    if (CameraTool.picFile.exists()) {
                        CameraTool.picFile.delete()
                    }
                    val checkItem = CheckPhoto()
                    // A new photo holds only a local path. Any exception in this block is printed
                    // and reported to the user, and the photo is not added.
                    checkItem.path = dest.absolutePath
                    uploadPics.add(checkItem)
                    adapter!!.notifyItemInserted(uploadPics.size - 1)

                } catch (e: Exception) {
                    e.printStackTrace()
                    showMsg("照片保存失败，请重试")
                }

            } else if (requestCode == OPEN_MORE_ALBUM) {
                // Each selected image is compressed into the same photo folder. Its file name
                // comes from the current time in milliseconds, not from the source name.
                val paths = data?.getStringArrayListExtra(ImageSelector.SELECT_RESULT)
                if (paths != null) {
                    if (paths!!.size > 0) {
                        val start = uploadPics.size
                        for (i in paths!!) {
                            println(i)
                            val src = File(i)
                            val outPath = CameraTool.compressImageAndSave(
                                Constant.ROOT_PATH + "/RenbeRa/Photos",
                                src.absolutePath,
                                "Compressed" + System.currentTimeMillis() + ".png",
                                80
                            )
                            val dest = File(outPath)
                            val checkItem = CheckPhoto()
                            checkItem.path = dest.absolutePath
                            uploadPics.add(checkItem)
                        }

                        // Sends one range notification after the loop. For example, with 3
                        // existing photos and 2 picks it notifies (3, 2).
                        adapter!!.notifyItemRangeInserted(start, uploadPics.size - start)
                    }
                }

            }
        }

    }

    /**
     * Checks the network before reading any field. The loading dialog is shown only after every
     * check has passed, so an early return never leaves it open.
     */
    internal fun modifyCustomer(){
        if(!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }

        // Copies the urls the adapter collected as deleted into the request's deleteUrls. This
        // list is empty if the adapter or its list is null.
        val deletePics = mutableListOf<String>()
        if(adapter?.deletePics != null && adapter?.deletePics!!.size > 0){
            deletePics.addAll(adapter?.deletePics!!)
        }

        val uploadPicsUrl = mutableListOf<String>()
        uploadPics.forEach {
            // A photo still uploading, or whose upload failed, has no url yet and is not sent.
            it.url?.let { url -> uploadPicsUrl.add(url) }
        }
        
        // Null if the intent data has no customer id. The value is passed through as the request
        // id without any check.
        val customerId = more?.customerMoreInfo?.customerId?.toInt()

        val customerTypeId = cusType

        val contactTel = findViewById<EditText>(R.id.companyPhone).text.toString().trim()

        val contact = findViewById<EditText>(R.id.companyPeople).text.toString().trim()


        val cusFromText = findViewById<TextView>(R.id.tvCusFrom).text.toString().trim()
        // Becomes -1 when the sources have not loaded or the shown text matches no source name.
        val customerSourceId = getCusFrom(cusFromText)

        val adviserName = findViewById<TextView>(R.id.tvCusAdviser).text.toString().trim()
        // Becomes 0 when the advisers have not loaded or the shown name matches no adviser.
        val serviceAdvisorId = getAdviserId(adviserName)

        val address = findViewById<EditText>(R.id.tvCusAddress).text.toString().trim()
        val birthday = findViewById<TextView>(R.id.tvCusBirthDate).text.toString().trim()
        val sex = sex
        val driversLicenseExpires = findViewById<TextView>(R.id.driveExpiry).text.toString().trim()

        // Empty or non-numeric fee text parses to null, and the method then stops with a message
        // before any request is built.
        val pmcRate = findViewById<EditText>(R.id.workFee).text.toString().trim().toDoubleOrNull()
        val smcRate = findViewById<EditText>(R.id.fixFee).text.toString().trim().toDoubleOrNull()
        if(pmcRate == null || smcRate == null){
            showMsg("请输入正确的费用")
            return
        }
        val identityCardId = ""
        // The comment field is always sent as an empty string. The urls list holds only photos
        // that already have a url.
        val moduifyData = ModifyCustomInfoDto(id =customerId ,customerTypeId =customerTypeId ,contact = contact,
                contactTel = contactTel,customerSourceId = customerSourceId,serviceAdvisorId = serviceAdvisorId,address =address ,
                birthday = birthday,sex = sex ,driverslicenseexpires = driversLicenseExpires,pmcRate = pmcRate,smcRate = smcRate,
                comment = identityCardId,urls = uploadPicsUrl,deleteUrls = deletePics )
        val json = Gson().toJson(moduifyData)

        val requestBoday: RequestBody =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        dialog!!.show()
        mPresenter?.modifyCustomer(requestBoday)
    }

    /**
     * Returns the id of the first source whose name equals the text exactly, otherwise -1. The !!
     * on name throws if a source has a null name.
     */
    private fun getCusFrom(cusFromText: String): Int {
        if(this::sourceArray.isInitialized && sourceArray.size > 0){
            sourceArray.forEach {
                if(cusFromText == it.name!!){
                    return it.id!!
                }
            }
            return -1
        }
        return -1
    }

    /**
     * Returns the id of the first employee whose name equals the text, otherwise 0. A match whose
     * id is null throws.
     */
    private fun getAdviserId(adviserName:String):Int{
        if(employees != null){
            if(employees!!.size > 0){

                employees!!.forEach {
                    if(adviserName == it.name){
                        return it.id!!
                    }
                }


                return 0
            }
            return 0
        }
        return 0
    }

    /**
     * Checks every field rather than stopping at the first difference, and returns false if there
     * is no customerMoreInfo. Photo additions and deletions are not compared.
     */
    internal fun checkIfModify(): Boolean {
        more?.customerMoreInfo?.let {data ->
            var ifModify = false

            // When the original type is null, a change of type is not detected here, even if the
            // user switched to company.
            if(data.customerTypeId !=null){
                if(data.customerTypeId != cusType){
                    ifModify = true
                }

                if(data.customerTypeId != null && data.customerTypeId!!.toInt() == 2){//公司

                    // The contact fields are compared only while the type is still 2. A missing
                    // original value counts as changed only when the field is now non-empty.
                    if(data.customerTypeId != null && data.customerTypeId!!.toInt() == cusType){
                        if(!data.contact.isNullOrEmpty()){
                            if(data.contact!!.trim() != findViewById<EditText>(R.id.companyPeople).text.toString().trim()){
                                ifModify = true
                            }
                        }else{
                            if(findViewById<EditText>(R.id.companyPeople).text.toString().trim().isNotEmpty()){
                                ifModify = true
                            }
                        }

                        if(!data.contactTel.isNullOrEmpty()){
                            if(data.contactTel!!.trim() != findViewById<EditText>(R.id.companyPhone).text.toString().trim()){
                                ifModify = true
                            }
                        }else{
                            if(findViewById<EditText>(R.id.companyPhone).text.toString().trim().isNotEmpty()){
                                ifModify = true
                            }
                        }


                    }


                }
            }

            if(data.serviceAdvisorId !=null){
                // Compares ids, not text, so a name that cannot be resolved becomes 0 and counts
                // as changed against any stored id.
                if(getAdviserId(findViewById<TextView>(R.id.tvCusAdviser).text.toString().trim()) != data.serviceAdvisorId){
                    ifModify = true
                }
            }else{
                if(findViewById<TextView>(R.id.tvCusAdviser).text.toString().trim().isNotEmpty()){
                    ifModify = true
                }
            }

            // The source is not compared at all while the shown text is exactly this literal,
            // whatever the stored source id is.
            if(findViewById<TextView>(R.id.tvCusFrom).text.toString().trim() !="正常到店"){
                if(data.customerSourceId !=null) {
                    if (getCusFrom(findViewById<TextView>(R.id.tvCusFrom).text.toString().trim()) != data.customerSourceId) {
                        ifModify = true

                    }
                }else{
                    if(findViewById<TextView>(R.id.tvCusFrom).text.toString().trim().isNotEmpty()){
                        ifModify = true
                    }
                }
            }

            if(!data.address.isNullOrEmpty()){
                if(data.address!!.trim() != findViewById<EditText>(R.id.tvCusAddress).text.toString().trim()){
                    ifModify = true
                }
            }else{
                if(findViewById<EditText>(R.id.tvCusAddress).text.toString().trim().isNotEmpty()){
                    ifModify = true
                }
            }

            if(!data.birthday.isNullOrEmpty()){
                if(data.birthday!!.trim() != findViewById<TextView>(R.id.tvCusBirthDate).text.toString().trim()){
                    ifModify = true
                }
            }else{
                if(findViewById<TextView>(R.id.tvCusBirthDate).text.toString().trim().isNotEmpty()){
                    ifModify = true
                }
            }

            // A null original sex was shown as male, so only a switch to female (0) counts as a
            // change.
            if(data.sex == null){
                if(sex == 0){
                    ifModify = true
                }
            }else{
               if((if (data.sex!!) 1 else 0) !=sex){
                   ifModify = true
               }
            }

            if(!data.driversLicenseExpires.isNullOrEmpty()){
                if(data.driversLicenseExpires!!.trim() != findViewById<TextView>(R.id.driveExpiry).text.toString().trim()){
                    ifModify = true
                }
            }else{
                if(findViewById<TextView>(R.id.driveExpiry).text.toString().trim().isNotEmpty()){
                    ifModify = true
                }
            }


            // Null rates were shown as "0". An empty or non-numeric field parses to null, which is
            // not equal to 0.0 and so counts as changed.
            if(data.pmcRate == null){
                if(findViewById<EditText>(R.id.workFee).text.toString().trim().toDoubleOrNull() !=0.0){
                    ifModify = true
                }
            }else{
                // Compares numbers, not text. With a stored rate of 10.0, the text "10" gives 10.0
                // and no change, while "10.5" gives a change.
                if(data.pmcRate!! !=findViewById<EditText>(R.id.workFee).text.toString().trim().toDoubleOrNull()){
                    ifModify = true
                }
            }

            if(data.smcRate == null){
                if(findViewById<EditText>(R.id.fixFee).text.toString().trim().toDoubleOrNull() !=0.0){
                    ifModify = true
                }
            }else{
                if(data.smcRate!! !=findViewById<EditText>(R.id.fixFee).text.toString().trim().toDoubleOrNull()){
                    ifModify = true
                }
            }
            return ifModify
        }
        return false


    }
}
