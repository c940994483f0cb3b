/*
 * A confirm-style modal dialog that shows a repository name and collects a new storage position
 * name. Confirming with non-blank text posts a "createRepoPos" MessageEvent on the default
 * EventBus carrying the trimmed name, and posting does not dismiss the dialog.
 */
package com.renbera.sz.module_repository.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.renbera.sz.baselibs.R.dimen.qb_px_472
import com.renbera.sz.baselibs.R.dimen.qb_px_882
import com.renbera.sz.baselibs.event.MessageEvent
import com.renbera.sz.module_repository.R
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dimen

class NewStoragePosDialog (context:Context,repoName:String)
    :Dialog(context,R.style.DialogTheme){
    private val v = View.inflate(context, R.layout.dialog_new_pos,null)

    init {
        // The layout must be set before initView, because the dialog's findViewById searches this
        // content view.
        setContentView(v!!)

        // Outside taps and back presses are both ignored, so only the tipNo button closes the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView(context,repoName)

        val window = window
        window!!.setGravity(Gravity.CENTER)

        // Anko's dimen resolves the dimension resources to pixel sizes.
        val width = context.dimen(qb_px_882)
        val height = context.dimen(qb_px_472)

        window.setLayout(width,height)
    }


    private fun initView(context: Context, repoName:String) {

        val repositoryName = this.findViewById<TextView>(R.id.repositoryName)
        repositoryName.text = repoName

        this.findViewById<TextView>(R.id.tipYes).setOnClickListener {
            val repoPositionName = findViewById<EditText>(R.id.repoPositionName).text
            // An empty or whitespace-only field only shows a toast.
            if (repoPositionName.isNullOrBlank()) {
                Toast.makeText(context, "请填写仓位名称", Toast.LENGTH_SHORT).show()
            } else {
                // The field is read again and trimmed, so "  A1 " is sent as "A1".
                EventBus.getDefault().post(MessageEvent("createRepoPos", findViewById<EditText>(R.id.repoPositionName).text.toString().trim()))
            }
        }
        this.findViewById<TextView>(R.id.tipNo).setOnClickListener {
            dismiss()
        }

    }


}
