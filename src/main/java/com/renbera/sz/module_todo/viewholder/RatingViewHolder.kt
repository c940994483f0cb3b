/*
 * Holds the question, rating bar, rank text and divider of one row, each found once in the
 * constructor.
 */
package com.renbera.sz.module_todo.viewholder

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_todo.R

class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * A missing id returns null, and assigning it to these non-null fields throws during
     * construction.
     */
    var question: TextView = itemView.findViewById<TextView>(R.id.question)
    var rating: RatingBar = itemView.findViewById<RatingBar>(R.id.rating)
    var rank: TextView = itemView.findViewById<TextView>(R.id.rank)
    var rateDiv: View = itemView.findViewById(R.id.rateDiv)
}
