/*
 * Shows pictures in a RecyclerView as tiles half the screen wide, with each tile's height
 * following its picture's width-to-height ratio, and opens a tapped picture in a zoomable dialog.
 * setPicData refills the list, then setImageScale loads any picture whose ratio is zero through
 * Glide, stores the measured ratio in that DataPic and refreshes the list. onBindViewHolder then
 * sizes each tile from that ratio. When a holder is recycled, its Glide request is cleared.
 */
package com.renbera.sz.module_car.adapter

import android.app.Activity
import android.content.DialogInterface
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
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.DataPic
import com.renbera.sz.module_car.view.DisplayUtils
import com.renbera.sz.module_car.viewholder.DataPicsViewHolder

/**
 *
 * @Description     : 图片 Adapter
 */
class  DataPicsAdapter(private val context: Activity, var data: MutableList<DataPic>) :
    RecyclerView.Adapter<DataPicsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataPicsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_data_pics,null)
        return DataPicsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * 改变照片的图片
     * @param data MutableList<DataPic>
     */
    fun setPicData(data: MutableList<DataPic>){
        // The same list object is cleared and refilled, so any outside reference to data sees the
        // new contents.
        this.data.clear()
        this.data.addAll(data)
        setImageScale()
    }

    override fun onBindViewHolder(holder: DataPicsViewHolder, position: Int) {
        if (data[position] == null) return
        // Entries without a URL stay in the list but their tile is hidden, so they take up no
        // space.
        if (data[position].url == null) {
            holder.dataPic!!.visibility = View.GONE
        }else{
            holder.dataPic!!.visibility = View.VISIBLE
            val pic = data[position]
            val lp = holder.dataPic!!.layoutParams
            // The tile width is half the screen minus 8dp. For example, a 1080px screen at density
            // 3 gives 540 - 24 = 516px.
            lp.width = DisplayUtils.getScreenWidth(context)/2 - DisplayUtils.dp2px(context,8f)
            if (pic.scale != null && pic.scale != 0f){
                // The scale is width divided by height, so a ratio of 1.5 on a 516px tile gives a
                // height of 344px.
                lp.height =( lp.width/pic.scale!!).toInt()
            } else {
                // A missing or zero ratio falls back to a fixed 120dp height until setImageScale
                // has measured the picture.
                lp.height = DisplayUtils.dp2px(context, 120f)
            }
            val builder =
                Glide.with(context).load(data[position].url).transition(DrawableTransitionOptions().crossFade())
            builder.into(holder.dataPic!!)
            //放大显示图片
            holder.dataPic!!.setOnClickListener{
                onPhotoClick(position)
            }
        }
    }

    override fun onViewRecycled(holder: DataPicsViewHolder) {
        val manager = Glide.with(context)
        // Clearing the request stops a pending load from landing in a view that is about to be
        // reused for another row.
        manager.clear(holder.dataPic!!)
        super.onViewRecycled(holder)

    }


    /**
     * 放大显示图片功能
     * @param position 被点击图片在集合中的索引
     */
    private fun onPhotoClick(position: Int) {
        //放大图片缩放
        var dia :ViewPhotoDialog? = null
        val photoView = LayoutInflater.from(context).inflate(R.layout.photo_view_dialog, null)
        dia = ViewPhotoDialog(context, 0, 0, photoView, R.style.DialogTheme)
        dia!!.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                dia!!.dismiss()
            }})
        dia!!.setCanceledOnTouchOutside(true)

        // 放大图片关闭
        val photoViewClose = photoView.findViewById(R.id.photo_view) as PhotoView
        photoViewClose.setOnClickListener{
            onPhotoViewClick(dia)
        }

        // The dialog is shown only for a non-empty URL; otherwise it is built but never displayed.
        if (data[position].url!!.isNotEmpty()){
            Glide.with(context).load(data[position].url).into(photoViewClose)
            dia!!.show()
        }
    }

    /**
     * 照片显示控件被点击
     */
    private  fun onPhotoViewClick(dia: ViewPhotoDialog?) {
        dia!!.dismiss()
    }


    private fun setImageScale() {
        for (pic in data){
            // Only a ratio of exactly 0 triggers a measuring load; a null ratio goes to the else
            // branch and just refreshes.
            if (pic.scale == 0f){
                Glide.with(context).load(pic.url).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // An 800x600 picture gives a ratio of about 1.333.
                        val scale = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                        pic.scale = scale
                        notifyDataSetChanged()
                    }

                })
            }else{
                notifyDataSetChanged()
            }
        }
    }
}
