/*
 * Shows the detail screen for one customer car: a header with model, VIN, owner, spending, balance
 * and brand logo, four tabbed pages, a bottom menu of order types, and WeChat follow binding.
 * Loading runs as a chain: start posts a JSON detail query through the presenter, queryCarDetail
 * fills the header and builds the pages, then queryWeChatInfo asks for the WeChat state, and
 * queryCustomerInfoByCarNo closes the loading dialog. Binding asks for a QR code, shows it in a
 * dialog and polls the follow result directly through CarRetrofit. The poll's Disposable is shared
 * with onMessageEvent and onDestroy, which stop it; EventBus messages also close the screen or
 * refresh the header.
 */
package com.renbera.sz.module_car.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_order.view.CustomProgress
import com.renbera.sz.baselibs.view.dialog.WeChatDialog
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailDto
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.QrcodeFocusDto
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoDto
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_car.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_car.fragment.BussinessFragment
import com.renbera.sz.module_car.fragment.MoreFragment
import com.renbera.sz.module_car.fragment.ServerRecordFragment
import com.renbera.sz.module_car.fragment.VipFragment
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.CarMainContract
import com.renbera.sz.module_car.mvp.presenter.CarMainPresenter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.FormBody
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus

/**
 * initView must run before initData, because initData calls dialog!! and only initView creates the
 * dialog; the routing fields below are filled by the ARouter inject call in initView.
 */
class CarMainActivity : BaseMvpActivity<CarMainContract.View, CarMainContract.Presenter>(), CarMainContract.View {
    @Autowired
    @JvmField
    var plateNumber: String? = null
    @Autowired
    @JvmField
    var carId:Int = 0
    @Autowired
    @JvmField
    var customerId:Int = 0
    @Autowired
    @JvmField
    var hide:Boolean = false
    /**
     * The Preference-delegated properties are read from and written to persisted key-value storage
     * under the quoted key on each access, so assignments outlive this screen.
     */
    private var CarMainPlate: String by Preference("CarMainPlate", "")
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var EDIT_CUSTOMER_PLATE: String by Preference("EDIT_CUSTOMER_PLATE","")
    /**
     * Holds the validated phone number or the no-phone placeholder set by setCarInfo;
     * queryCustomerInfoByCarNo checks it to decide whether QR binding may start.
     */
    private var localMobile:String = ""
    private var EDIT_CUSTOMER_NAME: String by Preference("EDIT_CUSTOMER_NAME","")
    private var EDIT_CUSTOMER_MOBILE: String by Preference("EDIT_CUSTOMER_MOBILE","")
    /**
     * Stays null until queryCarDetail succeeds; the adapter, onActivityResult and destroyItem all
     * index it with !!, and both build paths fill it in the fixed order of business, more info,
     * service records and VIP.
     */
    private  var fragments:MutableList<Fragment>?=null
    private var weChatUrl:String = ""
    /**
     * Defaults to 1 and is only replaced when the WeChat info response carries a non-null
     * customerTypeId.
     */
    var customerTypeId:Int=1
    internal var key_CreateOrder:Boolean by Preference("Key_CreateOrder",true)
        private set
    private var weChatDisposable:Disposable?=null
    private var weChatDialog:WeChatDialog?=null
    /**
     * Customer id taken from the WeChat info response; queryWeChatQRCode passes it to followWeChat
     * to poll that customer's follow state.
     */
    internal var weChatCusId:Int=0
    /**
     * Last follow state seen, set from each poll's isOk and cleared after a successful unfollow.
     */
    private var Flag_follow_WeChat=false
    internal var customProcess:CustomProgress?=null
    private var dialog:LoadingDialog?=null


    override fun createPresenter(): CarMainContract.Presenter {
        return CarMainPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_car_main
    }

