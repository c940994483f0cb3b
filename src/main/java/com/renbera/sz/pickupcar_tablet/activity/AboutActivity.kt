/*
 * Shows the about screen. It sets a fixed header title, hides the header menu and makes the back
 * area close the screen. It also shows the app version name and opens the privacy policy or the
 * service agreement in a web page reached through a router path.
 */
package com.renbera.sz.pickupcar_tablet.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.renbera.sz.baselibs.utils.AppUtil
import com.renbera.sz.pickupcar_tablet.R

/**
 * @Package: com.renbera.sz.pickupcar_tablet
 * @ClassName: AboutActivity
 * @Description: 关于智修云
 */
class AboutActivity : AppCompatActivity() {

    // 隐私政策跳转方式：web
    private val privacyUrl = "http://help.example/System/HelpContentDetailPreView/26"
    // 服务协议跳转方式：web
    private val serviceUrl = "http://help.example/System/HelpContentDetailPreView/27"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val mainTitle = findViewById<TextView>(R.id.mainTitle)
        mainTitle.text = "关于智修云"
        val mainMenu = findViewById<TextView>(R.id.mainMenu)
        mainMenu.visibility = View.GONE
        val backLayout = findViewById<FrameLayout>(R.id.mainReturn)
        // Finishing only closes this screen and returns to the one that launched it, with no
        // result passed back.
        backLayout.setOnClickListener {finish()}

        // 初始化
        findViewById<TextView>(R.id.tv_version).text = "版本号：${AppUtil.getVerName(this)}"

        // 隐私政策跳转
        findViewById<TextView>(R.id.about_privacy_policy).setOnClickListener {
            // Both links go to the same "/Push/WebView" route and differ only in title and URL,
            // and both pass msgState as 0.
            ARouter.getInstance().build("/Push/WebView")
                .withString("title", "隐私政策")
                .withString("url", privacyUrl)
                .withInt("msgState", 0)
                .navigation()
        }

        // 服务协议跳转
        findViewById<TextView>(R.id.about_service_policy).setOnClickListener {
            // Keep this title paired with serviceUrl, or the page will show the wrong heading.
            ARouter.getInstance().build("/Push/WebView")
                .withString("title", "服务协议")
                .withString("url", serviceUrl)
                .withInt("msgState", 0)
                .navigation()
        }
    }
}
