/*
 * Shows the stored user's messages as a paged, pull-to-refresh list and marks them read through
 * the presenter. A first load, a pull-to-refresh or the list footer sends a JSON body with
 * USER_ID, the current page index and a page size of ten. The matching presenter callback adds the
 * rows to mData, which the adapter shares, and moves index to the next page. Tapping an unread
 * row, or the header menu, sends a read-state update. Its callback uses isDeleteAll and
 * currentPosition, set before the request, to decide which rows to flag. Taps are then routed to
 * other screens by type.
 */
package com.renbera.sz.module_push.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.widget.LoadMoreView
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_push.R
import com.renbera.sz.module_push.adapter.MsgAdapter
import com.renbera.sz.module_push.bean.GetMessageListDto
import com.renbera.sz.module_push.bean.GetMessageResultDto
import com.renbera.sz.module_push.bean.HttpResult
import com.renbera.sz.module_push.bean.MessageDto
import com.renbera.sz.module_push.mvp.contract.MsgCenterContract
import com.renbera.sz.module_push.mvp.presenter.MsgCenterPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import okhttp3.FormBody
import okhttp3.MediaType

class MsgCenterActivity : BaseMvpActivity<MsgCenterContract.View, MsgCenterContract.Presenter>(), MsgCenterContract.View {

