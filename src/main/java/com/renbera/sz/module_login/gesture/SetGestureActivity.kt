/*
 * Runs the set-gesture-password screen, where the user draws a pattern twice and the matching
 * result is sent to the presenter as a JSON body. The fields times, tempPwd and finalPwd hold the
 * progress between the two drawings, and clear() resets all three. start() must run before any
 * gesture is finished, because it creates the loading dialog that onComplete dereferences with !!.
 * When the presenter's result comes back through setGesture, success sets the IF_SET_GESTURE
 * preference and routes to the home screen.
 */
package com.renbera.sz.module_login.gesture

import android.graphics.Color
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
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
import com.renbera.sz.module_login.gesture.mvp.contract.SetGestureContract
import com.renbera.sz.module_login.gesture.mvp.presenter.SetGesturePresenter

import kotlinx.android.synthetic.main.login_activity_set_gesture.*

import okhttp3.FormBody
import okhttp3.MediaType

import org.jetbrains.anko.textColor

class SetGestureActivity : BaseMvpActivity<SetGestureContract.View,SetGestureContract.Presenter>(),
    SetGestureContract.View,OnGestureLockListener, View.OnClickListener{

    /**
     * Each of these properties reads and writes through the Preference delegate, using the given
     * key and default value.
     */
    var Flag_SetGesture by Preference("IF_SET_GESTURE",false)
    var Flag_GESTURE_PWD by Preference("GESTURE_PWD","")
    var Flag_ShowGesture by Preference("IF_SHOW_GESTURE",true) //判断是否显示手势密码页的点到页
    private var TOKEN by Preference("TOKEN","")
    private var STORE_ID by Preference("STORE_ID",0)
    private var USER_NAME by Preference("USER_NAME","")

    private var finalPwd:String? = null
    private  var tempPwd:String? = null
    /**
     * Step counter for onComplete: 0 waits for the first drawing and 1 waits for the confirming
     * drawing.
     */
    var times = 0

    private var dialog: LoadingDialog?=null  //对话框

    /**
     * Read in start() from the "source" extra, which defaults to 0 when the extra is absent.
     */
    private var from = 0  //上个页面来源 0:用户登录  1：主页的设置手势密码

    /**
     * The gesture view calls this with the drawn pattern as a string. A result of three characters
     * or fewer is rejected and times drops back to 0. For example, a three-point pattern shows the
     * error text and makes the next drawing count as the first one again.
     */
    override fun onComplete(result: String?) {
        //确认两次手势一致后，接口保存手势密码
        if (result!!.length <=3) {
            findViewById<GestureLockView>(R.id.gestureLock).showErrorStatus()
            gestureTip.text = "请至少绘制四个点"
            gestureTip.textColor = Color.parseColor("#FF0000")
            times = 0
            return
        }
        // times only ever reaches 0 or 1 here, because it is incremented only in the first branch.
        when(times){
            0 -> {//记录第一次手势密码
                tempPwd = result
                times++
                btnRedraw.visibility = View.VISIBLE
                findViewById<GestureLockView>(R.id.gestureLock).clearView()
            }

            1 -> {//记录第二次手势密码
                finalPwd = result
                // On a mismatch times stays 1, so the next drawing is again compared against the
                // same first pattern.
                if (finalPwd==tempPwd){
                    gestureTip.text = "两次密码绘制一致"
                    gestureTip.textColor = Color.parseColor("#000000")
                    //判断当前网络状态
                    if(!NetWorkUtil.isConnected()){
                        // Going offline resets the flow, so the user has to draw both patterns
                        // again.
                        showMsg("网络无法连接,请重新设置")
                        clear()
                        return
                    }
                    val gestureBody = GesturePasswordDto(USER_NAME,finalPwd)
                    // The body pairs the stored user name with the pattern, serialized by Gson and
                    // sent with a JSON media type.
                    val body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(gestureBody))
                    dialog!!.show()
                    // The result arrives later in setGesture, which dismisses this dialog.
                    mPresenter?.setGesture(body)
                    // The drawing state is reset as soon as the request is sent, whatever the
                    // server answers.
                    clear()
                }else{//两次密码绘制不一致
                    findViewById<GestureLockView>(R.id.gestureLock).showErrorStatus()
                    gestureTip.text = "两次密码绘制不一致，请重新绘制"
                    gestureTip.textColor = Color.parseColor("#FF0000")
                }
            }
        }
    }

    override fun onStarted() {
        gestureTip.textColor = Color.parseColor("#000000")
    }

    override fun onProgress(progress: String?) {

    }

    //点击事件经 ClickFilterHook 切面过滤
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.btnRedraw ->{
                clear()
            }
            R.id.jumpStep ->{
                launchHome()
            }
        }
    }

    /**
     * Returns the screen to its first-drawing state: the counter is zeroed, both stored patterns
     * are emptied, the redraw button is hidden and the lock view is cleared.
     */
    private fun clear(){
        times = 0
        tempPwd = ""
        finalPwd = ""
        gestureTip.textColor = Color.parseColor("#000000")
        gestureTip.text = "请绘制手势密码"
        btnRedraw.visibility = View.GONE
        findViewById<GestureLockView>(R.id.gestureLock).clearView()
    }

    override fun createPresenter(): SetGestureContract.Presenter = SetGesturePresenter()

    override fun attachLayoutRes(): Int {
        return R.layout.login_activity_set_gesture
    }

    override fun start() {
        // A source of 0 shows the skip button, a source of 1 hides it, and any other value leaves
        // the button as the layout defines it.
        from = intent.getIntExtra("source",0)

        //再次绘制按钮设置为隐藏，首次绘制成功后，再展示
        btnRedraw.visibility = View.GONE

        jumpStep.setOnClickListener (this)
        btnRedraw.setOnClickListener(this)
        gestureLock.setGestureLockListener(this)

        Flag_ShowGesture
        when(from){
            //从登录页过来，显示跳过设置
            0 -> jumpStep.visibility = View.VISIBLE
            //从主页过来的，不显示跳过设置
            1 -> jumpStep.visibility = View.GONE
        }

        // The IF_SHOW_GESTURE preference defaults to true and controls both the visible path and
        // the animation.
        findViewById<GestureLockView>(R.id.gestureLock).setShowPath(Flag_ShowGesture)
        findViewById<GestureLockView>(R.id.gestureLock).setUseAnim(Flag_ShowGesture)
        //初始化对话框
        dialog = LoadingDialog.showDialog(this, "设置手势密码中...", false)
    }

    /**
     * Both the Fail code and any other code show the server message when it is present, or a
     * generic failure text otherwise. Only Success marks the gesture as set and leaves the screen.
     */
    override fun setGesture(data: HttpResult<GesturePasswordResultDto>) {
        dialog?.dismiss()

        when(data.code ){
            HttpStatus.Success ->{  //是否设置手势密码成功
                showMsg("手势密码设置成功！")
                Flag_SetGesture = true
                launchHome()
            }
            HttpStatus.Fail ->{
                if (data.msg.isNullOrEmpty())
                    showMsg("手势密码设置失败，请重试！")
                else{
                    showMsg(data.msg)
                }
            }
            else -> {  //其他情况,抛错误信息
                if (data.msg.isNullOrEmpty())
                    showMsg("手势密码设置失败，请重试！")
                else{
                    showMsg(data.msg)
                }
            }
        }
    }

    private fun launchHome() {
        // finish() follows navigation so that going back from home does not return to this screen.
        ARouter.getInstance().build("/Home/main").navigation()
        finish()
    }

    override fun initView() {
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE)
        super.initView()
    }

    /**
     * Transport errors show the same generic failure text and close the loading dialog.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        showMsg("手势密码设置失败，请重试！")
        dialog?.dismiss()
    }
}
