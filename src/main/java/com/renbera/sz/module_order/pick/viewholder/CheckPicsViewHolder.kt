/*
 * Caches the views of one check-picture row, found by id once at construction: the picture, a
 * delete frame, an upload progress bar and a progress layout. A missing id fails construction,
 * since every field is non-null.
 */
package com.renbera.sz.module_order.pick.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_order.R

class CheckPicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var picture: ImageView = itemView.findViewById(R.id.picture)
    var delPic: FrameLayout = itemView.findViewById(R.id.delPic)
    var uploadProgress: ProgressBar = itemView.findViewById(R.id.uploadProgress)
    var progressLayout: FrameLayout = itemView.findViewById(R.id.progressLayout)
}
