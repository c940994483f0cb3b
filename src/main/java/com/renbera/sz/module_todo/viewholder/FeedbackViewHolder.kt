/*
 * Holds the views of one feedback row, looked up by id once when the holder is created so that
 * each bind can reuse them. Every property is non-null, so an id missing from the inflated layout
 * makes construction throw.
 */
package com.renbera.sz.module_todo.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_todo.R

class FeedbackViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var feedbackLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.feedbackLayout)
    var feedbackInfo: TextView = itemView.findViewById<TextView>(R.id.feedbackInfo)
    var feedbackType: TextView = itemView.findViewById<TextView>(R.id.feedbackType)
    var feedbackDate: TextView = itemView.findViewById<TextView>(R.id.feedbackDate)
    var feedbackState: TextView = itemView.findViewById<TextView>(R.id.feedbackState)
    var feedbackDiv: View = itemView.findViewById<View>(R.id.feedbackDiv)
}
