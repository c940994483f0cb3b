/*
 * Shows a gesture-unlock screen for the stored user and sends each drawn pattern to the server
 * through the presenter, going to the home route on success or back to login after repeated
 * failures. GestureActivity is at once the lock view's listener, the click handler and the MVP
 * view: onComplete feeds verifyGesture, and the reply comes back through verifyGesture(data) or
 * showError. One counter, times, tracks failed attempts across both callbacks, and many
 * Preference-backed fields hold the session that launchLogin wipes. The loading dialog created in
 * start is shown before each request and dismissed in the callbacks, so start must run before any
 * request is made.
 */
package com.renbera.sz.module_login.gesture

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jakehan.jakecustomgesture.listener.OnGestureLockListener
import com.jakehan.jakecustomgesture.view.GestureLockView
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.StatusBarUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_login.R
import com.renbera.sz.module_login.bean.GesturePasswordDto
import com.renbera.sz.module_login.bean.GesturePasswordResultDto
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.bean.LoginOutDto
import com.renbera.sz.module_login.gesture.mvp.contract.GestureContract
import com.renbera.sz.module_login.gesture.mvp.presenter.GesturePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.login_activity_gesture.*
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.textColor

class GestureActivity : BaseMvpActivity<GestureContract.View, GestureContract.Presenter>(), GestureContract.View, OnGestureLockListener, View.OnClickListener{
    override fun attachLayoutRes(): Int = R.layout.login_activity_gesture

