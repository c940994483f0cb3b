/*
 * Runs the login screen: two text fields enable the login button, and a tap builds a JSON
 * StoreUserLoginDto and hands it to the presenter, which answers through loginSuccess,
 * loginFailure or showError. Account and session values live in properties delegated to Preference
 * by key; the screen reads them to prefill its fields and writes them after a successful login.
 * The loading dialog made in initView is shown before each request and dismissed in each of those
 * callbacks, so initView has to run before any login. After more than two failed logins a slider
 * check appears and must be completed before further attempts, and the gesture values are cleared.
 */
package com.renbera.sz.module_login.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.baselibs.utils.DeviceInfoUtil
import com.renbera.sz.baselibs.utils.NetWorkUtil
import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.baselibs.utils.StatusBarUtil
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.baselibs.widget.VerifySeekBar
import com.renbera.sz.module_login.R
import com.renbera.sz.module_login.bean.HttpResult
import com.renbera.sz.module_login.bean.StoreUserLoginDto
import com.renbera.sz.module_login.bean.StoreUserLoginResultDto
import com.renbera.sz.module_login.mvp.LoginContract
import com.renbera.sz.module_login.mvp.LoginPresenter

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody

import java.security.SecureRandom

class LoginActivity : BaseMvpActivity<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    /**
     * Holds whatever was in the password field at the last tap on the login button; start uses it
     * to prefill that field.
     */
    private var USER_PWD: String            by Preference("USER_PWD", "")
    /**
     * Overwritten by saveLoginInfo from the server result, read by loginSuccess to choose the next
     * screen, and set to false after the third failed login.
     */
    private var Flag_SetGesture : Boolean   by Preference("IF_SET_GESTURE", false)
    var Flag_GESTURE_PWD : String   by Preference("GESTURE_PWD", "")
    /**
     * Counts loginFailure calls on this activity instance only, since it is a plain field starting
     * at 0; once it passes 2 the click handler takes the slider-guarded branch.
     */
    private var errorTimes      : Int       = 0
    /**
     * True only after the slider was released at its maximum, and set back to false when it is
     * released short of it.
     */
    var verifyOpen      : Boolean   = false
    private var showPwd         : Boolean   = false
    private var loginMsg        : String?   = null
    private var dialog          : LoadingDialog? = null
    /**
     * initView compares this with two fixed values to preset the radio buttons, and the radio
     * listener overwrites it.
     */
    private var BASE_SERVER_URL : String by Preference("BASE_SERVER_URL", "http://203.0.113.10")

    private var REGISTRATION_ID : String         by Preference("REGISTRATION_ID", "")

    private var TOKEN           : String  by Preference("TOKEN", "")
    private var STORE_ID        : Int     by Preference("STORE_ID", 0)
    private var REFRESH_TOKEN   : String  by Preference("REFRESH_TOKEN", "")
    private var USER_NAME           : String  by Preference("USER_NAME", "")
    private var HEAD_IMG        : String  by Preference("HEAD_IMG", "")
    private var MOBILE          : String  by Preference("MOBILE", "")
    private var WX_OPEN_ID      : String  by Preference("WX_OPEN_ID", "")
    private var EMPLOYEE_ID     : Int     by Preference("EMPLOYEE_ID", 0)
    private var FULL_NAME       : String  by Preference("FULL_NAME", "")
    private var USER_ID         : Int     by Preference("USER_ID", 0)
    private var SUB_DB_ID       : Int     by Preference("SUB_DB_ID", 0)
    private var ROLE_ID         : Int     by Preference("ROLE_ID", 0)

    override fun attachLayoutRes(): Int {
        return R.layout.login_activity_login
    }

    override fun createPresenter(): LoginContract.Presenter = LoginPresenter()

    /**
     * saveLoginInfo has to run first, because it sets Flag_SetGesture from the server result that
     * the branch below reads; without a gesture the user is routed to /Global/SetGesture with
     * source 0.
     */
    override fun loginSuccess(data: StoreUserLoginResultDto) {
        dialog!!.dismiss()
        saveLoginInfo(data)
        if(Flag_SetGesture == true) {
            launchActivityRouter("/Home/main")
            finish()
        } else {
            ARouter.getInstance().
                build("/Global/SetGesture")
                .withInt("source", 0).navigation()
            finish()
        }
    }

    /**
     * The dialog is created in initView, so the non-null assertion throws if this is called before
     * that.
     */
    override fun showError(errorMsg: String) {
        super.showError(errorMsg)
        dialog!!.dismiss()
    }

    override fun initView() {
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE)
        super.initView()
        // The message is shown only when the extra is present; with no extra nothing is shown.
        intent.getStringExtra("LoginMsg") ?.let {
            loginMsg = intent.getStringExtra("LoginMsg")
            showMsg(loginMsg!!)
        }

        findViewById<TextView>(R.id.appName).text = "智修云"
        // The slider and its label stay hidden until loginFailure reveals them after the third
        // failure.
        findViewById<VerifySeekBar>(R.id.seekBar).visibility = View.GONE
        findViewById<TextView>(R.id.seekBarText).visibility = View.GONE

        // Created once and reused: every login attempt shows this same dialog, and every callback
        // dismisses it.
        dialog = LoadingDialog.showDialog(this@LoginActivity, "登陆中...", false)
        // The radio group is hidden, yet its checked state is still synced below from the stored
        // URL.
        findViewById<RadioGroup>(R.id.radioGroup).visibility = View.GONE
        // The button starts disabled; only the text watchers in initData enable it again.
        setAbnormal()

        // There is no else branch, so a stored URL matching neither value leaves both radio
        // buttons as they were.
        when {
            BASE_SERVER_URL.equals("http://203.0.113.10") -> {
                findViewById<RadioButton>(R.id.rbTest).isChecked = true
                findViewById<RadioButton>(R.id.rbProduct).isChecked = false
            }
            BASE_SERVER_URL.equals("https://api.example") -> {
                findViewById<RadioButton>(R.id.rbTest).isChecked = false
                findViewById<RadioButton>(R.id.rbProduct).isChecked = true
            }
        }

        // Attached after the checked states are set, so that setup does not fire this listener;
        // any later change stores the new URL, restarts /App/main with a cleared task and closes
        // this screen.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener (object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup, checkId: Int) {
                when (checkId) {
                    R.id.rbProduct -> {
                        BASE_SERVER_URL = "https://api.example"
                        ARouter.getInstance().build("/App/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
                        finish()
                    }
                    R.id.rbTest -> {
                        BASE_SERVER_URL = "http://203.0.113.10"
                        ARouter.getInstance().build("/App/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
                        finish()
                    }
                }
            }
        })
    }
    /**
     * Example: the first two failures only show a message; the third makes errorTimes 3, which
     * reveals the slider and clears the gesture values, and from then on start's click handler
     * requires verifyOpen.
     */
    override fun loginFailure(data: HttpResult<StoreUserLoginResultDto>) {
        errorTimes ++
        dialog!!.dismiss()
        // Falls back to a fixed message when the server result carries no text.
        if(data.msg.isNullOrEmpty())
            showDefaultMsg("登录失败,请重试")
        else
            showMsg(data.msg)
        if(errorTimes > 2) {
            findViewById<VerifySeekBar>(R.id.seekBar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.seekBarText).visibility = View.VISIBLE
            Flag_GESTURE_PWD = ""
            Flag_SetGesture = false
        }
    }
    /**
     * Enables the login button and gives it the active background and white text.
     */
    private fun setNormal() {
        findViewById<Button>(R.id.btnLogin).setBackgroundResource(R.drawable.base_button)
        findViewById<Button>(R.id.btnLogin).setTextColor(Color.parseColor("#ffffff"))
        findViewById<Button>(R.id.btnLogin).isEnabled = true
    }

    /**
     * Disables the login button and greys it out; paired with setNormal by the text watchers.
     */
    private fun setAbnormal() {
        findViewById<Button>(R.id.btnLogin).setBackgroundResource(R.drawable.unlogin_bg)
        findViewById<Button>(R.id.btnLogin).setTextColor(Color.parseColor("#999999"))
        findViewById<Button>(R.id.btnLogin).isEnabled = false
    }

    override fun initData() {

        // Each tap flips showPwd and switches the icon and the password field between its two
        // input type values.
        findViewById<ImageView>(R.id.login_see_pwd).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showPwd = !showPwd
                if(showPwd) {
                    findViewById<ImageView>(R.id.login_see_pwd).setImageResource(R.drawable.login_password_display)
                    findViewById<EditText>(R.id.login_pwd).inputType = 145
                } else {
                    findViewById<ImageView>(R.id.login_see_pwd).setImageResource(R.drawable.login_password_hiding)
                    findViewById<EditText>(R.id.login_pwd).inputType = 129
                }
            }
        })

        // Empties both fields and puts the password field back into its hidden state; removing the
        // drawable here is the only place the clear icon goes away.
        findViewById<ImageView>(R.id.login_del).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.login_user).setText("")
                findViewById<ImageView>(R.id.login_del).setImageDrawable(null)

                findViewById<EditText>(R.id.login_pwd).setText("")
                showPwd = false
                findViewById<ImageView>(R.id.login_see_pwd).setImageResource(R.drawable.login_password_hiding)
                findViewById<EditText>(R.id.login_pwd).inputType = 129
            }
        })

        // The button is disabled only while both fields are empty: for example, an empty user name
        // with password "a" still enables it, and the click handler then rejects the empty name.
        findViewById<EditText>(R.id.login_user).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s == null || s.isEmpty()) {
                    if(findViewById<EditText>(R.id.login_pwd).text.isNullOrEmpty())
                        setAbnormal()
                    else setNormal()
                } else {
                    setNormal()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The clear icon is set whenever the text is not empty, but emptying the text does not
            // remove it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!!.length > 0) {
                    findViewById<ImageView>(R.id.login_del).setImageResource(R.drawable.login_delete)
                }
            }
        })

        // Mirrors the user-name watcher with the fields swapped, so either field being filled
        // enables the button.
        findViewById<EditText>(R.id.login_pwd).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s == null || s.isEmpty()) {
                    if(findViewById<EditText>(R.id.login_user).text.isNullOrEmpty())
                        setAbnormal()
                    else setNormal()
                } else {
                    setNormal()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Any delete key event wipes the whole password and restores the hidden state; returning
        // false lets the event go on to the field.
        findViewById<EditText>(R.id.login_pwd).setOnKeyListener(object : View.OnKeyListener{
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    findViewById<EditText>(R.id.login_pwd).setText("")
                    showPwd = false
                    findViewById<ImageView>(R.id.login_see_pwd).setImageResource(R.drawable.login_password_hiding)
                    findViewById<EditText>(R.id.login_pwd).inputType = 129
                }
                return false
            }
        })

        findViewById<VerifySeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            // Resets the thumb and the prompt text each time a drag starts.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar!!.thumb = resources.getDrawable(R.drawable.sb_thumb)
                seekBar!!.thumbOffset = -1
                findViewById<TextView>(R.id.seekBarText).text = "请拖拽向右滑动"
                findViewById<TextView>(R.id.seekBarText).setTextColor(Color.parseColor("#AAAAAA"))
            }

            // A release short of the maximum snaps the slider back to 0 and clears verifyOpen;
            // only a release exactly at the maximum sets it.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if(seekBar!!.progress != seekBar!!.max) {
                    seekBar!!.progress = 0
                    seekBar!!.thumb = resources.getDrawable(R.drawable.sb_thumb)
                    seekBar!!.thumbOffset = -1
                    findViewById<TextView>(R.id.seekBarText).text = "请拖拽向右滑动"
                    findViewById<TextView>(R.id.seekBarText).setTextColor(Color.parseColor("#AAAAAA"))
                    verifyOpen = false
                }else {
                    findViewById<TextView>(R.id.seekBarText).text = "验证通过"
                    findViewById<TextView>(R.id.seekBarText).setTextColor(Color.WHITE)
                    seekBar!!.thumb = resources.getDrawable(R.drawable.sb_thumb_end)
                    seekBar!!.thumbOffset = 105
                    verifyOpen = true
                }
            }
        })
    }

    /**
     * Prefills both fields from the stored values, which fires the text watchers and so enables
     * the button.
     */
    override fun start() {
        if (!TextUtils.isEmpty(USER_NAME.trim())) {
            findViewById<EditText>(R.id.login_user).setText(USER_NAME.trim())
        }
        if (!TextUtils.isEmpty(USER_PWD.trim())) {
            findViewById<EditText>(R.id.login_pwd).setText(USER_PWD.trim())
        }

        findViewById<Button>(R.id.btnLogin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val userName = findViewById<EditText>(R.id.login_user).text.toString().trim()
                val passWord = findViewById<EditText>(R.id.login_pwd).text.toString().trim()
                // Stored before the empty checks, so even an empty password is saved.
                USER_PWD = passWord
                if (TextUtils.isEmpty(userName)) {
                    showDefaultMsg("账号不能为空")
                    return
                }
                if (TextUtils.isEmpty(passWord)) {
                    showDefaultMsg("密码不能为空")
                    return
                }
                // Up to two failures the request goes out without the slider; after that it needs
                // verifyOpen.
                if (errorTimes <= 2) {
                    if (NetWorkUtil.isConnected()) {
                        dialog!!.show()

                        // The user name is stored here before the request, while the slider branch
                        // below leaves it to saveLoginInfo.
                        USER_NAME = userName
                        // A new 16-character saltKey is generated for each attempt.
                        val saltKey     = generateRandomCode(16)
                        val loginType   = 0
                        val regId       = REGISTRATION_ID
                        val dataEntity  = DeviceInfoUtil.getDeviceInfo(this@LoginActivity!!)
                        val version     = AppUtil.getVerName(this@LoginActivity!!)

                        //登陆
                        val requestBody = FormBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(
                                StoreUserLoginDto(
                                    userName,
                                    passWord,
                                    saltKey,
                                    loginType,
                                    version,
                                    regId,
                                    dataEntity
                                )
                            )
                        )
                        // The request goes through the presenter, whose callbacks dismiss the
                        // dialog shown above.
                        mPresenter?.let {
                            it.login(requestBody)
                        }
                    } else {
                        showMsg("网络无法连接")
                        return
                    }
                } else {
                    // Without a passed slider check only a prompt is shown and no request is made.
                    if(verifyOpen) {
                        if (NetWorkUtil.isConnected()) {
                            dialog!!.show()

                            val saltKey     = generateRandomCode(16)
                            val loginType   = 0
                            // Unlike the first branch, an empty REGISTRATION_ID is replaced by the
                            // device id here.
                            val regId       = if (REGISTRATION_ID.isEmpty())
                                DeviceInfoUtil.getDeviceId(this@LoginActivity!!) else REGISTRATION_ID
                            val dataEntity  = DeviceInfoUtil.getDeviceInfo(this@LoginActivity!!)
                            val version     = AppUtil.getVerName(this@LoginActivity!!)
                            //1: 需要滑动一次了
                            //登陆
                            val requestBody = FormBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                Gson().toJson(
                                    StoreUserLoginDto(
                                        userName,
                                        passWord,
                                        saltKey,
                                        loginType,
                                        version,
                                        regId,
                                        dataEntity
                                    )
                                )
                            )
                            mPresenter?.let {
                                it.login(requestBody)
                            }
                        } else {
                            showMsg("网络无法连接")
                            return
                        }
                    } else
                        showDefaultMsg("请先滑动验证条！")
                }
            }
        })
    }

    /**
     * Starts an Intent for the class of the given activity object and then finishes this screen.
     */
    private fun lunchActivityOriginal(activity: AppCompatActivity) {
        val intent: Intent = Intent(this@LoginActivity, activity.javaClass)
        this@LoginActivity.startActivity(intent)
        this@LoginActivity.finish()
    }

    /**
     * Each of the length characters is chosen by SecureRandom.nextInt(62), which gives an index
     * from 0 to 61 into the 62-character alphabet; length 16 gives 16 characters, and length 0
     * makes the range 0..-1 empty, so an empty string is returned.
     */
    fun generateRandomCode(length: Int): String {
        val random = SecureRandom()
        val sb = StringBuffer()
        for (i in 0..length - 1) {
            val number =
                random.nextInt(62)// 0--61
            sb.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"[number])// 给定的字符串中找到第number个字母
        }
        return sb.toString()
    }

    /**
     * Navigates to the given route without finishing this screen; loginSuccess calls finish
     * itself.
     */
    private fun launchActivityRouter(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    /**
     * 保存登陆成功后拿到的个人信息
     */
    private fun saveLoginInfo(data: StoreUserLoginResultDto) {
        // Every field is written, and null ones fall back to 0, an empty string or false, so
        // values from an earlier login are always overwritten rather than kept.
        STORE_ID = data.storeId ?: 0
        EMPLOYEE_ID = data.employeeId ?: 0
        TOKEN = data.token ?: ""

        USER_NAME = data.username ?: ""
        HEAD_IMG = data.headImg ?: ""
        MOBILE = data.mobile ?: ""
        WX_OPEN_ID = data.wxOpenId ?: ""
        FULL_NAME = data.fullName ?: ""

        REFRESH_TOKEN = data.refreshToken ?: ""
        // loginSuccess reads this right after the call to choose between the home screen and
        // setting a gesture.
        Flag_SetGesture = data.isSetGesturePassWord ?: false

        USER_ID = data.userId ?: 0
        SUB_DB_ID = data.subDbId ?: 0
        ROLE_ID = data.roleId ?: 0
    }
}
