/*
 * Runs the security settings screen: it sets the title bar, hides its menu, and routes taps to
 * password change, gesture settings, logout or back. Each upper-case field is delegated to
 * Preference with its own key and default, so reads and writes here go through that delegate.
 * Logout resets most of these values, then opens LoginActivity in a cleared task. onResume reads
 * Flag_SetGesture, which gesture settings may change, to refresh the status label.
 */
package com.renbera.sz.pickupcar_tablet.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.renbera.sz.baselibs.utils.Preference
import com.renbera.sz.module_login.activity.LoginActivity
import com.renbera.sz.pickupcar_tablet.R

class SettingActivity : AppCompatActivity() {

    private var Flag_ShowGesture by Preference("IF_SHOW_GESTURE", true)
    private var Flag_SetGesture by Preference("IF_SET_GESTURE", false)
    private var GESTURE_PWD by Preference("GESTURE_PWD", "")
    private var TOKEN by Preference("TOKEN","")
    private var STORE_ID by Preference("STORE_ID",0)
    private var USER_NAME by Preference("USER_NAME","")
    private var HEAD_IMG by Preference("HEAD_IMG","")
    private var MOBILE by Preference("MOBILE","")
    private var WX_OPEN_ID by Preference("WX_OPEN_ID","")
    private var EMPLOYEE_ID by Preference("EMPLOYEE_ID",0)
    private var FULL_NAME by Preference("FULL_NAME","")
    /**
     * The key string does not always match the field name: CAR_BRAND_NAME uses "BRAND_NAME" and
     * CAR_YEAR uses "CAR_YEAR_NAME", so match other code by key, not by field name.
     */
    private var CAR_BRAND_NAME by Preference("BRAND_NAME","")
    private var CAR_SERIES by Preference("CAR_SERIES","")
    private var CAR_YEAR by Preference("CAR_YEAR_NAME","")
    private var CAR_MODEL by Preference("CAR_MODEL","")
    private var BRAND_ID by Preference("BRAND_ID",0)
    private var CARLINE_ID by Preference("CARLINE_ID",0)
    private var MODEL_ID by Preference("MODEL_ID",0)
    private var TEMP_CAR_NO by Preference("TEMP_CAR_NO","")
    private var REFRESH_TOKEN by Preference("REFRESH_TOKEN","")
    private var USER_ID by Preference("USER_ID",0)
    private var SUB_DB_ID by Preference("SUB_DB_ID",0)
    private var ROLE_ID by Preference("ROLE_ID",0)
    private var USER_PWD by Preference("USER_PWD","")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<TextView>(R.id.mainTitle).text = "安全设置"
        findViewById<TextView>(R.id.mainMenu).visibility = View.GONE

        findViewById<Button>(R.id.logOut).setOnClickListener (object: View.OnClickListener{
            override fun onClick(view: View?) {
                // Each assignment resets a session, profile, gesture or vehicle value to the same
                // default declared above it. USER_NAME and USER_PWD are not assigned here, so they
                // keep their values after logout.
                TOKEN = ""
                STORE_ID = 0
                USER_ID = 0
                SUB_DB_ID = 0
                ROLE_ID = 0
                HEAD_IMG = ""
                MOBILE = ""
                WX_OPEN_ID = ""
                EMPLOYEE_ID = 0
                Flag_SetGesture = false
                GESTURE_PWD = ""
                FULL_NAME = ""
                CAR_BRAND_NAME = ""
                CAR_SERIES = ""
                CAR_YEAR = ""
                CAR_MODEL = ""
                BRAND_ID = 0
                CARLINE_ID = 0

                MODEL_ID = 0

                TEMP_CAR_NO=""

                REFRESH_TOKEN=""
                // Flag_ShowGesture returns to its default true while Flag_SetGesture is set to
                // false, the same pair of values as the declared defaults.
                Flag_ShowGesture = true

                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back
                // from the login screen cannot reach screens that held the old session. finish()
                // then ends this screen as well.
                val intent = Intent(this@SettingActivity,LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK )
                startActivity(intent)
                finish()

            }
        })
        findViewById<FrameLayout>(R.id.mainReturn).setOnClickListener (object : View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }

        })
        findViewById<FrameLayout>(R.id.layoutChangePwd).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(this@SettingActivity,ChangePwdActivity().javaClass))
            }
        })
        findViewById<FrameLayout>(R.id.layoutGesturePwd).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(this@SettingActivity,GestureSettingActivity().javaClass))
            }
        })

    }

    // Read each time the screen shows, so a change made in gesture settings appears on return.
    override fun onResume() {
        super.onResume()
        // Only Flag_SetGesture decides the label; GESTURE_PWD is not checked.
        if (Flag_SetGesture){
            findViewById<TextView>(R.id.gestureStatus).text="已启用"
        }else{
            findViewById<TextView>(R.id.gestureStatus).text="未启用"
        }
    }
}
