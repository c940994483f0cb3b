/*
 * Handles JPush broadcasts. It stores any registration id a broadcast carries. For an opened
 * notification, and only while a login token exists, it routes the app by the notification's
 * typeId. openNotification reads typeId, orderId, messageId and url from the JSON extras. When
 * AppUtil.isProcessExist reports true for the current pid, it navigates with ARouter and then
 * marks the message read through AppRetrofit. Otherwise it hands the same fields to /App/main. In
 * both cases Key_SkipGesture is then set to true.
 */
package com.renbera.sz.pickupcar_tablet.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.global.Global
import com.renbera.sz.baselibs.http.exception.ExceptionHandle
import com.renbera.sz.baselibs.rx.SchedulerUtils
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_push.bean.MessageDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body

/**
 * @describe 极光推送registerId变化广播接收者
 *
 */
class JPushRegisterReceiver : BroadcastReceiver() {
    /**
     * Stored under key REGISTRATION_ID with an empty-string default. It is rewritten by every
     * broadcast whose extras include a registration id, whatever the action.
     */
    private var REGISTRATION_ID: String by Preference("REGISTRATION_ID", "")
    /**
     * Defaults to false. It becomes true once an opened notification has been handled by either
     * branch.
     */
    private var Key_SkipGesture: Boolean by Preference("Key_SkipGesture", false)
    /**
     * Sent inside MessageDto when marking a message read. The default of 0 applies if nothing was
     * stored.
     */
    private var USER_ID: Int by Preference("USER_ID", 0)

    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle = intent!!.extras
        val registerId = bundle!!.getString(JPushInterface.EXTRA_REGISTRATION_ID)
        val extras = bundle.getString(JPushInterface.EXTRA_EXTRA)
        if (registerId != null)
            REGISTRATION_ID = registerId

        // Only the notification-opened action leads to routing. Other actions only update
        // REGISTRATION_ID when an id is present.
        if (intent.action == "cn.jpush.android.intent.NOTIFICATION_OPENED") {

            // A null or empty token means no one is logged in, so the tap is ignored.
            val token = Global.TOKEN
            //token不为空，已经登录
            if (token != null && token.isNotEmpty())
                openNotification(context, extras)
        }

    }

    /**
     * 打开通知
     *
     * @param context
     * @param extras
     */
    private fun openNotification(context: Context?, extras: String?) {
        try {
            // Any exception from here on is caught and logged below, and Key_SkipGesture is left
            // unchanged. This includes extras that are not valid JSON and bad escapes in url.
            val jsonObject = JSONObject(extras)
            val typeId = jsonObject.optInt("typeId")//消息类型
            // optInt yields 0 for a missing typeId, so such a notification returns with no
            // navigation, no read mark and no Key_SkipGesture.
            if (typeId == 0)
                return
            // Also 0 when absent. The routes pass it under different extra names: id, orderId or
            // washOrderId.
            val orderId = jsonObject.optInt("orderId")//ID  工单ID    代办ID
            val msgId = jsonObject.optInt("messageId")//消息主键ID
            val url = jsonObject.optString("url")//h5模板地址
            if (AppUtil.isProcessExist(context!!, android.os.Process.myPid())) {
                // A typeId not matched below navigates nowhere but still reaches the read mark.
                when (typeId) {

                    //跳转WebView
                    1 -> {
                        // msgState 1 is passed to every route in this when except /Home/main.
                        ARouter.getInstance()
                            .build("/Push/WebView")
                            .withString("url", unescape(url))
                            .withInt("msgState", 1)
                            .navigation()
                    }
                    2, 3 ->
                        //前往待办
                            ARouter.getInstance()
                                .build("/Todo/TodoReservation")
                                .withInt("id", orderId)
                                .withInt("msgState", 1)
                                .navigation()

                    7 ->
                        //跳到综合订单
                            ARouter.getInstance()
                                .build("/Order/SynthesizeOrder")
                                .withInt("orderId", orderId)
                                .withInt("msgState", 1)
                                .navigation()
                    8 ->
                        //跳到洗车订单详情
                            ARouter.getInstance()
                                .build("/Order/WashDetail")
                                .withInt("washOrderId", orderId)
                                .withInt("msgState", 1)
                                .withBoolean("finPay", false)
                                .navigation()

                    // When url is empty, nothing opens here, yet the message is still marked read.
                    9, 10, 4, 5, 6-> {
                        //跳转首页 显示url
                        if (url.isNotEmpty())
                            ARouter.getInstance()
                                .build("/Home/main")
                                .withString("pushUrl", unescape(url))
                                .navigation()
                    }
                }
                //修改消息状态   已读
                updateMessageState(context!!, msgId)
            } else {
                // On this branch the raw fields go to /App/main, and no read mark is sent.
                ARouter.getInstance()
                    .build("/App/main")
                    .withInt("typeId", typeId)
                    .withInt("orderId", orderId)
                    .withString("url", unescape(url))
                    .navigation()
            }
            Key_SkipGesture = true

        } catch (e: Exception) {
            Log.e("JPushRegisterReceiver", "openNotification failed", e)
        }

    }

    /**
     * URL解码
     *
     * @param src
     * @return
     * @throws UnsupportedEncodingException
     */
    @Throws(UnsupportedEncodingException::class)
    fun unescape(src: String): String {
        // Decodes a %25 escape twice: "a%2520b" becomes "a%20b" and then "a b". URLDecoder also
        // turns + into a space.
        return URLDecoder.decode(src.replace("%25", "%"), "utf-8")//先把%25还原为%再解码
    }


    /**
     * Wraps the single id in a list together with USER_ID as a MessageDto, and posts its Gson JSON
     * with an application/json media type.
     */
    fun updateMessageState(context: Context, id: Int) {
        val list = mutableListOf<Int>()
        list.add(id)
        val messageDto = MessageDto(list, USER_ID)
        val gSon = Gson()
        val body: RequestBody = FormBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            gSon.toJson(messageDto)
        )
        updateMsgState(body)
    }

    /**
     * The Disposable returned by subscribe is not kept, so nothing cancels the call. Errors are
     * passed to ExceptionHandle.handleException.
     */
    fun updateMsgState(@Body body: RequestBody) {
        AppRetrofit.service
            .updateMsgState(body = body)
            .compose(SchedulerUtils.ioToMain())
            .subscribe({ result ->
                if (result != null) {
                    when (result.code) {
                        1 -> {
                        }

                        else -> {
                        }
                    }
                }

            }, { e ->
                ExceptionHandle.handleException(e)
            })
    }


}
