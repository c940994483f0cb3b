/*
 * Holds the views of one picture cell: the image, a delete frame, and an upload progress bar with
 * its enclosing frame. Each is found by id once, when the holder is created.
 */
package com.renbera.sz.module_car.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_car.R

class CheckPicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var picture = itemView.findViewById<ImageView>(R.id.picture)
    var delPic = itemView.findViewById<FrameLayout>(R.id.delPic)
    var uploadProgress = itemView.findViewById<ProgressBar>(R.id.uploadProgress)
    var progressLayout = itemView.findViewById<FrameLayout>(R.id.progressLayout)

}
