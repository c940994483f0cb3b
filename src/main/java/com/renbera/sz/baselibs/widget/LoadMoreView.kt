/*
 * Footer view for a SwipeRecyclerView that reflects the load-more state. The list calls
 * onWaitToLoadMore, onLoading, onLoadError and onLoadFinish, and each one sets the footer's
 * visibility, its spinner and its message. The listener passed to onWaitToLoadMore is kept, so a
 * tap on the footer can ask for the next page. The footer starts hidden and fills the list's
 * width.
 */
package com.renbera.sz.baselibs.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.renbera.sz.baselibs.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 我们自己的加载更多动画布局。
 */
class LoadMoreView(context: Context) : LinearLayout(context), SwipeRecyclerView.LoadMoreView,
    View.OnClickListener {

    private var mProgressBar: ProgressBar? = null
    private var mTvMessage: TextView? = null

    private var mLoadMoreListener: SwipeRecyclerView.LoadMoreListener? = null

    init {

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        gravity = Gravity.CENTER

        visibility = View.GONE
        // Converts 60dp to pixels and rounds to the nearest pixel. At density 2.0 this gives (120
        // + 0.5).toInt() = 120 px.
        minimumHeight = (60 * resources.displayMetrics.density + 0.5).toInt()

        // Inflates item_loading into this layout, so the lookups below find its progress_bar and
        // tv_message.
        LinearLayout.inflate(context, R.layout.item_loading, this)

        mProgressBar = findViewById<ProgressBar>(R.id.progress_bar)
        mTvMessage = findViewById<TextView>(R.id.tv_message)

        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Does nothing until onWaitToLoadMore has stored a listener.
        mLoadMoreListener?.onLoadMore()
    }

    override fun onWaitToLoadMore(loadMoreListener: SwipeRecyclerView.LoadMoreListener?) {
        this.mLoadMoreListener = loadMoreListener

        visibility = View.VISIBLE
        mProgressBar!!.visibility = View.GONE
        mTvMessage!!.visibility = View.VISIBLE
        mTvMessage!!.text = "点我加载更多"
    }

    override fun onLoading() {
        visibility = View.VISIBLE
        mProgressBar!!.visibility = View.VISIBLE
        mTvMessage!!.visibility = View.VISIBLE
        mTvMessage!!.text = "正在努力加载，请稍后"
    }

    override fun onLoadError(errorCode: Int, errorMessage: String?) {
        visibility = View.VISIBLE
        mProgressBar!!.visibility = View.GONE
        mTvMessage!!.visibility = View.VISIBLE
        // Shows the message the caller supplied; errorCode is not used.
        mTvMessage!!.text = errorMessage
    }

    override fun onLoadFinish(dataEmpty: Boolean, hasMore: Boolean) {
        if (!hasMore) {
            visibility = View.VISIBLE
            if (dataEmpty) {
                mProgressBar!!.visibility = View.GONE
                mTvMessage!!.visibility = View.VISIBLE
                mTvMessage!!.text = "没有更多数据啦"
            } else {
                mProgressBar!!.visibility = View.GONE
                mTvMessage!!.visibility = View.VISIBLE
                mTvMessage!!.text = "没有更多数据啦"
            }

        } else {
            // More pages remain, so the footer keeps its space but shows nothing until the next
            // state call.
            visibility = View.INVISIBLE
        }
    }
}
