/*
 * Lets the user pick a car brand from a server-provided list shown as an alphabetical RecyclerView
 * with a side letter index and sticky headers. The Int extra "searchType" picks the mode: 1 uses
 * the Kz request, list and adapter, and any other value uses the normal brand request. initData
 * and start both read searchType, so they rely on initView having read the extra first. start
 * shows the loading dialog and asks the presenter for data; the presenter answers through
 * showBrand, queryKzCarBrand, emptyBrand or showError, and each of these dismisses that dialog.
 * Brand lists are wrapped and sorted by pinyin on an IO thread, then added to the adapter's list
 * on the main thread.
 */
package com.renbera.sz.module_query.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.BaseRequest
import com.renbera.sz.baselibs.bean.KzCarBrandDto
import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.view.choosecar.cn.CNPinyin
import com.renbera.sz.baselibs.view.choosecar.cn.CNPinyinFactory
import com.renbera.sz.baselibs.view.choosecar.widget.CharIndexView
import com.renbera.sz.baselibs.view.choosecar.widget.StickyHeaderDecoration
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_query.R
import com.renbera.sz.module_query.bean.CarBrandResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.mvp.contract.SelectCarContract
import com.renbera.sz.module_query.mvp.presenter.SelectCarPresenter
import com.renbera.sz.module_query.selectadapter.ContactAdapter
import com.renbera.sz.module_query.selectadapter.KzContactAdapter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

class SelectCarActivity:BaseMvpActivity<SelectCarContract.View, SelectCarContract.Presenter>(), SelectCarContract.View {

    /**
     * Read from the "searchType" extra; 1 selects the Kz branch in initData and start, and every
     * other value falls to the normal search path in both.
     */
    private var searchType:Int = 0

    /**
     * Delegated to Preference under the key "TOKEN" with an empty-string default; read each time
     * requestKwCarBrand builds its body, together with STORE_ID below.
     */
    private var TOKEN: String by Preference("TOKEN", "")

    private var STORE_ID: Int by Preference("STORE_ID", 0)

    /**
     * Shared by the letter index listener, which scrolls through it, so it must be the same
     * manager set on selectRecycler.
     */
    private var manager: LinearLayoutManager? = null

    /**
     * The same list instance is handed to ContactAdapter, so adding to it and calling
     * notifyDataSetChanged is how new data reaches the screen; it is only created in normal mode
     * and stays null in Kz mode.
     */
    private var contactList: MutableList<CNPinyin<CarBrandResultDto>>? = null
    private var contactAdapter: ContactAdapter? = null

    /**
     * Kz counterpart of contactList; only created when searchType is 1 and shared with
     * kzContactAdapter in the same way.
     */
    private var kzContactList: MutableList<CNPinyin<KzCarBrandResultDto>>? = null
    private var kzContactAdapter: KzContactAdapter? = null


    /**
     * Records that a drag or fling paused Glide, so reaching the idle state resumes requests only
     * after an actual pause.
     */
    private var sIsScrolling:Boolean = false

    /**
     * Created in initView, shown before each request and dismissed in every presenter callback;
     * the !! uses assume initView has run.
     */
    private var dialog: LoadingDialog?=null

    override fun createPresenter(): SelectCarContract.Presenter {
        return SelectCarPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_select_car
    }

    override fun initView() {
        super.initView()

        val queryTitle = findViewById<TextView>(R.id.queryTitle)
        queryTitle.text = "选择品牌"

        val queryReturn = findViewById<FrameLayout>(R.id.queryReturn)
        queryReturn.setOnClickListener {
            finish()
        }

        val queryMenu = findViewById<TextView>(R.id.queryMenu)
        queryMenu.visibility = View.GONE

        dialog = LoadingDialog.showDialog(this, "载入中...", false)

        intent.getIntExtra("searchType", 0)
        // A missing extra yields 0, which means normal search.
        searchType = intent.getIntExtra("searchType", 0)

    }


