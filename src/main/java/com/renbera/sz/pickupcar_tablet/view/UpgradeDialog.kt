/*
 * Shows a fixed-size download progress dialog as soon as it is constructed; it cannot be cancelled
 * and is typed as an overlay window. The init block looks up the progress bar, the percentage text
 * and the cancel view in the inflated layout. Callers then push updates through setProgress, and
 * tapping cancel only dismisses the dialog.
 */
package com.renbera.sz.pickupcar_tablet.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.renbera.sz.pickupcar_tablet.R
import org.jetbrains.anko.dimen
import org.jetbrains.anko.find

class UpgradeDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    private var v: View? = View.inflate(context, R.layout.dialog_upgrade, null)
    var progressBar: ProgressBar? = null
    var downText: TextView? = null
    var cancel : TextView? = null

    init {
        setContentView(v!!)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.setGravity(Gravity.CENTER)
        val width = context.dimen(R.dimen.qb_px_868)
        val height = context.dimen(R.dimen.qb_px_468)
        window!!.setLayout(width, height)
        // The window type has to be set before show() adds the window. API 26 and later use
        // TYPE_APPLICATION_OVERLAY, and earlier levels use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else {
            window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }
        show()
        progressBar = v!!.find(R.id.downProgress)
        downText = v!!.find(R.id.downText)
        cancel = v!!.find(R.id.cancel)
        cancel!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Updates the bar and the label together; for example, 42 sets the progress to 42 and the text
     * to 已完成42%. The fields are non-null here because init assigns them.
     */
    fun setProgress(progress: Int) {
        progressBar!!.progress = progress
        downText!!.text = "已完成$progress%"
    }
}
