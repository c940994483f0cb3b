/*
 * Shows inspection photos in a RecyclerView and uploads each photo that still has a local path.
 * Binding a row draws the image from its url, wires delete and full-screen preview, and starts an
 * upload when path is non-empty and the photo is not already in uploading. Upload callbacks write
 * the returned address into url, clear path, delete the local file, and either refresh the holder
 * or ask for the row to be bound again if the holder has moved. Removed server addresses gather in
 * deleteUrls, read through deletePics; photoInfos points at the same list after each change; the
 * size listener gets the new count after deletions.
 */
package com.renbera.sz.module_car.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.http.HttpStatus
import com.renbera.sz.baselibs.upload.core.UploadRetrofitClient
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.baselibs.upload.set.UploadResponseCovert
import com.renbera.sz.baselibs.view.dialog.ViewPhotoDialog
import com.renbera.sz.baselibs.widget.KwToast
import com.renbera.sz.module_car.R
import com.renbera.sz.module_car.bean.CheckPhoto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.viewholder.CheckPicsViewHolder
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody

/**
 *  检车照片类型Adapter
 */
class CheckPicsAdapter(private val context: Context, private var data: MutableList<CheckPhoto>) : RecyclerView.Adapter<CheckPicsViewHolder?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckPicsViewHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_upload_pics, parent, false)
        return CheckPicsViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Runs for every bind, including rebinds after notifyDataSetChanged, so listeners are set
     * again each time and the upload guard below keeps one upload per photo.
     */
    override fun onBindViewHolder(holder: CheckPicsViewHolder, position: Int) {
        // Skips a null element without drawing anything or starting an upload.
        if (data[position] == null){
            return
        }
        val url = data[position].url
        // No url means the photo has no server address yet, so the picture stays hidden until an
        // upload fills it in.
        if (url == null){
            holder.picture!!.visibility = View.GONE
            // A recycled holder keeps the listeners of the row it showed before; a row still
            // uploading has none.
            holder.delPic!!.setOnClickListener(null)
            holder.itemView.setOnClickListener(null)
        }else{
            // Posted, so the progress views are hidden on a later turn of the main loop, after
            // this bind returns.
            Handler(Looper.getMainLooper()).post(Runnable {
                holder.uploadProgress!!.progress = 100
                holder.uploadProgress!!.visibility = View.GONE
                holder.progressLayout!!.visibility = View.GONE
            })
            photoInfos = data
            // The position from this bind is captured. With three rows, deleting row 1 removes
            // data[1], rebinds all rows and reports 2. setSizeListener must have been called
            // before any delete.
            holder.delPic!!.setOnClickListener {
                val url = data[position].url
                // Each server address is recorded only once, so the caller can remove it later.
                if (url?.isNotEmpty()!! && !deleteUrls.contains(url)){
                    deleteUrls.add(url!!)
                }
                data.remove(data[position])
                photoInfos = data
                notifyDataSetChanged()
                listener!!.onSizeChanged(itemCount)
            }
            holder.picture!!.visibility = View.VISIBLE
            Glide.with(context).load(data[position].url).into(holder.picture!!)
            // The preview reads url when tapped, so it shows the address current at that moment.
            holder.itemView.setOnClickListener {
                val photoView = LayoutInflater.from(context).inflate(R.layout.photo_view_dialog, null)
                val dialog = ViewPhotoDialog(context, 0, 0, photoView, R.style.DialogTheme)
                dialog.setOnCancelListener { dialog.dismiss() }
                dialog.setCanceledOnTouchOutside(true)
                val imageView = photoView.findViewById<PhotoView>(R.id.photo_view)
                imageView.setOnClickListener { dialog.dismiss() }
                val url1 = data[position].url!!
                if (url1.isNotEmpty()){
                    Glide.with(context).load(url1).into(imageView)
                    dialog.show()
                }
            }
        }
        // A non-empty path marks a local file that still has to be uploaded.
        val netUrl = data[position].path
        val photo = data[position]
        // A row bound again while its upload runs starts no second upload of the same file.
        if (!netUrl.isNullOrEmpty() && uploading.add(photo)){
            val url = File(netUrl)
            //检查站检查照片上传
            UploadRetrofitClient.getInstance().upLoadFile("https://upload.example/service/v1/ServiceRecord/FileUp", url, object : FileUploadObserver<ResponseBody?>() {
                override fun onUpLoadSuccess(responseBody: ResponseBody?) {
                    uploading.remove(photo)
                    // The row's index now: deleting an earlier photo during the upload moves it.
                    val position = data.indexOf(photo)
                    try {
                        // The TypeToken keeps the generic type HttpResult<FileUpResultDto?> so the
                        // parser can build the nested result.
                        val type = object : TypeToken<HttpResult<FileUpResultDto?>>() {}.type
                        val response = UploadResponseCovert.JSONTOBean(responseBody!!, type) as HttpResult<FileUpResultDto?>
                        // The row changes only when the code is Success and picUrl is non-empty;
                        // in every other case it keeps its upload look.
                        if (response.code == HttpStatus.Success){
                            val picUrl = response.biz!!.picUrl
                            if (!picUrl.isNullOrEmpty()){
                                data[position].url = picUrl
                                Handler(Looper.getMainLooper()).post(Runnable {
                                    holder.uploadProgress!!.progress = 100
                                    holder.uploadProgress!!.visibility = View.GONE
                                    holder.progressLayout!!.visibility = View.GONE

                                })
                                // Clearing path stops the next bind from uploading the same file
                                // again, because netUrl will then be empty.
                                data[position].path = ""
                                url.delete()
                                // A holder rebound to another row meanwhile is left alone; the
                                // row is drawn again where it shows now.
                                if (holder.adapterPosition != position){
                                    notifyItemChanged(position)
                                    return
                                }
                                // Draws the new address at once in this holder, without waiting
                                // for a rebind.
                                if (data[position].url != null){
                                    holder.picture!!.visibility = View.VISIBLE
                                    Glide.with(context).load(data[position].url).into(holder.picture!!)
                                }
                                photoInfos = data
                                // This replaces the delete action set during binding. It now
                                // records the new server address before removing the row.
                                holder.delPic!!.setOnClickListener {
                                    val url = data[position].url
                                    if (url?.isNotEmpty()!! && !deleteUrls.contains(url)){
                                        deleteUrls.add(url!!)
                                    }
                                    data.remove(data[position])
                                    photoInfos = data
                                    notifyDataSetChanged()
                                    listener!!.onSizeChanged(itemCount)
                                }
                            }
                            // This is set after any Success response, even one with no picUrl. The
                            // preview only opens when url is non-empty.
                            holder.itemView.setOnClickListener {
                                val photoView = LayoutInflater.from(context).inflate(R.layout.photo_view_dialog, null)
                                val dialog = ViewPhotoDialog(context, 0, 0, photoView, R.style.DialogTheme)
                                dialog.setOnCancelListener { dialog.dismiss() }
                                dialog.setCanceledOnTouchOutside(true)
                                val imageView = photoView.findViewById<PhotoView>(R.id.photo_view)
                                imageView.setOnClickListener { dialog.dismiss() }
                                val url1 = data[position].url!!
                                //取网络路径
                                if (url1.isNotEmpty()){
                                    Glide.with(context).load(url1).into(imageView)
                                    dialog.show()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                override fun onUpLoadFail(e: Throwable) {
                    // The photo leaves uploading first, so a later bind may upload it again.
                    uploading.remove(photo)
                    val position = data.indexOf(photo)
                    KwToast(context, "上传失败，点击重新上传").show()
                    CrashReport.postCatchedException(e)
                    // The row is looked up again by identity, like in the success callback.
                    if (holder.adapterPosition != position){
                        notifyItemChanged(position)
                        return
                    }
                    holder.progressLayout!!.visibility = View.GONE
                    holder.picture!!.setImageResource(R.drawable.reupload)
                    holder.picture!!.visibility = View.VISIBLE
                    // Tapping the retry image rebinds every row. This row still has a path and is
                    // no longer in uploading, so binding starts a new upload.
                    holder.picture!!.setOnClickListener {
                        notifyDataSetChanged()
                        listener!!.onSizeChanged(itemCount)
                    }
                    // A failed row has no server address, so deleting it adds nothing to
                    // deleteUrls.
                    holder.delPic!!.setOnClickListener {
                        data.remove(data[position])
                        photoInfos = data
                        notifyDataSetChanged()
                        listener!!.onSizeChanged(itemCount)
                    }
                }

                override fun onProgress(progress: Int) {
                    // Progress updates are posted so the views only change on the main thread.
                    Handler(Looper.getMainLooper()).post {
                        // At 100 the whole progress layout is hidden instead of showing a full
                        // bar.
                        if (progress == 100){
                            holder.progressLayout!!.visibility = View.GONE
                        }else{
                            holder.uploadProgress!!.progress = progress
                        }
                    }

                }
            })
        }
    }

    /**
     * Returns the same list object as deleteUrls, so the caller sees later additions.
     */
    val deletePics: MutableList<String>
        get() = deleteUrls
    /**
     * Set to the adapter's own list after binds and deletions, not to a copy.
     */
    var photoInfos: List<CheckPhoto>? = null
    private var viewHolder: CheckPicsViewHolder? = null
    //需要删除原来url的可以添加到此列表中
    private var deleteUrls: MutableList<String> = ArrayList()
    // Photos whose upload is running.
    private val uploading = HashSet<CheckPhoto>()
    //检车照片删除回调
    private var listener: SizeStateListener? = null

    public interface SizeStateListener{
        fun onSizeChanged(num: Int)
    }

    /**
     * Required before any delete or retry tap, because those handlers use listener!!.
     */
    fun setSizeListener(listener: SizeStateListener) {
        this.listener = listener
    }

    /**
     * Changes only the model. The caller must notify the adapter before the row shows the new
     * address.
     */
    fun setUrlWithPosition(position: Int,url:String?){
        data[position].url = url
    }

    /**
     * Clearing the Glide request stops a late load for the old row from landing in a recycled
     * holder.
     */
    override fun onViewRecycled(holder: CheckPicsViewHolder) {
        val requestManager = com.bumptech.glide.Glide.with(context)
        requestManager.clear(holder.picture!!)
        super.onViewRecycled(holder)
    }
}