    override fun initData() {
        // Any searchType other than 1 (for example 0 or 2) builds the normal list, matching the
        // else branch in start.
        when {
            searchType != 1 -> {
                //普通搜索

                contactList = ArrayList()

                manager = LinearLayoutManager(this)

                findViewById<RecyclerView>(R.id.selectRecycler)!!.layoutManager = manager


                // Linear scan for the first entry whose first character equals the touched letter,
                // then scrolls it to the top with offset 0; because the list is sorted, this is
                // the start of that letter's group. If no entry matches, the view does not move.
                findViewById<CharIndexView>(R.id.selectChar).setOnCharIndexChangedListener(object : CharIndexView.OnCharIndexChangedListener {
                    override fun onCharIndexChanged(currentIndex: Char) {
                        //查找首字母与currentIndex相同的第一项
                        for (index in 0 until contactList!!.size) {
                            if (contactList!![index].getFirstChar() == currentIndex) {
                                //并且跳转到currentIndex所在item中
                                manager!!.scrollToPositionWithOffset(index, 0)
                                return
                            }
                        }
                    }

                    // A null index hides the selectIndex overlay; any other value shows it with
                    // that text.
                    override fun onCharIndexSelected(currentIndex: String?) {
                        if (currentIndex == null) {
                            findViewById<TextView>(R.id.selectIndex).visibility = View.INVISIBLE
                        } else {
                            findViewById<TextView>(R.id.selectIndex).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.selectIndex).text = currentIndex
                        }
                    }
                })

                // Image loading is paused while the list is dragged or settling and resumed once
                // it is idle, so fast scrolling does not start loads for rows that go by.
                findViewById<RecyclerView>(R.id.selectRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        when(newState){
                            RecyclerView.SCROLL_STATE_DRAGGING ->{
                                sIsScrolling = true
                                Glide.with(this@SelectCarActivity).pauseRequests()  //暂停加载
                            }

                            RecyclerView.SCROLL_STATE_IDLE ->{
                                if(sIsScrolling){
                                    Glide.with(this@SelectCarActivity).resumeRequests()
                                }
                                sIsScrolling = false
                            }

                            RecyclerView.SCROLL_STATE_SETTLING ->{
                                sIsScrolling = true
                                Glide.with(this@SelectCarActivity).pauseRequests()  //暂停加载
                            }

                        }


                    }
                })


                // The adapter wraps contactList itself and is also passed to
                // StickyHeaderDecoration, so headers follow the same data.
                contactAdapter = ContactAdapter(contactList!!, this)

                findViewById<RecyclerView>(R.id.selectRecycler)!!.adapter = contactAdapter
                findViewById<RecyclerView>(R.id.selectRecycler)!!.addItemDecoration(StickyHeaderDecoration(contactAdapter))

