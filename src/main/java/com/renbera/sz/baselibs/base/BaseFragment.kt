package com.renbera.sz.baselibs.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renbera.sz.baselibs.event.MessageEvent
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Inflates attachLayoutRes, then runs initView and initData once the view exists. lazyLoad runs
 * once per view, when the view exists and the fragment is visible to the user (a ViewPager page
 * that is selected, or any fragment added outside a pager). While the view exists the fragment is
 * registered with EventBus unless useEventBus returns false.
 */
abstract class BaseFragment : Fragment() {

    private var isViewPrepare = false

    private var hasLoadData = false

    val rxPermissions: RxPermissions by lazy { RxPermissions(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(attachLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        isViewPrepare = true
        initView(view)
        initData()
        lazyLoadDataIfPrepared()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    private fun lazyLoadDataIfPrepared() {
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            hasLoadData = true
            lazyLoad()
        }
    }

    abstract fun attachLayoutRes(): Int

    abstract fun initView(view: View)

    open fun initData() {
    }

    abstract fun lazyLoad()

    open fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        isViewPrepare = false
        hasLoadData = false
    }
}
