/*
 * Shows pickup photos as tiles half the screen wide whose height follows each image's stored
 * width-to-height scale, and opens a full-size PhotoView dialog on tap. setPicData swaps in the
 * new list, then setImageScale measures any image with a zero scale through Glide, stores the
 * ratio on its ReceivingCarImage and refreshes the list so onBindViewHolder can size the tile.
 */
package com.renbera.sz.module_order.pick.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.ReceivingCarImage
import com.renbera.sz.module_car.view.DisplayUtils
import com.renbera.sz.module_order.pick.viewholder.PickPicsViewHolder

/**
 * 取货拍照 适配器
 */
class PickPicsAdapter(private val context: Activity, private var data: MutableList<ReceivingCarImage>) : RecyclerView.Adapter<PickPicsViewHolder>() {

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, then
     * starts measuring the scales.
     */
    fun setPicData(data: List<ReceivingCarImage>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
        setImageScale()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PickPicsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pick_pics, null)
        return PickPicsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PickPicsViewHolder, position: Int) {
        if (data[position] == null) {
            return
        }
        if (data[position].picUrl == null) {
            holder.pickPic!!.visibility = View.GONE
        } else {
            holder.pickPic!!.visibility = View.VISIBLE
            val receivingCarImage = data[position]
            val layoutParams = holder.pickPic!!.layoutParams
            // Two columns with a gap: on a 1080px screen at 3x density this gives 540 - 24 =
            // 516px.
            layoutParams.width = DisplayUtils.getScreenWidth(context)/2 - DisplayUtils.dp2px (context,8f)
            // With no scale known yet, the tile keeps the layout's height, which also avoids
            // dividing by zero.
            if (receivingCarImage.scale == null || receivingCarImage.scale as Float == 0f) {
            } else {
                // A 516px wide tile with scale 1.5 gets a height of 344px.
                val height = layoutParams.width / receivingCarImage.scale as Float
                layoutParams.height = height.toInt()
            }
            Glide.with(context).load(data[position].picUrl).transition(DrawableTransitionOptions().crossFade()).into(holder.pickPic!!)
            holder.pickPic!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val photoViewDialog = LayoutInflater.from(context).inflate(R.layout.photo_view_dialog, null)
                    val dialog = ViewPhotoDialog(context, 0, 0, photoViewDialog, R.style.DialogTheme)
                    dialog.setOnCancelListener { di -> dialog.dismiss() }
                    dialog.setCanceledOnTouchOutside(true)
                    val photoView = photoViewDialog.findViewById<PhotoView>(R.id.photo_view)
                    photoView.setOnClickListener { v1 ->
                        dialog.dismiss()
                    }
                    // The dialog is shown only when there is a URL to load into it.
                    if (!data[position].picUrl!!.isNullOrEmpty()) {
                        Glide.with(context).load(data[position].picUrl).into(photoView)
                        dialog.show()
                    }
                }
            })
        }
    }

    override fun onViewRecycled(holder: PickPicsViewHolder) {
        // Clearing the Glide request stops a late load for an old item from landing in the reused
        // view.
        Glide.with(context).clear(holder.pickPic!!)
        super.onViewRecycled(holder)
    }

    /**
     * 根据图片宽高设置比例
     */
    private fun setImageScale() {
        // Items that already have a scale just refresh the list, while zero-scale items refresh
        // once their image has loaded.
        for (im in data) {
            if (im.scale == 0f) {
                // 加载图片获取宽高比例
                Glide.with(context).load(im.picUrl).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // A 1200 by 800 image gives 1.5, which onBindViewHolder divides the tile
                        // width by.
                        val scale = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                        im.scale = scale
                        notifyDataSetChanged()
                    }
                })
            } else {
                notifyDataSetChanged()
            }
        }
    }
}
