/*
 * Receives JPush results for tag, tag-check, alias and mobile-number operations. It passes each
 * one straight to the base JPushMessageReceiver and adds no handling of its own.
 */
package com.renbera.sz.pickupcar_tablet.jpush

import android.content.Context

import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

/**
 *@describe 标签、别名、手机号等操作结果回调
 */
class KwMessageReceiver : JPushMessageReceiver() {

    /**
     * Each of the four overrides only calls super, so behaviour matches the base class.
     */
    override fun onTagOperatorResult(context: Context?, msg: JPushMessage?) {
        super.onTagOperatorResult(context, msg)
    }

    override fun onCheckTagOperatorResult(context: Context?, msg: JPushMessage?) {
        super.onCheckTagOperatorResult(context, msg)
    }

    override fun onAliasOperatorResult(context: Context?, msg: JPushMessage?) {
        super.onAliasOperatorResult(context, msg)
    }

    override fun onMobileNumberOperatorResult(context: Context?, msg: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, msg)
    }
}
