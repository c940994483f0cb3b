/*
 * Shows a landscape signature pad and hands the drawn signature back to the calling screen as a
 * Base64 string. Confirm reads the SignView bitmap, scales it, encodes it with ImageUtil and
 * returns it with RESULT_OK before finishing. Reset clears the pad, and the back frame finishes
 * without setting a result. saveBitmap writes the pad's bitmap as a PNG under Constant.ROOT_PATH.
 */
package com.renbera.sz.module_order.common.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.utils.ImageUtil
import com.renbera.sz.baselibs.widget.SignView
import com.renbera.sz.module_order.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@Suppress("DEPRECATION")
class SignNameActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_sign_name)
        findViewById<FrameLayout>(R.id.orderReturn).setOnClickListener {
            this.finish()
        }

        val orderMenu = findViewById<TextView>(R.id.orderMenu)
        orderMenu.visibility = View.GONE
        val orderTitle = findViewById<TextView>(R.id.orderTitle)
        orderTitle.text = "客户签名"

        findViewById<Button>(R.id.btnReset).setOnClickListener {
            val signView = findViewById<SignView>(R.id.signView)
           signView.clear()
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            val signView = findViewById<SignView>(R.id.signView)
            // A signature is accepted only when the pad reports it was touched; otherwise a toast
            // asks the user to sign on the board and the screen stays open.
            if (signView.getTouched()) {
                val bitMap = findViewById<SignView>(R.id.signView).bitMap
                //创建一个新的缩放后的图片
                val bitmap = Bitmap.createScaledBitmap(bitMap, 480, 480, true)
                // The bitmap is forced to 480x480, so the pad's aspect ratio is not kept.
                val base64 = ImageUtil.bitmapToBase64(bitmap)
                val intent = Intent().apply {
                    // The caller reads the encoded signature from the result intent under the key
                    // "signImageBase64".
                    putExtra("signImageBase64", base64)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }else{
                showToast("请在画板上签名")
            }
        }
    }

    private fun saveBitmap() {
        val signView = findViewById<SignView>(R.id.signView)
        val bitMap = signView.bitMap
        // 将bitmap保存为文档
        val out = File(Constant.ROOT_PATH + "/RenbeRa/" + "/sign.png")
        try {
            val fs = FileOutputStream(out)
            // Android ignores the quality argument for PNG, which is lossless.
            bitMap.compress(Bitmap.CompressFormat.PNG, 100, fs)
            fs.flush()
            fs.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        } finally {
            // The bitmap is recycled whether or not the write succeeded.
            bitMap.recycle()
        }
    }

}
