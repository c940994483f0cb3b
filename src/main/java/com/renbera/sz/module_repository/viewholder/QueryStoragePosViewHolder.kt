/*
 * Caches the name text and the clickable row layout for one storage position in a list, looked up
 * once when the holder is built.
 */
package com.renbera.sz.module_repository.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.sz.module_repository.R

class QueryStoragePosViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
    var storagePosName:TextView = itemView.findViewById(R.id.storagePosName)
    var storagePosLayout:RelativeLayout = itemView.findViewById(R.id.storagePosLayout)
}
