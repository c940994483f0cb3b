/*
 * A yes/no dialog that, on the yes button, resets the stored login, gesture-lock and car-selection
 * values and sends the user to the login route in a fresh task. The constructor inflates the tips
 * layout, fills its three texts, sizes the window and shows itself, so callers only construct it.
 * Each field reads and writes through the Preference delegate under the quoted key.
 */
package com.renbera.sz.baselibs.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.utils.Preference
import org.jetbrains.anko.dimen

class ExitDialog(activity: Activity, msg:String, yesTxt: String, noTxt: String): Dialog(activity,R.style.DialogTheme){
    private var v: View? =  View.inflate(activity, R.layout.dialog_tips, null)
    private var Flag_SetGesture: Boolean by Preference("IF_SET_GESTURE", false)
    private var GESTURE_PWD: String by Preference("GESTURE_PWD", "")
    private var TOKEN: String by Preference("TOKEN", "")
    private var STORE_ID: Int by Preference("STORE_ID", 0)
    private var USER_NAME: String by Preference("USER_NAME", "")
    private var HEAD_IMG: String by Preference("HEAD_IMG", "")
    private var MOBILE: String by Preference("MOBILE", "")//登录用户手机号
    private var WX_OPEN_ID: String? by Preference("WX_OPEN_ID", "")
    private var EMPLOYEE_ID: Int by Preference("EMPLOYEE_ID", 0)//id ----employee_id
    private var FULL_NAME: String? by Preference("FULL_NAME", "")
    /**
     * The key is "BRAND_NAME", not the field name, so other code reading this value must use that
     * key; CAR_YEAR likewise uses "CAR_YEAR_NAME".
     */
    private var CAR_BRAND_NAME: String? by Preference("BRAND_NAME", "")
    private var CAR_SERIES: String? by Preference("CAR_SERIES", "")//车系
    private var CAR_YEAR: String? by Preference("CAR_YEAR_NAME", "")//年款
    private var CAR_MODEL: String? by Preference("CAR_MODEL", "")//车型
    private var BRAND_ID: Int by Preference("BRAND_ID", 0)//品牌ID
    private var CARLINE_ID: Int by Preference("CARLINE_ID", 0)//车系ID
    private var MODEL_ID: Int by Preference("MODEL_ID", 0 )//车型ID
    private var TEMP_CAR_NO: String? by Preference("TEMP_CAR_NO", "")//临时车牌号
    private var REFRESH_TOKEN: String? by Preference("REFRESH_TOKEN", "")//刷新token

    /**
     * Property initializers run before this block in declaration order, so v is already inflated
     * when it is passed to setContentView.
     */
    init {
        setContentView(v!!)
        setCanceledOnTouchOutside(true)
        setCancelable(false)
        initView(activity,msg,yesTxt,noTxt)
        val window = getWindow()!!
        window.setGravity(Gravity.CENTER)
        // Both sizes come from dimension resources, which Anko's dimen turns into pixels for the
        // current screen.
        window.setLayout(activity.dimen(R.dimen.qb_px_882), activity.dimen(R.dimen.qb_px_434))
        show()
    }

    private fun initView(activity: Activity, msg: String, yesTxt: String, noTxt: String) {
        findViewById<TextView>(R.id.tipMsg).text = msg
        findViewById<TextView>(R.id.tipYes).text = yesTxt
        findViewById<TextView>(R.id.tipNo).text = noTxt

        // Reset values are written back as the type's default, "" or 0, not removed, so they match
        // the delegate defaults.
        this.findViewById<TextView>(R.id.tipYes).setOnClickListener(View.OnClickListener {
            dismiss()
            TOKEN  = ""
            STORE_ID  = 0
            USER_NAME  = ""
            HEAD_IMG  = ""
            MOBILE  = ""//登录用户手机号
            WX_OPEN_ID  = ""
            EMPLOYEE_ID  = 0//id ----employee_id
            Flag_SetGesture  = false
            GESTURE_PWD  = ""
            FULL_NAME  = ""
            CAR_BRAND_NAME = ""
            CAR_SERIES = ""//车系
            CAR_YEAR = ""//年款
            CAR_MODEL = ""//车型
            BRAND_ID = 0//品牌ID
            CARLINE_ID = 0//车系ID
            MODEL_ID = 0//车型ID
            TEMP_CAR_NO = ""//临时车牌号
            REFRESH_TOKEN = ""//刷新token

            // NEW_TASK plus CLEAR_TASK empties the back stack, so Back from the login screen
            // cannot reach screens opened while logged in.
            ARouter.getInstance().build("/Login/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
            activity.finish()
        })
        // The no button only closes the dialog and leaves every stored value as it was.
        this.findViewById<TextView>(R.id.tipNo).setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }

}
