/*
 * Opens UserInfoActivity with the fragment's user info in the "userInfo" extra. If there is no
 * user info, it shows a toast instead.
 */
package com.renbera.sz.pickupcar_tablet.fragment

import android.content.Intent
import android.view.View
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.pickupcar_tablet.activity.UserInfoActivity
import java.io.Serializable

internal class UserInfoClickListener(
    private val fragment: MeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.userInfoDto == null) {
            KwToast(
                fragment.context, "无用户信息"
            ).show()
        } else {
            val userInfoActivity: Intent =
                Intent(fragment.activity!!, UserInfoActivity().javaClass)
            // The cast throws if the DTO's class does not implement Serializable.
            userInfoActivity.putExtra("userInfo", fragment.userInfoDto as Serializable)
            fragment.startActivity(userInfoActivity)
        }
    }
}
