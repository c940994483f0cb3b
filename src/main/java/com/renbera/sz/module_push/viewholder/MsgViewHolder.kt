/*
 * Holds the views of one message row, each looked up once when the holder is built so binding code
 * can set them directly.
 */
package com.renbera.sz.module_push.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_push.R

class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each property has a non-null type, so Kotlin throws during construction if the row layout
     * lacks any of these ids.
     */
    var rl_msg: LinearLayout = itemView.findViewById(R.id.rl_msg)
    var tv_type: TextView = itemView.findViewById(R.id.tv_type)
    var tv_content: TextView = itemView.findViewById(R.id.tv_content)
    var tv_date: TextView = itemView.findViewById(R.id.tv_date)
    var iv_read: ImageView = itemView.findViewById(R.id.iv_read)
    var view_divider: View = itemView.findViewById(R.id.view_divider)
}