    override fun initView() {
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE)
        super.initView()
    }

    override fun createPresenter(): GestureContract.Presenter = GesturePresenter()

    /**
     * Wires this activity as the lock listener and click handler. The lock view's path display and
     * animation follow Flag_ShowGesture. The shared dialog is created here, so the request methods
     * and callbacks depend on this having run.
     */
    override fun start() {
        setView()
        gestureLock.setGestureLockListener(this)
        forgetPwd.setOnClickListener(this)
        otherMethod.setOnClickListener(this)
        gestureLock.setShowPath(Flag_ShowGesture)
        gestureLock.setUseAnim(Flag_ShowGesture)
        dialog = LoadingDialog.showDialog(this, "加载中...", false)
    }

    /**
     * Patterns are verified only while times is below 6. Since times starts at 1 and rises once
     * per failure, that allows attempts 1 through 5. Otherwise the stored gesture and its flag are
     * cleared and login opens. A null or empty result is ignored and not counted.
     */
    override fun onComplete(result: String?) {
        if (times<6){
            if (!result.isNullOrEmpty()){
                verifyGesture(result)
            }
        }else{
            Flag_GESTURE_PWD = ""
            Flag_SetGesture = false
            launchLogin()
        }

    }

    /**
     * Uses the same "GESTURE_PWD" key as GESTURE_PWD below, so clearing either one resets the same
     * stored value.
     */
    var Flag_GESTURE_PWD: String by Preference("GESTURE_PWD", "")

    private fun launchHome(){
        ARouter.getInstance().build("/Home/main").navigation()
        finish()
    }
    /**
     * Resets every session field listed here to its default and turns gesture path display back
     * on. It then opens the login route with CLEAR_TASK and NEW_TASK so the existing back stack is
     * dropped, and finishes this screen.
     */
    private fun launchLogin(){
        TOKEN = default_
        STORE_ID = 0
        USER_ID = 0
        SUB_DB_ID = 0
        ROLE_ID = 0
        HEAD_IMG = default_
        MOBILE = default_
        WX_OPEN_ID = default_
        EMPLOYEE_ID = 0
        Flag_ShowGesture = true
        Flag_SetGesture = false
        GESTURE_PWD = default_
        FULL_NAME = default_
        CAR_BRAND_NAME = default_
        CAR_SERIES = default_
        CAR_YEAR = default_
        CAR_MODEL = default_
        BRAND_ID = 0
        CARLINE_ID = 0
        MODEL_ID = 0
        TEMP_CAR_NO = default_
        REFRESH_TOKEN = default_
        ARouter.getInstance().build("/Login/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        finish()
    }
    /**
     * While drawing, the tip is hidden and the account area is shown. The tip colour goes back to
     * black so a red failure message from the last try does not carry over.
     */
    override fun onStarted() {
        gestureTip.visibility = View.GONE
        accountArea.visibility = View.VISIBLE
        gestureTip.textColor = Color.parseColor("#000000")
    }

    override fun onProgress(progress: String?) {
        gestureTip.visibility = View.GONE
        accountArea.visibility = View.VISIBLE
    }

    override fun onClick(v: View?){
        when{
            // v!! throws if the click arrives with a null view.
            v!!.id==R.id.forgetPwd->{
                    Flag_SetGesture = false
                    Flag_GESTURE_PWD = ""
                launchLogin()
            }
            // Logs out on the server with the user id and registration id. The outcome arrives in
            // loginOut, which dismisses the dialog.
            v.id==R.id.otherMethod->{
                val loginOutDto = LoginOutDto(
                        USER_ID,
                        REGISTRATION_ID
                )
                // Gson turns the DTO into JSON, and the body is labelled with a UTF-8 JSON media
                // type.
                val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(loginOutDto))
                dialog?.show()
                mPresenter?.loginOut(body)
            }
        }
    }

    /**
     * Without a connection, only a message is shown and the attempt is not counted. Otherwise the
     * tip replaces the account area and the user name and pattern are sent as JSON. The reply
     * arrives in verifyGesture(data) or showError.
     */
    private fun verifyGesture(pwd: String?){
        if (NetWorkUtil.isConnected()){
            gestureTip.visibility = View.VISIBLE
            accountArea.visibility = View.GONE

            val verifyGesture = GesturePasswordDto(
                    USER_NAME,
                    pwd
            )
            val body: RequestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(verifyGesture))
            dialog?.show()
            mPresenter?.verifyGesture(body)
        }else{
            showMsg("网络无法连接,请重试")
        }
    }

    private var dialog: LoadingDialog? = null

    /**
     * Treats a request error as a failed attempt, the same as HttpStatus.Fail. Worked example: on
     * the first failure times is 1, the tip reports 5 - 1 = 4 chances left, and times becomes 2.
     * On the fifth failure it reports 0 and times becomes 6.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
        gestureLock.showErrorStatus()
        gestureTip.text = "手势不匹配，还有${5-times}次机会"
        gestureTip.textColor = Color.parseColor("#FF0000")
        times++
        Observable.timer(1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<Long> {
            override fun accept(l: Long) {
                gestureLock.clearView()
            }

        })
        // Checked after the increment, so the fifth failure (times going from 5 to 6) sends the
        // user to login without waiting for another pattern.
        if (times==6){
            Flag_GESTURE_PWD = ""
            Flag_SetGesture = false
            launchLogin()
        }
    }

    /**
     * Only HttpStatus.Success unlocks. Fail and any other code are counted as failed attempts,
     * exactly as in showError.
     */
    override fun verifyGesture(data: HttpResult<GesturePasswordResultDto>) {
        dialog?.dismiss()
        when(data.code){
            HttpStatus.Fail->{
                gestureLock.showErrorStatus()
                gestureTip.text = "手势不匹配，还有${5-times}次机会"
                gestureTip.textColor = Color.parseColor("#FF0000")
                times++
                Observable.timer(1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<Long> {
                    override fun accept(l: Long) {
                        gestureLock.clearView()
                    }

                })
                if (times==6){
                    Flag_GESTURE_PWD = ""
                    Flag_SetGesture = false
                    launchLogin()
                }
            }
            HttpStatus.Success->{
                gestureTip.text = "手势匹配"
                gestureTip.textColor = Color.parseColor("#000000")
                gestureTip.visibility = View.GONE
                accountArea.visibility = View.VISIBLE

                // Resets the counter before leaving for the home route.
                times = 1
                launchHome()
            }
            else->{
                gestureLock.showErrorStatus()
                gestureTip.text = "手势不匹配，还有${5-times}次机会"
                gestureTip.textColor = Color.parseColor("#FF0000")
                times++
                Observable.timer(1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Consumer<Long> {
                    override fun accept(l: Long) {
                        gestureLock.clearView()
                    }

                })
                if (times==6){
                    Flag_GESTURE_PWD = ""
                    Flag_SetGesture = false
                    launchLogin()
                }
            }
        }
    }

    /**
     * Only a success code wipes the session through launchLogin. On any other code the user stays
     * on this screen with a retry message.
     */
    override fun loginOut(data: HttpResult<Any>) {
        dialog?.run { this?.dismiss() }
        if (data.code==HttpStatus.Success) {
            launchLogin()
        }else{
            showMsg("登出失败，请重试")
        }
    }

    /**
     * Value that launchLogin writes into the string session fields.
     */
    private var default_ = ""
    /**
     * Cleared on every path that sends the user back to login from this screen.
     */
    var Flag_SetGesture: Boolean by Preference("IF_SET_GESTURE", false)
    private var USER_NAME: String? by Preference("USER_NAME", "")
    private var FULL_NAME: String? by Preference("FULL_NAME", "")
    private var CAR_BRAND_NAME: String? by Preference("BRAND_NAME", "")
    private var CAR_SERIES: String? by Preference("CAR_SERIES", "")
    private var CAR_YEAR: String? by Preference("CAR_YEAR_NAME", "")
    private var CAR_MODEL: String? by Preference("CAR_MODEL", "")
    private var GESTURE_PWD: String? by Preference("GESTURE_PWD", "")
    private var REFRESH_TOKEN: String? by Preference("REFRESH_TOKEN", "")
    private var HEAD_IMG: String? by Preference("HEAD_IMG", "")
    private var TOKEN: String? by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var USER_ID: Int by Preference("USER_ID", 0)
    private var SUB_DB_ID: Int by Preference("SUB_DB_ID", 0)
    private var ROLE_ID: Int by Preference("ROLE_ID", 0)
    private var MOBILE: String? by Preference("MOBILE", "")
    private var WX_OPEN_ID: String? by Preference("WX_OPEN_ID", "")
    private var EMPLOYEE_ID: Int by Preference("EMPLOYEE_ID", 0)

    private var BRAND_ID: Int by Preference("BRAND_ID", 0)
    private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)
    private var MODEL_ID: Int by Preference("MODEL_ID", 0)
    private var TEMP_CAR_NO: String? by Preference("TEMP_CAR_NO", "")
    /**
     * Drives both path display and animation of the lock view in start. launchLogin sets it back
     * to true.
     */
    private var Flag_ShowGesture: Boolean by Preference("IF_SHOW_GESTURE", true)
    /**
     * Failed-attempt counter starting at 1, so that 5 - times gives the chances left after the
     * current failure.
     */
    private var times = 1
    private var REGISTRATION_ID: String? by Preference("REGISTRATION_ID", "")
    private var USER_PWD: String? by Preference("USER_PWD", "")
    /**
     * Shows the stored user name, plus the default account drawable when HEAD_IMG is null or
     * empty. Otherwise the image URL is HEAD_IMG prefixed with a base chosen per API host.
     */
    private fun setView(){
        userName.text = USER_NAME
        if (HEAD_IMG.isNullOrEmpty()){
            userImg.setImageResource(R.drawable.login_account)
        }else{

            // picks the image server that belongs to the configured API host
            when("https://inapi.shop.example"){
                "http://203.0.113.136"->{
                    val imageAddress = "http://res.test.shop.example$HEAD_IMG"
                    // Glide loads the image asynchronously into userImg, tied to this activity
                    // through with(this).
                    Glide.with(this).load(imageAddress).into(userImg)
                }
                "https://inapi.shop.example"->{
                    val imageAddress = "http://res.shop.example$HEAD_IMG"
                    Glide.with(this).load(imageAddress).into(userImg)
                }
                "https://v1.inapi.shop.example"->{
                    val imageAddress = "http://res.shop.example$HEAD_IMG"
                    Glide.with(this).load(imageAddress).into(userImg)
                }
                "https://v2.inapi.shop.example"->{
                    val imageAddress = "http://res.shop.example$HEAD_IMG"
                    Glide.with(this).load(imageAddress).into(userImg)
                }
                "http://192.168.1.64"->{
                    val imageAddress = "http://192.168.1.63:58211$HEAD_IMG"
                    Glide.with(this).load(imageAddress).into(userImg)
                }
                "http://api.dev.test.shop.example"->{
                    val imageAddress = "http://res.dev.test.shop.example:58211$HEAD_IMG"
                    Glide.with(this).load(imageAddress).into(userImg)
                }
            }
        }
    }

}