    override fun start() {
        // An empty or null plate becomes a null carNo in the query, while the persisted plate gets
        // an empty string instead.
        val plateNumberTemp=if(plateNumber.isNullOrEmpty()) null else plateNumber!!
        EDIT_CUSTOMER_PLATE=if(plateNumber.isNullOrEmpty()) "" else plateNumber!!
        // When offline, the query is skipped and the loading dialog closed, so the screen stays
        // empty until start runs again.
        if(!NetWorkUtil.isConnected()){
            showToast(this,"网络无法连接")
            dialog?.dismiss()
            return
        }
        val queryEntity= CustomerCarInfoDetailDto(id = carId , customerId = customerId , carNo = plateNumberTemp)

        val task=Gson().toJson(queryEntity)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),task)
        mPresenter!!.queryCarDetail(body)


    }

    override fun initView() {
        // Injection comes before super.initView so plateNumber, carId, customerId and hide already
        // hold their routed values for anything the base class does next.
        ARouter.getInstance().inject(this)
        super.initView()
        customProcess= CustomProgress(this)
        val carTitle=findViewById<TextView>(R.id.carTitle)
        carTitle.text="车辆详情"
        val carMenu=findViewById<TextView>(R.id.carMenu)
        carMenu.visibility=View.GONE
        val carReturn=findViewById<FrameLayout>(R.id.carReturn)
        carReturn.setOnClickListener(FinishClickListener(this))
        // Publishes this activity through the companion object; onDestroy clears it only if it
        // still points here.
        instance=this
        dialog= LoadingDialog.showDialog(this,"加载中...",false)

    }

    override fun initData() {
        super.initData()
        // The dialog stays up until queryCustomerInfoByCarNo, showError, queryDetailFailure or a
        // failed detail response dismisses it.
        dialog!!.show()
        if(!plateNumber.isNullOrEmpty()){
            val carPlate=findViewById<TextView>(R.id.carPlate)
            val tempStr=plateNumber!!
            carPlate.text=tempStr
            CarMainPlate=tempStr
        }
        // The bottom order menu starts hidden and is shown only when the caller did not pass hide
        // = true.
        if(!hide){
            val bottomLayout=findViewById<FrameLayout>(R.id.bottom_layout)
            bottomLayout.visibility=View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the second page, which both build paths in queryCarDetail fill with
        // a MoreFragment; this needs fragments to have been built first.
        fragments!![1].onActivityResult(requestCode,resultCode,data)
    }
    /**
     * Fills the header views from the detail result; data must be non-null and customerName
     * non-null, since both are used with !!.
     */
    private fun setCarInfo(data:CustomerCarInfoDetailResultDto?){
        val carModel=findViewById<TextView>(R.id.carModel)
        carModel.text=data!!.carModel
        val carVin=findViewById<TextView>(R.id.carVin)
        carVin.text=data.vin

        //判断手机号是否异常值
        val mobile=data.mobile
        // Only lengths 11 to 15 count as a phone number: for example a 7-character value falls
        // back to the no-phone placeholder, which also blocks QR binding later.
        if(mobile.isNullOrEmpty()||mobile.length!in 11..15){
            localMobile="无手机号"
            EDIT_CUSTOMER_NAME=data.customerName!!
            EDIT_CUSTOMER_MOBILE="无手机号"
            val carCustom=findViewById<TextView>(R.id.carCustom)
            val name=data.customerName
            carCustom.text="$name"+"/"+"无手机号"
        }else{
            localMobile=mobile
            EDIT_CUSTOMER_NAME=data.customerName!!
            EDIT_CUSTOMER_MOBILE=mobile
            val carCustom=findViewById<TextView>(R.id.carCustom)
            val name=data.customerName
            carCustom.text="${name}"+"/"+"${data.mobile}"
        }
        //消费
        if(data.consume==null||data.consume==0.0){
            val carPayment=findViewById<TextView>(R.id.carPayment)
            carPayment.text="\u2014"
        }else{
            val carPayment=findViewById<TextView>(R.id.carPayment)
            carPayment.text=" ¥"+String.format("%.2f",data.consume)
        }
        //余额
        if(data.amount==null||data.amount==0.0){
            val carCredit=findViewById<TextView>(R.id.carCredit)
            carCredit.text="\u2014"
        }else{
            val carCredit=findViewById<TextView>(R.id.carCredit)
            carCredit.text=" ¥"+String.format("%.2f",data.amount)
        }
        //判断是否是服务顾问
        if(data.isCurrentServiceadvisor==false){
            findViewById<ImageView>(R.id.carEdit).visibility=View.GONE
        }
        findViewById<ImageView>(R.id.carEdit).setOnClickListener(EditClickListener(this))
        findViewById<TextView>(R.id.carCustom).setOnClickListener(CustomClickListener(this,data))

        findViewById<ImageView>(R.id.carCall).setOnClickListener(CallClickListener(this,data))

        //Glide图片，logo
        val logo = data.logo
        // The logo is loaded with Glide only when it starts with one of four known host prefixes
        // and something remains after the prefix is removed; the untrimmed logo string is what
        // gets loaded, and every other case shows the default car drawable.
        if (logo.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.carBrand).setImageResource(R.drawable.scan_automobile)
        } else if (logo.trim().startsWith("http://res.shop.example")) {
            val temp = logo.trim().replace("http://res.shop.example", "")
            if (temp.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(findViewById<ImageView>(R.id.carBrand))
            } else {
                findViewById<ImageView>(R.id.carBrand).setImageResource(R.drawable.scan_automobile)
            }
        } else if (logo.trim().startsWith("http://res.test.shop.example")) {
            val temp = logo.trim().replace("http://res.test.shop.example", "")
            if (temp.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(findViewById<ImageView>(R.id.carBrand))
            } else {
                findViewById<ImageView>(R.id.carBrand).setImageResource(R.drawable.scan_automobile)
            }
        } else if (logo.trim().startsWith("http://res.dev.test.shop.example:58211")) {
            val temp = logo.trim().replace("http://res.dev.test.shop.example:58211", "")
            if (temp.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(findViewById<ImageView>(R.id.carBrand))
            } else {
                findViewById<ImageView>(R.id.carBrand)?.setImageResource(R.drawable.scan_automobile)
            }
        } else if (logo.trim().startsWith("http://192.168.1.63:58211")) {
            val temp = logo.trim().replace("http://192.168.1.63:58211", "")
            if (temp.isNotEmpty()) {
                Glide.with(this).load(data.logo).into(findViewById<ImageView>(R.id.carBrand))
            } else {
                findViewById<ImageView>(R.id.carBrand)?.setImageResource(R.drawable.scan_automobile)
            }
        } else {
            findViewById<ImageView>(R.id.carBrand).setImageResource(R.drawable.scan_automobile)
        }

    }
    override fun queryCarDetail(data: HttpResult<CustomerCarInfoDetailResultDto>) {

        // Code 100301 with a null biz goes to the last branch, which dismisses the dialog and
        // shows a message.
        if(data.code== HttpStatus.Success &&data.biz != null){
            // The first path needs customerMoreInfo and takes the customer id for the pages from
            // it; without it, the second path is used only when a customerId was routed in.
            if(  data.biz!!.more!=null && data.biz!!.more!!.customerMoreInfo!=null){
                setCarInfo(data.biz)
                //商机
                fragments=ArrayList()
                (fragments as ArrayList<Fragment>).add(BussinessFragment(plateNumber,data.biz!!.businesSopports,
                        data.biz!!.more?.customerMoreInfo?.customerId?.toInt(),carId))

                // Null counts as being the current service advisor; only an explicit false turns
                // it off for the more-info page.
                val isCurrentServiceadvisor=data.biz!!.isCurrentServiceadvisor!=false
                //更多信息
                if(carId==0){
                    (fragments as ArrayList<Fragment>).add(MoreFragment(data.biz!!.more,0,isCurrentServiceadvisor))
                }else{
                    (fragments as ArrayList<Fragment>).add(MoreFragment(data.biz!!.more,carId,isCurrentServiceadvisor))
                }
                //服务记录
                var isVIPTemp="True"
                // The VIP string flag is "True" only when isVip equals "1"; any other value,
                // including null, gives "False".
                if(data.biz!!.more!!.customerMoreInfo!!.isVip.equals("1")){
                    isVIPTemp="True"
                }else{
                    isVIPTemp="False"
                }
                (fragments as ArrayList<Fragment>).add(ServerRecordFragment(data.biz!!.serviceRecords,isVIPTemp,plateNumber?:"",carId,data.biz!!.more?.customerMoreInfo?.customerId?.toInt()!!))
                //VIP
                (fragments as ArrayList<Fragment>).add(VipFragment(data.biz!!.vipCustomCard!!))
                // Clearing the pager's child views drops pages left from an earlier adapter before
                // the new one is attached.
                findViewById<ViewPager>(R.id.viewPager).removeAllViews()
                findViewById<ViewPager>(R.id.viewPager).removeAllViewsInLayout()
                findViewById<ViewPager>(R.id.viewPager).adapter=object: FragmentStatePagerAdapter(supportFragmentManager){
                    // Each created page is explicitly shown, pairing with destroyItem, which hides
                    // a page rather than removing it.
                    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
                        val fragment = super.instantiateItem(container, position) as Fragment
                        supportFragmentManager.beginTransaction().show(fragment).commit()
                        return fragment
                    }

                    // Hides the page kept in fragments at this position instead of letting the
                    // state adapter remove it, so the same prebuilt instance is shown again later.
                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                        val fragment = fragments!![position]
                        supportFragmentManager.beginTransaction().hide(fragment).commit()
                    }
                    override fun getItem(position: Int): Fragment {
                        // Always returns the prebuilt instances in fragments rather than creating
                        // new ones, so each page keeps the data it was constructed with.
                        return fragments!![position]
                    }

                    override fun getCount(): Int {
                        return fragments!!.size
                    }
                    override fun getPageTitle(position: Int): CharSequence? {
                        // Titles assume the fixed order of the fragments list: business, more
                        // info, service records, VIP.
                        return when(position){
                            0-> "商机"
                            1-> "更多信息"
                            2-> "服务记录"
                            3-> "会员VIP"
                            else -> super.getPageTitle(position)
                        }
                    }
                    // 取消缓存（ViewPager在切换项时会调用getItemPosition,这样,该方法默认会返回POSITION_UNCHANGED.）
                    // 若返回POSITION_NONE，切换项时讲会将先前的缓存destroy掉，然后每次会重新create,destroy item对象
                    override fun getItemPosition(`object`: Any): Int {
                        return POSITION_NONE
                    }}
                // setupWithViewPager builds the tabs from getPageTitle, so the tabs follow the
                // adapter just set.
                findViewById<TabLayout>(R.id.carTab).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
                findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    // The add-business button is visible only while the first, business page is
                    // selected.
                    override fun onPageSelected(position: Int) {
                        if(position==0){
                            findViewById<FrameLayout>(R.id.addBusiness).visibility=View.VISIBLE
                        }else{
                            findViewById<FrameLayout>(R.id.addBusiness).visibility=View.GONE
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
                // The bottom menu handlers are bound only here, after a successful detail load.
                initBottomMenus()
                // Starts the WeChat info query with the routed plate and customerId; its reply is
                // what finally dismisses the loading dialog.
                queryWeChatInfo(plateNumber?:"",customerId)
                findViewById<FrameLayout>(R.id.addBusiness).setOnClickListener(AddBusinessClickListener(this,data))

            }else if(customerId!=0){
                // Fallback when no customerMoreInfo came back: the routed customerId is used for
                // the pages and the VIP flag is always "False".
                setCarInfo(data.biz)
                //商机
                fragments=ArrayList()
                (fragments as ArrayList<Fragment>).add(BussinessFragment(plateNumber,data.biz!!.businesSopports,customerId,carId))
                val isCurrentServiceadvisor=data.biz!!.isCurrentServiceadvisor!=false
                //更多信息
                if(carId==0){
                    (fragments as ArrayList<Fragment>).add(MoreFragment(data.biz!!.more,0,isCurrentServiceadvisor))
                    (fragments as ArrayList<Fragment>).add(ServerRecordFragment(data.biz!!.serviceRecords,"False",plateNumber?:"",0,customerId))

                }else{
                    (fragments as ArrayList<Fragment>).add(MoreFragment(data.biz!!.more,carId,isCurrentServiceadvisor))
                    (fragments as ArrayList<Fragment>).add(ServerRecordFragment(data.biz!!.serviceRecords,"False",plateNumber?:"",carId,customerId))

                }
               //VIP
                (fragments as ArrayList<Fragment>).add(VipFragment(data.biz!!.vipCustomCard!!))
                findViewById<ViewPager>(R.id.viewPager).removeAllViews()
                findViewById<ViewPager>(R.id.viewPager).removeAllViewsInLayout()
                findViewById<ViewPager>(R.id.viewPager).adapter=object: FragmentStatePagerAdapter(supportFragmentManager){
                    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
                        val fragment = super.instantiateItem(container, position) as Fragment
                        supportFragmentManager.beginTransaction().show(fragment).commit()
                        return fragment
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                        val fragment = fragments!![position]
                        supportFragmentManager.beginTransaction().hide(fragment).commit()
                    }
                    override fun getItem(position: Int): Fragment {
                        return fragments!![position]
                    }

                    override fun getCount(): Int {
                        return fragments!!.size
                    }
                    override fun getPageTitle(position: Int): CharSequence? {
                        return when(position){
                            0-> "商机"
                            1-> "更多信息"
                            2-> "服务记录"
                            3-> "会员VIP"
                            else -> super.getPageTitle(position)
                        }
                    }
                    // 取消缓存（ViewPager在切换项时会调用getItemPosition,这样,该方法默认会返回POSITION_UNCHANGED.）
                    // 若返回POSITION_NONE，切换项时讲会将先前的缓存destroy掉，然后每次会重新create,destroy item对象
                    override fun getItemPosition(`object`: Any): Int {
                        return POSITION_NONE
                    }
                }
                findViewById<TabLayout>(R.id.carTab).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
                findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        if(position==0){
                            findViewById<FrameLayout>(R.id.addBusiness).visibility=View.VISIBLE
                        }else{
                            findViewById<FrameLayout>(R.id.addBusiness).visibility=View.GONE
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
                initBottomMenus()
                queryWeChatInfo(plateNumber?:"",customerId)
                findViewById<FrameLayout>(R.id.addBusiness).setOnClickListener(AddBusinessClickListener(this,data))
            }else{
                // Neither page set could be built, so loading ends here with the server message or
                // a generic data-error message.
                if(dialog!!.isShowing){
                    dialog!!.dismiss()
                }
                if(data.msg.isNullOrEmpty()){
                    showMsg("后台接口数据有问题")
                }else{
                    showMsg(data.msg)
                }

            }



        }else{
            // Covers any non-success code or a null biz.
            if(dialog!!.isShowing){
                dialog!!.dismiss()
            }
            if(data.msg.isNullOrEmpty()){
                showMsg("暂无车辆详情信息")
            }else{
                showMsg(data.msg)
            }
        }
    }

    /**
     * Failure callback from the presenter: dismisses loading and shows the server message or the
     * default "no car details" text.
     */
    override fun queryDetailFailure(data: HttpResult<CustomerCarInfoDetailResultDto>) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }
        if(data.msg.isNullOrEmpty()){
            showDefaultMsg("暂无车辆详情信息")
        }else{
            showDefaultMsg(data.msg)
        }
    }

    private fun queryWeChatInfo(carNo:String, cusId:Int){
        // Serialized to JSON and sent as the request body, in the same way as the other queries in
        // this class.
        val queryEntity= ReceivingCarOrderInfoDto(carNo = carNo , customerId = cusId)

        val task=Gson().toJson(queryEntity)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),task)
        mPresenter?.queryCustomerInfoByCarNo(body)
    }

    /**
     * Dismissing the loading dialog here ends the loading chain that start begins.
     */
    override fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }

        // WeChat controls are updated only when customerId, carId and carNo all came back;
        // otherwise they keep their layout state.
        if(data.code== HttpStatus.Success &&data.biz != null
                &&data.biz!!.customerId!=null
                &&data.biz!!.carId!=null
                &&data.biz!!.carNo!=null){
            val customerTypeId=data.biz!!.customerTypeId
            if(customerTypeId!=null){
                this@CarMainActivity.customerTypeId=customerTypeId
            }
            weChatCusId=data.biz!!.customerId!!
            var visibility=View.GONE
            // The WeChat controls are shown only for a positive wxAccountId; null or zero hides
            // all three views.
            if(data.biz!!.wxAccountId!=null&&data.biz!!.wxAccountId!!>0){
                visibility=View.VISIBLE
            }else{
                visibility=View.GONE
            }
            findViewById<ImageView>(R.id.wechatPic).visibility=visibility
            findViewById<TextView>(R.id.wechatTxt).visibility=visibility
            findViewById<FrameLayout>(R.id.wechatLayout).visibility=visibility

            // A followed customer gets the unbind action; an unfollowed one gets QR binding, but
            // only when setCarInfo found a usable phone number.
            if(data.biz!!.isFollow==true){
                findViewById<ImageView>(R.id.wechatPic).setImageResource(R.drawable.wechat_bind)
                findViewById<TextView>(R.id.wechatTxt).text="解除绑定"
                findViewById<FrameLayout>(R.id.wechatLayout).setOnClickListener(UnbindClickListener(this))
            }else{
                findViewById<ImageView>(R.id.wechatPic).setImageResource(R.drawable.wechat_unbind)
                findViewById<TextView>(R.id.wechatTxt).text="扫码绑定"
                if(localMobile.isEmpty()||(localMobile.trim()=="无手机号")){
                    findViewById<FrameLayout>(R.id.wechatLayout).setOnClickListener(ShowPhoneRequiredClickListener(this))
                }else{
                    findViewById<FrameLayout>(R.id.wechatLayout).setOnClickListener(RequestWeChatQrClickListener(this))
                }
            }
        }
    }

    /**
     * Asks the presenter for the store QR code for this customer; queryWeChatQRCode handles the
     * reply.
     */
    internal fun requestWeChatQRCode(cusId:Int){
        val queryEntity= QrcodeFocusDto( customerId = cusId)

        val task=Gson().toJson(queryEntity)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),task)
        mPresenter?.queryWeChatQRCode(body)
    }

    override fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>) {
        // On a non-empty URL, shows the QR dialog and starts polling the follow result for
        // weChatCusId; otherwise nothing happens.
        if(data.code== HttpStatus.Success &&data.biz != null
                &&data.biz!!.url!=null
                &&!data.biz!!.url.isNullOrEmpty()){
            weChatUrl=data.biz!!.url!!
            weChatDialog=WeChatDialog.showDialog(this,weChatUrl)
            weChatDialog?.show()
            followWeChat(weChatCusId)
        }
    }

    /**
     * Polls the follow state directly through CarRetrofit instead of the presenter: repeatWhen
     * with FollowWeChatFlatMapFunction resubscribes the request, so the call repeats until the
     * subscription is disposed or the stream ends.
     */
    private fun followWeChat(cusId:Int){
        val queryEntity= QrcodeFocusDto( customerId = cusId)

        val task=Gson().toJson(queryEntity)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),task)
        CarRetrofit.service.loopFollowWeChatResult(body)!!
                .repeatWhen(FollowWeChatFlatMapFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HttpResult<StoreQrcodeFocusResultDto>>{
                    override fun onSubscribe(d: Disposable) {
                        // Keeping the Disposable lets onMessageEvent and onDestroy stop the
                        // polling.
                        weChatDisposable = d
                    }

                    override fun onNext(t: HttpResult<StoreQrcodeFocusResultDto>) {
                        if(t.biz!=null){
                            // A null isOk counts as not followed; polling goes on until a reply
                            // reports isOk true.
                            Flag_follow_WeChat=t.biz!!.isOk?:false
                            if(Flag_follow_WeChat){
                                weChatDialog?.dismiss()
                                // Posting the success event hands the UI change to onMessageEvent,
                                // which also disposes the poll.
                                EventBus.getDefault().post(MessageEvent("FollowWeChatSuccess"))
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors are passed to ExceptionHandle only while the subscription is
                        // still active.
                        if(!weChatDisposable?.isDisposed!!){
                            ExceptionHandle.handleException(e)
                        }
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Sends the unfollow request for the given customer; cancelFollowWeChat handles the reply.
     */
    internal fun cancelWeChat(cusId:Int){
        val queryEntity= QrcodeFocusDto( customerId = cusId)

        val task=Gson().toJson(queryEntity)
        val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),task)
        mPresenter?.cancelFollowWeChat(body)
    }

    override fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>) {
        // Only isOk == true counts as success; a non-success code, null biz, null isOk or false
        // all show the same retry message.
        if(data.code== HttpStatus.Success){
            if(data.biz==null){
                showMsg("取消关注失败，请重试")
            }else if(data.biz!!.isOk==null){
                showMsg("取消关注失败，请重试")
            }else if(data.biz!!.isOk==true){
                showMsg("取消关注成功")
                Flag_follow_WeChat=false
                findViewById<ImageView>(R.id.wechatPic).setImageResource(R.drawable.wechat_unbind)
                findViewById<TextView>(R.id.wechatTxt).text="扫码绑定"
                // After unfollowing, the label and icon return to the binding state and the layout
                // gets a new click listener.
                findViewById<FrameLayout>(R.id.wechatLayout).setOnClickListener(CancelFollowWeChatClickListener(this))
            }else{
                showMsg("取消关注失败，请重试")
            }
        }else{
            showMsg("取消关注失败，请重试")
        }
    }

    /**
     * Closes the loading dialog before the base class shows the error, so a failed request doesn't
     * leave it open.
     */
    override fun showError(errorMsg: String) {
        if(dialog!!.isShowing){
            dialog!!.dismiss()
        }
        super.showError(errorMsg)
    }

    /**
     * Binds the four order-type buttons (rapid, pick, synthesis, wash) to their listeners.
     */
    private fun initBottomMenus(){
        findViewById<LinearLayout>(R.id.bot_rapid).setOnClickListener(RapidOrderClickListener(this))
        findViewById<LinearLayout>(R.id.bot_pick).setOnClickListener(PickOrderClickListener(this))
        findViewById<LinearLayout>(R.id.bot_synthesis).setOnClickListener(SynthesizeOrderClickListener(this))
        findViewById<LinearLayout>(R.id.bot_wash).setOnClickListener(WashOrderClickListener(this))

    }

    /**
     * Messages are matched by exact string; opening an order ends the screen, and a profile edit
     * also asks the customer lists to refresh before closing.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if(event.message=="OpenOrderSuccess"){
            finish()
        }else if(event.message=="EditInfoSuccess"){
            EventBus.getDefault().post(MessageEvent("UpdateCustomerLists"))
            finish()
        }
        else if(event.message=="CloseWeChatDialog"&&weChatDisposable!=null&&!weChatDisposable!!.isDisposed){
            weChatDisposable?.dispose()

        } else if(event.message=="FollowWeChatSuccess"&&weChatDisposable!=null&&!weChatDisposable!!.isDisposed){
            weChatDisposable?.dispose()
            showMsg("绑定成功")
            findViewById<ImageView>(R.id.wechatPic).setImageResource(R.drawable.wechat_bind)
            findViewById<TextView>(R.id.wechatTxt).text="解除绑定"
            findViewById<FrameLayout>(R.id.wechatLayout).setOnClickListener(UnbindClickListener(this))
        } else if(event.message=="UploadVehicleInfoSuccess"){//上传行驶证，重新请求网络,车辆信息更新

            // Unlike start, the plate is passed as it is here, so an empty plate is sent as an
            // empty string rather than null.
            val queryEntity= CustomerCarInfoDetailDto(id = carId , customerId = customerId , carNo = plateNumber)

            val task=Gson().toJson(queryEntity)
            val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),task)
            mPresenter!!.reQueryCarDetail(body)


        }

    }
    /**
     * Refreshes only the header through setCarInfo, under the same checks as the first path of
     * queryCarDetail; the pages are not rebuilt.
     */
    override fun reQueryCarDetail(data: HttpResult<CustomerCarInfoDetailResultDto>) {
        if(data.code== HttpStatus.Success &&data.biz != null&&data.biz!!.more!=null&&data.biz!!.more!!.customerMoreInfo!=null) {
            setCarInfo(data.biz)
        }
    }

    override fun onDestroy() {
        // Stops any running follow poll so it doesn't keep requesting after the screen is gone.
        if(weChatDisposable!=null&&!weChatDisposable!!.isDisposed){
            weChatDisposable?.dispose()
        }
        // Clears the shared reference only when it still points to this activity, so a newer
        // instance stays registered.
        if(instance===this){
            instance=null
        }
        super.onDestroy()
    }
    companion object {
        /**
         * Latest activity that ran initView; null after it is destroyed.
         */
        var instance:CarMainActivity?=null
    }
}