                //优化
                findViewById<RecyclerView>(R.id.selectRecycler).setItemViewCacheSize(2000)
                // Tells RecyclerView that changes to the adapter's content do not change the
                // view's own size.
                findViewById<RecyclerView>(R.id.selectRecycler).setHasFixedSize(true)


            }

            else -> {
                //可租

                kzContactList = ArrayList()

                manager = LinearLayoutManager(this)

                findViewById<RecyclerView>(R.id.selectRecycler)!!.layoutManager = manager


                // Same letter-jump logic as the normal branch, but it scans kzContactList.
                findViewById<CharIndexView>(R.id.selectChar).setOnCharIndexChangedListener(object : CharIndexView.OnCharIndexChangedListener {
                    override fun onCharIndexChanged(currentIndex: Char) {
                        //查找首字母与currentIndex相同的第一项
                        for (index in 0 until kzContactList!!.size) {
                            if (kzContactList!![index].getFirstChar() == currentIndex) {
                                //并且跳转到currentIndex所在item中
                                manager!!.scrollToPositionWithOffset(index, 0)
                                return
                            }
                        }
                    }

                    override fun onCharIndexSelected(currentIndex: String?) {
                        if (currentIndex == null) {
                            findViewById<TextView>(R.id.selectIndex).visibility = View.INVISIBLE
                        } else {
                            findViewById<TextView>(R.id.selectIndex).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.selectIndex).text = currentIndex
                        }
                    }
                })

                findViewById<RecyclerView>(R.id.selectRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        when(newState){
                            RecyclerView.SCROLL_STATE_DRAGGING ->{
                                sIsScrolling = true
                                Glide.with(this@SelectCarActivity).pauseRequests()  //暂停加载
                            }

                            RecyclerView.SCROLL_STATE_IDLE ->{
                                if(sIsScrolling){
                                    Glide.with(this@SelectCarActivity).resumeRequests()
                                }
                                sIsScrolling = false
                            }

                            RecyclerView.SCROLL_STATE_SETTLING ->{
                                sIsScrolling = true
                                Glide.with(this@SelectCarActivity).pauseRequests()  //暂停加载
                            }

                        }


                    }
                })


                // kzContactList is shared with the adapter, so queryKzCarBrand can fill it in
                // place.
                kzContactAdapter = KzContactAdapter(kzContactList!!, this)

                findViewById<RecyclerView>(R.id.selectRecycler)!!.adapter = kzContactAdapter
                findViewById<RecyclerView>(R.id.selectRecycler)!!.addItemDecoration(StickyHeaderDecoration(kzContactAdapter))

                //优化
                findViewById<RecyclerView>(R.id.selectRecycler).setItemViewCacheSize(2000)
                findViewById<RecyclerView>(R.id.selectRecycler).setHasFixedSize(true)


            }

        }


    }

    override fun start() {

        // The check runs before any dialog is shown, so going offline leaves no spinner open.
        if(!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }

        when (searchType) {
            0 -> {
                //普通搜索
                requestKwCarBrand()
            }

            1 -> {
                //可租
                requestKzCarBrand()

            }
            else -> {

                requestKwCarBrand()
            }
        }

    }


    //可租品牌
    private fun requestKzCarBrand(){

        // The Kz request sends four empty strings; the body is serialized to JSON with Gson.
        val body = KzCarBrandDto("", "", "", "")

        // The JSON text goes out as the request body with an application/json UTF-8 content type.
        val requestBody:RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))

        // Shown before the call; queryKzCarBrand or showError dismisses it.
        dialog!!.show()

        mPresenter?.queryKzCarBrand(requestBody)

    }



    //普通搜索

    private fun requestKwCarBrand() {

        // Built from the stored token and store id, a literal 0, the app version name and
        // Global.ROLE_ID, in that order of BaseRequest arguments.
        val body = BaseRequest(TOKEN, STORE_ID, 0, AppUtil.getVerName(this), Global.ROLE_ID)

        val requestBody:RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))

        dialog!!.show()

        mPresenter?.showBrand(requestBody)

    }


    /**
     * On success with a non-empty biz list the brands are processed in the background; an empty
     * list or a non-success code shows the server message, or a fallback toast if the message is
     * null or empty.
     */
    override fun showBrand(data: HttpResult<List<CarBrandResultDto>>) {
        dialog!!.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz == null || data.biz.size <= 0) {
                    //返回为空，提示
                    if (data.msg.isNullOrEmpty()) {
                        showToast("暂无汽车品牌信息")
                    } else {
                        showMsg(data.msg)
                    }

                } else {

                    // realData starts as a copy so popular duplicates can be appended without
                    // touching the server's list.
                    val fullData = data.biz

                    val realData : MutableList<CarBrandResultDto> = ArrayList()

                    //先加入全部数据
                    realData.addAll(fullData)

                    // The work runs on Schedulers.io and delivers to the main thread; the
                    // Disposable is kept so onDestroy can cancel it.
                    disposable = Observable.create(ObservableOnSubscribe<List<CNPinyin<CarBrandResultDto>>> {

                        if(! it.isDisposed){

                            //筛选出热门品牌
                            for(brand in fullData){

                                // A null isPopular counts as not popular. Each popular brand gets
                                // a second entry whose name is prefixed with "#", e.g. three
                                // brands with one popular give four entries, one named "#" plus
                                // that brand's name.
                                if(brand.isPopular !=null && brand.isPopular!!){
                                    //是热门品牌

                                    val newItem = CarBrandResultDto(brand.id,brand.brandId,"#${brand.name}",brand.firstLetter,brand.logo,brand.isPopular)
                                    realData.add(newItem)
                                }

                            }

                            val cnPinyinBeans = CNPinyinFactory.createCNPinyinList(realData)

                            // sort() uses CNPinyin's own ordering, which is also the order the
                            // letter index scan relies on.
                            cnPinyinBeans.sort()

                            it.onNext(cnPinyinBeans)
                            it.onComplete()

                        }

                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<List<CNPinyin<CarBrandResultDto>>> {
                                // Results are appended to the adapter's list, then the whole list
                                // is redrawn.
                                contactList!!.addAll(it)
                                contactAdapter!!.notifyDataSetChanged()
                            })

                }

            }

            else -> {
                //返回为空，提示
                if (data.msg.isNullOrEmpty()) {
                    showToast("暂无汽车品牌信息")
                } else {
                    showMsg(data.msg)
                }

            }
        }

    }

    /**
     * Presenter callback for an empty result: dismisses the dialog and shows the server message,
     * or the fallback toast when there is none.
     */
    override fun emptyBrand(data: HttpResult<List<CarBrandResultDto>>) {
        dialog!!.dismiss()
        //返回为空，提示
        if (data.msg.isNullOrEmpty()) {
            showToast("暂无汽车品牌信息")
        } else {
            showMsg(data.msg)
        }

    }

    /**
     * The dialog is closed before the base class reports the error, so a failed request does not
     * leave it showing.
     */
    override fun showError(errorMsg: String) {
        dialog!!.dismiss()
        super.showError(errorMsg)
    }

    /**
     * Holds only the latest conversion subscription; each successful response replaces it.
     */
    private var disposable: Disposable?=null

    override fun onDestroy() {

        // Disposing before super.onDestroy stops a pending conversion from writing into the
        // adapter of a destroyed screen.
        if(disposable!=null){
            disposable!!.dispose()
        }

        super.onDestroy()
    }

    /**
     * Same flow as showBrand, but without the popular-brand duplicates, and it fills
     * kzContactList.
     */
    override fun queryKzCarBrand(data: HttpResult<List<KzCarBrandResultDto>>) {
        dialog!!.dismiss()
        when (data.code) {
            HttpStatus.Success -> {
                if (data.biz == null || data.biz.size <= 0) {
                    //返回为空，提示
                    if (data.msg.isNullOrEmpty()) {
                        showToast("暂无汽车品牌信息")
                    } else {
                        showMsg(data.msg)
                    }

                } else {
                    // Copied into a new list before being wrapped and sorted in the background.
                    val fullData : MutableList<KzCarBrandResultDto> = ArrayList()
                    fullData.addAll(data.biz)

                    disposable = Observable.create(ObservableOnSubscribe<List<CNPinyin<KzCarBrandResultDto>>> {

                        if(! it.isDisposed){

                            val cnPinyinBeans = CNPinyinFactory.createCNPinyinList(fullData)

                            cnPinyinBeans.sort()

                            it.onNext(cnPinyinBeans)
                            it.onComplete()

                        }

                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<List<CNPinyin<KzCarBrandResultDto>>> {
                                // Appended to the Kz adapter's list on the main thread, followed
                                // by a full refresh.
                                kzContactList!!.addAll(it)
                                kzContactAdapter!!.notifyDataSetChanged()
                            })

                }

            }

            else -> {
                //返回为空，提示
                if (data.msg.isNullOrEmpty()) {
                    showToast("暂无汽车品牌信息")
                } else {
                    showMsg(data.msg)
                }

            }
        }
    }
}
