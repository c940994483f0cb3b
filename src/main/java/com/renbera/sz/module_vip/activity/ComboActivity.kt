/*
 * Shows a paged list of VIP package templates and loads more pages as the user scrolls. start
 * sends the request for the first page, and mLoadMoreListener sends each later one. The presenter
 * answers through queryCombos, queryFailure or showError. Results are appended to mData, the list
 * the adapter also holds. index is shared state: it advances only on a Success response and
 * decides whether a bad result shows the empty view (first page) or just ends paging.
 */
package com.renbera.sz.module_vip.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_vip.R
import com.renbera.sz.module_vip.adapter.ComboAdapter
import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateDto
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.mvp.contract.ComboContract
import com.renbera.sz.module_vip.mvp.presenter.ComboPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import okhttp3.FormBody
import okhttp3.MediaType

class ComboActivity :
    BaseMvpActivity<ComboContract.View, ComboContract.Presenter>(), ComboContract.View {

    /**
     * Built in start over mData, so notifyDataSetChanged in queryCombos renders whatever has been
     * appended to that same list.
     */
    private var adapter: ComboAdapter?=null
    //数据源
    private var mData:MutableList<VipPackAgeTemplateResultDto>?=null

    //加载框
    private var dialog: LoadingDialog?=null

    //token
    private var TOKEN: String by Preference("TOKEN","")
    private var STORE_ID: Int by Preference("STORE_ID",0)

    override fun createPresenter(): ComboContract.Presenter = ComboPresenter()
    override fun attachLayoutRes(): Int = R.layout.activity_combo

    /**
     * All three lookups of R.id.vipMenu below return one view, and it ends up GONE.
     */
    override fun initView() {
        super.initView()
        val vipTitle: TextView = findViewById(R.id.vipTitle)
        vipTitle.text = "套餐"
        val vipMoney: TextView = findViewById(R.id.vipMenu)
        vipMoney.text = "购买套餐"
        val vipReturn: FrameLayout = findViewById(R.id.vipReturn)
        vipReturn.setOnClickListener {
            finish()
        }
        val vipBuy:TextView=findViewById(R.id.vipMenu)
        vipBuy.setOnClickListener {
        }
        val menu: TextView = findViewById(R.id.vipMenu)
        menu.visibility=View.GONE
        dialog= LoadingDialog.showDialog(this,"正在加载...",false)
    }

    //页码
    private var index=1
    override fun initData() {
        super.initData()
        val vipRecycler:SwipeRecyclerView=findViewById(R.id.vipRecycler)
        vipRecycler.layoutManager= LinearLayoutManager(this)
        //添加底部布局
        val loadMoreView = LoadMoreView(this)
        // The same LoadMoreView is added as the footer and registered as the load-more view, so
        // reaching it fires mLoadMoreListener.
        findViewById<SwipeRecyclerView>(R.id.vipRecycler).addFooterView(loadMoreView)
        findViewById<SwipeRecyclerView>(R.id.vipRecycler).setLoadMoreView(loadMoreView)
        findViewById<SwipeRecyclerView>(R.id.vipRecycler).setLoadMoreListener(mLoadMoreListener)

    }

    /**
     * Sends the current index as it stands; index only moves in queryCombos, so a page whose
     * request failed is asked for again on the next scroll.
     */
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        var dto=VipPackAgeTemplateDto(null,index,"")
        var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(dto))
        mPresenter?.queryCombos(requestBody)
    }


    /**
     * mData is replaced by a fresh list first; when offline the method returns before the dialog,
     * the request and the adapter are set up.
     */
    override fun start() {
        mData= ArrayList<VipPackAgeTemplateResultDto>()
        if (!NetWorkUtil.isConnected()){
            showMsg("网络无法连接")
            return
        }
        var dto=VipPackAgeTemplateDto(null,index,"")
        var requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(dto))
        dialog!!.show()
        mPresenter?.queryCombos(requestBody)

        adapter= ComboAdapter(this,mData!!)
        findViewById<SwipeRecyclerView>(R.id.vipRecycler).adapter=adapter
        // The arguments are dataEmpty = false and hasMore = true, which leaves the footer able to
        // request the next page.
        findViewById<SwipeRecyclerView>(R.id.vipRecycler).loadMoreFinish(false,true)
    }

    /**
     * Example: page 1 returns 10 items, which are appended, and index becomes 2. A later load-more
     * that returns an empty list calls loadMoreFinish(true, false) to stop paging, and index still
     * moves to 3.
     */
    override fun queryCombos(data: HttpResult<List<VipPackAgeTemplateResultDto>>) {
        if (dialog!!.isShowing)dialog!!.dismiss()
        if (data.code==HttpStatus.Success){
            if (data.biz!=null&&data.biz!!.size>0){
                findViewById<SwipeRecyclerView>(R.id.vipRecycler).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.queryEmpty).visibility=View.GONE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                findViewById<SwipeRecyclerView>(R.id.vipRecycler).loadMoreFinish(false,true)
            }else{
                if (index<=1){
                    findViewById<SwipeRecyclerView>(R.id.vipRecycler).visibility=View.GONE
                    findViewById<RelativeLayout>(R.id.queryEmpty).visibility=View.VISIBLE
                }else{
                    findViewById<SwipeRecyclerView>(R.id.vipRecycler).loadMoreFinish(true,false)
                }
            }
            // Runs for every Success response, empty or not; non-Success codes leave index
            // unchanged.
            index++
        }else{
            // On a non-Success code, page 1 shows the empty view, while later pages keep the list
            // and end paging.
            if (index<=1){
                findViewById<SwipeRecyclerView>(R.id.vipRecycler).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.queryEmpty).visibility=View.VISIBLE
            }else{
                findViewById<SwipeRecyclerView>(R.id.vipRecycler).loadMoreFinish(true,false)
            }
        }
    }

    override fun queryFailure(data: HttpResult<List<VipPackAgeTemplateResultDto>>) {
        // The server's msg is shown if present; a fixed text is used when it is null or empty.
        if (data.msg.isNullOrEmpty()){
            showDefaultMsg("查询失败")
        }else{
            showDefaultMsg(data.msg)
        }
        if(dialog!!.isShowing)dialog!!.dismiss()
        // For a later page the list loaded so far stays visible and paging stops.
        if (index<=1){
            findViewById<SwipeRecyclerView>(R.id.vipRecycler).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.queryEmpty).visibility=View.VISIBLE
        }else{
            findViewById<SwipeRecyclerView>(R.id.vipRecycler).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.queryEmpty).visibility=View.GONE
            findViewById<SwipeRecyclerView>(R.id.vipRecycler).loadMoreFinish(true,false)
        }
    }

    /**
     * Unlike queryFailure, this hides the list and shows the empty view whatever index is, even
     * when earlier pages are loaded.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        if (dialog!!.isShowing)dialog!!.dismiss()
        findViewById<SwipeRecyclerView>(R.id.vipRecycler).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.queryEmpty).visibility=View.VISIBLE
    }


}
