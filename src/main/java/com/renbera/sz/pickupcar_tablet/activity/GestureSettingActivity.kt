/*
 * Runs a settings screen with two switches, one enabling gesture-password protection and one for
 * showing the gesture, both backed by stored preferences. start() loads the stored flags into the
 * switches before attaching listeners. Switching protection on opens the set-gesture screen, while
 * switching it off or tapping the gesture row first asks for verification through a screen that
 * returns a result. onActivityResult applies or rolls back the change based on that result, and
 * onRestart syncs the switch again after the set-gesture screen closes. AIMED_AT records which
 * action a pending verification is for.
 */
package com.renbera.sz.pickupcar_tablet.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.pickupcar_tablet.R
import com.renbera.sz.pickupcar_tablet.bean.GesturePasswordResultDto
import com.renbera.sz.pickupcar_tablet.mvp.contract.GestureSettingContract
import com.renbera.sz.pickupcar_tablet.mvp.presenter.GestureSettingPresenter
import com.zcw.togglebutton.ToggleButton

class GestureSettingActivity:BaseMvpActivity<GestureSettingContract.View,GestureSettingContract.Presenter>(),
    GestureSettingContract.View {
    /**
     * Set after a failed verification for switching off and cleared after a successful one; while
     * set, switching on only detaches the listener and does not open the set-gesture screen.
     */
    private var backFalse = false
    /**
     * Marks that the set-gesture screen was opened from the switch, so onRestart knows to sync the
     * switch once, then clears it.
     */
    private var waitingSetGesture = false
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.mainTitle).setText("手势密码设置")
        findViewById<TextView>(R.id.mainMenu).visibility = View.GONE
        findViewById<FrameLayout>(R.id.mainReturn).setOnClickListener {
            finish()
        }
    }
    private var USER_NAME by Preference("USER_NAME", "")
    /**
     * Stored protection flag, read by start and onRestart and cleared by goWhere when protection
     * is switched off.
     */
    private var Flag_SetGesture by Preference("IF_SET_GESTURE", false)
    var Flag_ShowGesture by Preference("IF_SHOW_GESTURE", true)
    private var GESTURE_PWD by Preference("GESTURE_PWD", "")
    /**
     * Request code used to pick out verification results in onActivityResult.
     */
    var REQUEST_VERIFY_GESTURE = 0x1234

    /**
     * 0 means the pending verification is for switching protection off, 1 means it is for changing
     * the gesture; it is also passed to the verification screen.
     */
    var AIMED_AT = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Verification results are always handled; one without data or RESULT_OK counts as a
        // failed verification.
        if (null != data || requestCode == REQUEST_VERIFY_GESTURE) {
            if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_VERIFY_GESTURE) {
                if (requestCode == REQUEST_VERIFY_GESTURE) {
                    data?.getBooleanExtra("verifyStatus", false)
                    //获取验证结果
                    val verifyStatus = resultCode == Activity.RESULT_OK && data?.getBooleanExtra("verifyStatus", false) == true
                    if (verifyStatus) {
                        backFalse = false
                        goWhere()
                        findViewById<ToggleButton>(R.id.useGesture).setOnToggleChanged(openOrCloseListener)
                    } else {
                        // After a failed attempt to switch off, the switch is reset to the stored
                        // flag. The listener is detached at this point, so these toggles start
                        // nothing.
                        if (AIMED_AT==0){
                            backFalse = true
                            if (Flag_SetGesture) {
                                findViewById<ToggleButton>(R.id.useGesture).toggleOn()
                                // Registers the same gesture-row handler that start sets up.
                                findViewById<FrameLayout>(R.id.gestureLayout).setOnClickListener {
                                    AIMED_AT = 1
                                    ARouter.getInstance().build("/Global/VerifyGesture").withInt("AIMED_AT", AIMED_AT)
                                        .navigation(this, REQUEST_VERIFY_GESTURE)
                                }
                            } else {
                                findViewById<ToggleButton>(R.id.useGesture).toggleOff()
                            }
                        }
                        // The listener is attached again after either outcome.
                        findViewById<ToggleButton>(R.id.useGesture).setOnToggleChanged(openOrCloseListener)
                        Toast.makeText(this,"手势密码验证不通过或未验证，无法进行相关操作",Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    private val openOrCloseListener = object: ToggleButton.OnToggleChanged{
        override fun onToggle(on: Boolean) {
            if (on) {
                if (!backFalse){
                    waitingSetGesture = true
                    ARouter.getInstance().build("/Global/SetGesture").withInt("source", 1).navigation()
                }
                // Detached before any result arrives so that the toggleOn/toggleOff calls in
                // onActivityResult and goWhere do not re-enter this listener; it is attached again
                // once a verification result comes back or the set-gesture screen returns.
                findViewById<ToggleButton>(R.id.useGesture).setOnToggleChanged(null)
            } else {
                // The switch already shows off, but nothing is stored until verification succeeds
                // in onActivityResult.
                AIMED_AT = 0
                ARouter.getInstance().build("/Global/VerifyGesture").withInt("AIMED_AT", AIMED_AT)
                    .navigation(this@GestureSettingActivity, REQUEST_VERIFY_GESTURE)
                findViewById<ToggleButton>(R.id.useGesture).setOnToggleChanged(null)
            }

        }

    }

    /**
     * Carries out the action that the successful verification was for, as chosen by AIMED_AT.
     */
    private fun goWhere(){
        when (AIMED_AT) {
            0 -> {
                // Switching protection off also resets the show flag and its switch to on.
                Flag_ShowGesture = true
                findViewById<ToggleButton>(R.id.showGesture).toggleOn()
                Flag_SetGesture = false
                findViewById<ToggleButton>(R.id.useGesture).toggleOff()

            }
            1 -> ARouter.getInstance().build("/Global/SetGesture").withInt("source", 1).navigation()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is read again here, so the switch shows whatever is now stored.
        if (waitingSetGesture) {
            waitingSetGesture = false
            if (Flag_SetGesture) {
                findViewById<ToggleButton>(R.id.useGesture).toggleOn()
            } else {
                findViewById<ToggleButton>(R.id.useGesture).toggleOff()
            }
            findViewById<ToggleButton>(R.id.useGesture).setOnToggleChanged(openOrCloseListener)
        }
    }

    override fun clearGesture(data: GesturePasswordResultDto) {
    }

    override fun createPresenter(): GestureSettingContract.Presenter {
        return GestureSettingPresenter()
    }

    override fun start() {
        if (Flag_SetGesture) {
            findViewById<ToggleButton>(R.id.useGesture).toggleOn()
            findViewById<FrameLayout>(R.id.gestureLayout).setOnClickListener {
                AIMED_AT = 1
                ARouter.getInstance().build("/Global/VerifyGesture").withInt("AIMED_AT", AIMED_AT)
                    .navigation(this, REQUEST_VERIFY_GESTURE)
            }
        } else {
            findViewById<ToggleButton>(R.id.useGesture).toggleOff()
        }
        if (Flag_ShowGesture) {
            findViewById<ToggleButton>(R.id.showGesture).toggleOn()
        } else {
            findViewById<ToggleButton>(R.id.showGesture).toggleOff()
        }

        // Attached only after the initial toggleOn/toggleOff calls, so loading the stored state
        // does not open any screen.
        findViewById<ToggleButton>(R.id.useGesture).setOnToggleChanged(openOrCloseListener)
        // The show switch writes its flag directly and needs no verification.
        findViewById<ToggleButton>(R.id.showGesture).setOnToggleChanged {
            Flag_ShowGesture = it
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_gesture_setting
    }
}
