/*
 * Verifies a drawn gesture against the server and reports the outcome to the calling screen. The
 * gesture widget calls onComplete, which sends the pattern and the stored user name as a JSON body
 * to the presenter. The presenter answers through verifyGesture or showError. Every exit,
 * including the back key, uses RESULT_OK with a boolean "verifyStatus" extra, so the caller must
 * read the extra rather than the result code. All failure paths share retryTimes, and start must
 * run before any gesture because it creates the dialog and registers the listener.
 */
package com.renbera.sz.module_login.gesture

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent

import com.google.gson.Gson
import com.jakehan.jakecustomgesture.listener.OnGestureLockListener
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
import com.renbera.sz.module_login.gesture.mvp.contract.VerifyGestureContract
import com.renbera.sz.module_login.gesture.mvp.presenter.VerifyGesturePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_verify_gesture.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.jetbrains.anko.textColor

class VerifyGestureActivity : BaseMvpActivity<VerifyGestureContract.View, VerifyGestureContract.Presenter>(),
    VerifyGestureContract.View, OnGestureLockListener {
    private var dialog: LoadingDialog? = null
    //重试次数
    private var retryTimes: Int = 0
    //标记手势密码
    private var Flag_GESTURE_PWD by Preference("GESTURE_PWD", "")
    //标记设置手势密码是否完毕
    private var Flag_SetGesture by Preference("IF_SET_GESTURE", false)
    //标记是否显示密码轨迹
    private var Flag_ShowGesture by Preference("IF_SHOW_GESTURE", true)
    /**
     * Sent with each pattern. It defaults to an empty string when the preference was never
     * written.
     */
    private var USER_NAME by Preference("USER_NAME", "")
    override fun onProgress(progress: String?) {
    }

    /**
     * 手势验证完成回调
     */
    override fun onComplete(result: String?) {
        // Null or empty patterns are dropped, so no request is sent and no attempt is counted.
        if (!result.isNullOrEmpty()) {
            verifyGesture(result!!)
        }
    }

    override fun onStarted() {
        // Resets the tip to black because an earlier failure left it red.
        gestureTip.textColor = Color.parseColor("#000000")
    }

    override fun initView() {
        // 状态栏颜色修改
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE)
        super.initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back reports a failed verification instead of a cancel. Returning true consumes the key,
        // so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            intent.putExtra("verifyStatus", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun verifyGesture(pwd: String) {
        // When offline the method returns before the dialog and the request, and the attempt is
        // not counted.
        if (!NetWorkUtil.isConnected()) {
            showMsg("网络无法连接,请重试");
            return;
        }
        //发送网络请求进行手势验证
        val data = GesturePasswordDto(USER_NAME, pwd)
        // FormBody.create here builds a plain RequestBody whose content is the JSON text. It is
        // not a form-encoded body.
        val requestBody =
            FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data));
        // Both presenter callbacks dismiss this dialog.
        dialog?.show()
        mPresenter?.verifyGesture(requestBody)
    }

    override fun createPresenter(): VerifyGestureContract.Presenter {
        return VerifyGesturePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_verify_gesture
    }

    override fun start() {
        dialog = LoadingDialog.showDialog(this, "验证手势中...", false)
        gestureLock.setGestureLockListener(this)
        //是否展示手势
        gestureLock.setShowPath(Flag_ShowGesture)
        //是否渐变显示
        gestureLock.setUseAnim(Flag_ShowGesture)
    }

    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog?.dismiss()
        // A request error counts as a failed attempt, exactly like a wrong pattern.
        retryTimes++
        gestureLock.showErrorStatus();
        // After the first failure retryTimes is 1, so the tip shows 3 chances. After the fourth
        // failure it shows 0, and the screen then closes.
        gestureTip.text = "手势不匹配，还有${4 - retryTimes}次机会"
        gestureTip.textColor = Color.parseColor("#FF0000")
        // Clears the red pattern after one second, on the main thread, so the user sees the error
        // first.
        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            gestureLock.clearView()
        }
        // This check runs after the clear is scheduled, so on the fourth failure the activity
        // finishes with verifyStatus false.
        if (retryTimes > 3) {
            val intent = Intent()
            intent.putExtra("verifyStatus", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun verifyGesture(data: HttpResult<GesturePasswordResultDto>) {
        dialog?.dismiss()
        // Only HttpStatus.Success passes. Every other code takes a failure branch.
        when (data.code) {
            HttpStatus.Success -> {
                showMsg("手势密码正确")
                gestureTip.text = "手势匹配"
                gestureTip.textColor = Color.parseColor("#000000")
                val intent = Intent()
                intent.putExtra("verifyStatus", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            HttpStatus.Fail -> {
                retryTimes++
                showMsg("手势密码不正确,请重试")
                gestureLock.showErrorStatus();
                gestureTip.text = "手势不匹配，还有${4 - retryTimes}次机会"
                gestureTip.textColor = Color.parseColor("#FF0000")
                Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        gestureLock.clearView()
                    }
                // This close happens without a final message, unlike the else branch below.
                if (retryTimes > 3) {
                    val intent = Intent()
                    intent.putExtra("verifyStatus", false)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            else -> {
                retryTimes++
                showMsg("手势密码不正确,请重试")
                gestureLock.showErrorStatus();
                gestureTip.text = "手势不匹配，还有${4 - retryTimes}次机会"
                gestureTip.textColor = Color.parseColor("#FF0000")
                Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        gestureLock.clearView()
                    }
                if (retryTimes > 3) {
                    // Only the unexpected-code branch shows a final message before closing.
                    showMsg("手势密码多次验证失败")
                    val intent = Intent()
                    intent.putExtra("verifyStatus", false)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

}
