package com.renbera.sz.baselibs.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.baselibs.utils.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sets the layout from attachLayoutRes, then runs initView, initData and start in that order.
 * While created it is registered with EventBus unless useEventBus returns false; events arrive in
 * onMessageEvent on the main thread.
 */
abstract class BaseActivity : AppCompatActivity() {

    val rxPermissions: RxPermissions by lazy { RxPermissions(this) }

    /** This activity as a Context (wash order screens). */
    val mContext: Context
        get() = this

    /** findViewById for the wash order screens. */
    fun <T : View> findView(id: Int): T = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
        start()
    }

    abstract fun attachLayoutRes(): Int

    abstract fun initView()

    open fun initData() {
    }

    abstract fun start()

    open fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {
    }

    fun setStatusBarColor(color: Int) {
        StatusBarUtil.setColorNoTranslucent(this, color)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
