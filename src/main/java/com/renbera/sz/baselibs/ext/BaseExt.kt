/*
 * Extension and top-level helpers for logging under the caller's class name, showing KwToast
 * messages and white-text Snackbars from activities or fragments, and launching an activity once
 * permissions are granted. The fragment helpers go through the fragment's host activity.
 * RxPermissions is tied to the AppCompatActivity that is passed in.
 */
package com.renbera.sz.baselibs.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.renbera.sz.baselibs.R
import com.renbera.sz.baselibs.utils.LogUtil
import com.renbera.sz.baselibs.widget.KwToast
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * The tag is the receiver's runtime class simple name, so each caller logs under its own class;
 * null content is sent as blank text.
 */
fun Any.loge(content: String?) {
    LogUtil.e(
        this.javaClass.simpleName ?: "appuser",
        content ?: ""
    )
}

fun Fragment.showToast(content: String) {
    // If the fragment is detached, activity is null and a null context is handed to KwToast.
    KwToast(this@showToast.activity?.applicationContext, content).show()
}

fun Context.showToast(content: String) {
    KwToast(this@showToast, content).show()
}

/**
 * On the JVM this signature would match Context.showToast, which compiles to a static method
 * taking a Context and a String, so JvmName keeps the two apart.
 */
@JvmName("showToastIn")
fun showToast(context: Context?, content: String) {
    KwToast(context, content).show()
}

@JvmName("showToastIn")
fun showToast(fragment: Fragment, content: String) {
    fragment.showToast(content)
}

fun Activity.showSnackMsg(msg: String) {
    val snackbar = Snackbar.make(this.window.decorView, msg, Snackbar.LENGTH_SHORT)
    val view = snackbar.view
    // snackbar_text is the Material Snackbar's message view; only its text colour is changed, to
    // white.
    val textView: TextView = view.findViewById(R.id.snackbar_text)
    textView.setTextColor(ContextCompat.getColor(this, R.color.white))
    snackbar.show()
}

fun Fragment.showSnackMsg(msg: String) {
    // Without a host activity there is no decorView to attach to, so the message is dropped; the
    // later !! rely on this check.
    if (this.activity != null) {
        val snackbar = Snackbar.make(this.activity!!.window.decorView, msg, Snackbar.LENGTH_SHORT)
        val view = snackbar.view
        val textView: TextView = view.findViewById(R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(this.activity!!, R.color.white))
        snackbar.show()
    }
}

fun checkPermissionAndLaunch(activity: AppCompatActivity, target: Activity) {
    val rxPermissions = RxPermissions(activity)
    // requestEachCombined emits one combined result, granted only if camera and both storage
    // permissions are all granted.
    rxPermissions
        .requestEachCombined(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        .subscribe { permission ->
            //判断权限是否通过
            if (permission.granted) {
                // Only target's class is used; a new instance of that activity is started from
                // activity, not target itself.
                val intent = Intent(activity, target.javaClass)
                activity.startActivity(intent)
            } else {
                val tst = KwToast(activity, "授予未权限")
                tst.show()
            }
        }
}