    override fun createPresenter(): MsgCenterContract.Presenter {
        return MsgCenterPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_msg_center
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.msgTitle).text = "消息中心"
        findViewById<TextView>(R.id.msgMenu).text = "全部标记已读"
        findViewById<TextView>(R.id.msgMenu).visibility = View.VISIBLE
        // Built once here; every fetch calls show and each list callback dismisses it, so initView
        // must run before any fetch or the non-null assertion throws.
        dialog = LoadingDialog.showDialog(this, "正在查询...",false)
        findViewById<FrameLayout>(R.id.msgReturn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })
        findViewById<TextView>(R.id.msgMenu).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
              // An empty id list with isDeleteAll set makes a successful updateMsgState mark every
              // loaded row as read.
              isDeleteAll = true
                updateMsg(mutableListOf())
            }
        })
    }

    override fun initData() {
        super.initData()
        mData = mutableListOf()
        findViewById<SwipeRecyclerView>(R.id.msgRecycler).layoutManager = LinearLayoutManager(this)
        val loadMoreView = LoadMoreView(this)
        findViewById<SwipeRecyclerView>(R.id.msgRecycler).addFooterView(loadMoreView)
        findViewById<SwipeRecyclerView>(R.id.msgRecycler).setLoadMoreView(loadMoreView)
        findViewById<SwipeRecyclerView>(R.id.msgRecycler).setLoadMoreListener(mLoadMoreListener)
        // The adapter gets the same list instance as mData, so the later addAll or clear followed
        // by a notify call keeps both in step.
        adapter = MsgAdapter(this,mData!!)
        findViewById<SwipeRecyclerView>(R.id.msgRecycler).adapter = adapter
        // Reports a non-empty list that may have more, so the footer can fire mLoadMoreListener.
        findViewById<SwipeRecyclerView>(R.id.msgRecycler).loadMoreFinish(false, true)

        adapter?.setChooseMessageListener(object : MsgAdapter.ChooseMessageListener{
            override fun chooseMessageListener(id: Int,url:String,isRead: Boolean,position:Int,typeId:Int,orderId:Int) {
                // Read rows skip the update request but still navigate below.
                if (!isRead){
                    isDeleteAll = false
                    updateMsg(mutableListOf(id))
                    // Records the tapped row so updateMsgState flags only that one.
                    currentPosition = position
                }
                itemClick(url,typeId,orderId)
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // Refresh drops every loaded row and restarts paging at the first page before fetching
            // again.
            mData!!.clear()
            adapter!!.notifyDataSetChanged()
            index = 1
            getMessageList()
        }
    }

    override fun start() {
        getMessageList()
    }

    private var mData : MutableList<GetMessageResultDto>? = null
    /**
     * Read from and written to preferences under the key USER_ID, with 0 as the default.
     */
    private var USER_ID: Int by Preference("USER_ID", 0)
    /**
     * One-based number of the next page to request, and raised only after a successful non-empty
     * page; with two pages loaded it is 3.
     */
    private var index = 1
    private var adapter : MsgAdapter? = null
    private var dialog: LoadingDialog? = null
    private var isDeleteAll = false
    /**
     * -1 means no single-row update is pending.
     */
    private var currentPosition:Int = -1
    private fun getMessageList() {
        // Ten rows per page, so index 2 asks for rows eleven to twenty.
        val getMessageList = GetMessageListDto(USER_ID,index,10)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8")
            ,Gson().toJson(getMessageList))
        dialog!!.show()
        mPresenter?.getMessageList(requestBody)
    }

    override fun getMessageList(data: HttpResult<List<GetMessageResultDto>>) {
        // Stops the spinner when this response answers a pull-to-refresh.
        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        dialog!!.dismiss()
        // A failed response leaves the list and the empty view as they were.
        if (data.code == HttpStatus.Success){
            if (data.biz != null && data.biz!!.size != 0){
                findViewById<RelativeLayout>(R.id.msgEmpty).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                findViewById<SwipeRecyclerView>(R.id.msgRecycler).loadMoreFinish(false, true)
                index++
            }else{
                findViewById<RelativeLayout>(R.id.msgEmpty).visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
            }
        }
    }

    private val mLoadMoreListener = object : SwipeRecyclerView.LoadMoreListener{
        override fun onLoadMore() {
            // With no connection it shows a toast and sends no request, so index does not change.
            if (!NetWorkUtil.isConnected()){
                showToast(this@MsgCenterActivity,"网络无法连接")
                return
            }
            val getMessageList = GetMessageListDto(USER_ID,index,10)
            val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8")
                ,Gson().toJson(getMessageList))
            dialog!!.show()
            mPresenter?.getMessageListMore(requestBody)
        }
    }

    override fun getMessageListMore(data: HttpResult<List<GetMessageResultDto>>) {
        dialog!!.dismiss()
        if (data.code == HttpStatus.Success){
            // A successful non-empty page is appended and paging moves on.
            if (data.biz != null && data.biz!!.size > 0){
                mData!!.addAll(data.biz!!)
                adapter!!.notifyDataSetChanged()
                findViewById<SwipeRecyclerView>(R.id.msgRecycler).loadMoreFinish(false, true)
                index++
            }else
                findViewById<SwipeRecyclerView>(R.id.msgRecycler).loadMoreFinish(false, false)
        } else findViewById<SwipeRecyclerView>(R.id.msgRecycler).loadMoreFinish(false, true)
    }

    /**
     * Sends the given ids with USER_ID; the result arrives in updateMsgState.
     */
    internal fun updateMsg(notifyId:MutableList<Int>){
        val message = MessageDto(notifyId,USER_ID)
        val requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8")
            ,Gson().toJson(message))
        mPresenter?.updateMsgState(requestBody)
    }

    override fun updateMsgState(data: HttpResult<Any>) {
        if (data.code == HttpStatus.Success){
            // Marks every loaded row read in place, including rows that were already read.
            if (isDeleteAll){
                for (dto in mData!!){
                    dto.isRead = true
                }
                adapter!!.notifyDataSetChanged()
            }else{
                // The range check skips a stale position, such as -1 or a row removed by a refresh
                // after the tap.
                if (currentPosition in mData!!.indices) {
                    mData!![currentPosition].isRead = true
                    adapter!!.notifyItemChanged(currentPosition)
                }
                currentPosition = -1
            }
        }else{
            // A failed bulk update changes nothing; a failed single update only clears the pending
            // position.
            if (!isDeleteAll)
                currentPosition = -1
        }
    }

    
    /**
     * Routes by typeId. Type 0 and unlisted types do nothing, and each route opens only when its
     * url is non-empty or its orderId is nonzero.
     */
    private fun itemClick(url: String, typeId: Int, orderId: Int){
        when(typeId){
            0 ->{
            }
            1 ->{   //webview
                if (url.isNotEmpty()){
                    ARouter.getInstance().build("/Push/WebView")
                        .withString("url",url)
                        .withInt("msgState",0)
                        .navigation()
                }
            }
            2,3 ->{
                if (orderId != 0){
                    ARouter.getInstance().build("/Todo/TodoReservation")
                        .withInt("id",orderId)
                        .withInt("msgState",0)
                        .navigation()
                }
            }

            // These types hand the url to the home route as pushUrl, without msgState.
            4,5,6,9,10 ->{
                if (url.isNotEmpty()){
                    ARouter.getInstance().build("/Home/main").withString("pushUrl",url).navigation()
                }
            }
            7 ->{
                if (orderId != 0){
                    ARouter.getInstance().build("/Order/SynthesizeOrder")
                        .withInt("orderId",orderId)
                        .withInt("msgState",0)
                        .navigation()
                }
            }
            // Opens the wash order detail with finPay set to false and msgState 0.
            8 ->{       //洗车订单
                if (orderId != 0){
                    ARouter.getInstance().build("/Order/WashDetail")
                        .withInt("washOrderId",orderId)
                        .withInt("msgState",0)
                        .withBoolean("finPay",false)
                        .navigation()
                }
            }
        }
    }
}
