/*
 * Full-screen viewer that shows one image, taken from the photoPath extra, loaded into a single
 * ImageView with Glide. The back button closes it.
 */
package com.renbera.sz.module_order.synthesize.activity

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.renbera.sz.module_order.R

class PhotoShowActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise the framework throws,
        // so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_photo_show)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.photo_show_back).setOnClickListener(PhotoShowBackClickListener(this))
    }

    private fun initData() {
        // This is null when the photoPath extra is absent.
        val path = intent.getStringExtra("photoPath")
        Glide.with(this).load(path).into(findViewById<ImageView>(R.id.photo_show_image))
    }

}
