/*
 * Shows a list of check photos, loading each remote url into its row with Glide and uploading any
 * photo that still has a local path. Binding a row with a url also adds it to allPhotoInfos unless
 * an entry with the same url is already there. That same bind installs a delete handler and a
 * tap-to-preview dialog. A delete sets stateId to 1 on the matching allPhotoInfos entry, removes
 * the photo from data and reports the new count through SizeStateListener. Because that listener
 * is dereferenced with !!, setSizeListener has to be called before any delete or retry tap. Upload
 * callbacks write the returned url back into the photo, clear its path and either refresh its row
 * or update the holder directly.
 */
package com.renbera.sz.module_order.pick.adapter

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
import com.renbera.sz.module_order.R
import com.renbera.sz.module_order.bean.CheckPhoto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.pick.viewholder.CheckPicsViewHolder
import com.tencent.bugly.crashreport.CrashReport
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

/**
 * data is what the rows show, while allPhotoInfos keeps every photo bound with a url; deleted
 * photos leave data but stay in allPhotoInfos with stateId 1.
 */
class CheckPicsAdapter(private val context: Context, private var data: MutableList<CheckPhoto>, var allPhotoInfos: MutableList<CheckPhoto>) : RecyclerView.Adapter<CheckPicsViewHolder>() {

    private var listener: SizeStateListener? = null
    /**
     * Assigned the data list itself rather than a copy, so later changes to data show through
     * photoInfos too.
     */
    var photoInfos: List<CheckPhoto>? = null
    private var viewHolder: CheckPicsViewHolder? = null
    /**
     * Photos whose upload is running, so a rebind does not upload the same file again.
     */
    private val uploading = mutableSetOf<CheckPhoto>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckPicsViewHolder {
        return CheckPicsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_pics, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CheckPicsViewHolder, position: Int) {
        if (data[position] == null) {
            return
        }

        // A row without a url shows no picture, but an upload below can still start for it when it
        // has a local path.
        if (data[position].url == null) {
            holder.picture!!.visibility = View.GONE
            // A recycled holder still carries the listeners of the row it showed before.
            holder.delPic!!.setOnClickListener(null)
            holder.itemView.setOnClickListener(null)
        } else {
            // The progress views are hidden in a posted task, so the reset runs after this bind
            // has returned.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                holder.uploadProgress!!.progress = 100
                holder.uploadProgress!!.visibility = View.GONE
                holder.progressLayout!!.visibility = View.GONE
            }
            photoInfos = data
            // Matching is by url, not by object, so a different CheckPhoto with an equal url is
            // not added a second time.
            var isHave = false
            for (i in allPhotoInfos.indices) {
                if (allPhotoInfos[i].url == data[position].url) {
                    isHave = true
                }
            }
            if (isHave) {

            } else {
                allPhotoInfos.add(data[position])
            }
            // Each row's handlers capture the position from its bind, so the whole list is rebound
            // after a removal to give every row handlers with fresh positions; deleting row 1 of
            // [A, B, C] leaves [A, C], and the listener receives 2.
            holder.delPic!!.setOnClickListener {
                for (i in allPhotoInfos.indices){
                    if (allPhotoInfos[i].url == data[position].url) {
                        allPhotoInfos[i].stateId = 1
                        break
                    }
                }
                data.remove(data[position])
                photoInfos = data
                notifyDataSetChanged()
                listener!!.onSizeChanged(itemCount)
            }
            holder.picture!!.visibility = View.VISIBLE
            Glide.with(context).load(data[position].url).into(holder.picture!!)

            // The dialog closes on cancel, on a touch outside it or on a tap on the image, and it
            // is only shown when the url is non-empty.
            holder.itemView.setOnClickListener(View.OnClickListener {
                var dia: ViewPhotoDialog? = null
                val dialogView = LayoutInflater.from(context).inflate(R.layout.photo_view_dialog, null)
                dia = ViewPhotoDialog(context, 0, 0,
                        dialogView, R.style.DialogTheme)
                dia!!.setOnCancelListener { dia!!.dismiss() }
                dia!!.setCanceledOnTouchOutside(true)
                val photoView = dialogView.findViewById<PhotoView>(R.id.photo_view)
                photoView.setOnClickListener { dia!!.dismiss() }
                if (data[position].url!!.isNotEmpty()) {
                    Glide.with(context).load(data[position].url).into(photoView)
                    dia!!.show()
                }
            })
        }
        // A non-empty local path means the photo is not uploaded yet, so a bind starts its upload
        // while path stays set, even if url is already filled, unless one is already running.
        val photo = data[position]
        // add returns false when the photo is already in the set, so the check and the marking
        // happen in one step.
        if (photo.path?.isNotEmpty() == true && uploading.add(photo)) {
            //有本地路径的图片需要先上传
            val file = File(data[position].path!!)
            // The callbacks below use the holder from this bind, which may show a different row by
            // the time they run.
            UploadRetrofitClient.getInstance().upLoadFile("https://upload.example/service/v1/ServiceRecord/FileUp", file, object : FileUploadObserver<ResponseBody>() {
                override fun onUpLoadSuccess(responseBody: ResponseBody?) {
                    // The photo leaves the set first, so any later bind can start a new upload for
                    // it.
                    uploading.remove(photo)
                    // Rows move when an earlier photo is deleted during the upload, so the photo's
                    // row is looked up now; the reply of a photo deleted meanwhile is dropped.
                    val position = data.indexOf(photo)
                    if (position < 0) return
                    try {
                        // The TypeToken keeps the generic HttpResult type for parsing the reply
                        // body.
                        val type: Type = object : TypeToken<HttpResult<FileUpResultDto?>?>() {}.type
                        val result: HttpResult<FileUpResultDto?>? = UploadResponseCovert.JSONTOBean(responseBody!!, type) as HttpResult<FileUpResultDto?>
                        // Only a success code with a non-empty picUrl changes the photo; otherwise
                        // path stays set and a later bind uploads it again.
                        if (result?.code == HttpStatus.Success) {
                            if (result.biz!!.picUrl?.isNotEmpty() == true) {
                                data[position].url = result.biz!!.picUrl
                                val handler = Handler(Looper.getMainLooper())
                                handler.post {
                                    holder.uploadProgress!!.progress = 100
                                    holder.uploadProgress!!.visibility = View.GONE
                                    holder.progressLayout!!.visibility = View.GONE
                                }
                                // Clearing path stops later binds from uploading this photo again,
                                // and the local copy is deleted once the url is stored.
                                data[position].path = ""
                                file.delete()
                                // A holder rebound to another row meanwhile is left alone; the
                                // photo's own row shows the url when it is bound again.
                                if (holder.bindingAdapterPosition != position) {
                                    notifyItemChanged(position)
                                    return
                                }

                                // From here the holder gets the same picture, bookkeeping and
                                // delete handler that a bind with a url gives it.
                                if (data[position].url != null) {
                                    holder.picture!!.visibility = View.VISIBLE
                                    Glide.with(context).load(data[position].url).into(holder.picture!!)
                                }
                                photoInfos = data
                                var isHave = false
                                for (i in allPhotoInfos.indices) {
                                    if (allPhotoInfos[i].url == data[position].url) {
                                        isHave = true
                                    }
                                }
                                if (isHave) {

                                } else {
                                    allPhotoInfos.add(data[position])
                                }
                                holder.delPic!!.setOnClickListener {
                                    for (i in allPhotoInfos.indices){
                                        if (allPhotoInfos[i].url == data[position].url) {
                                            allPhotoInfos[i].stateId = 1
                                            break
                                        }
                                    }
                                    data.remove(data[position])
                                    photoInfos = data
                                    notifyDataSetChanged()
                                    listener!!.onSizeChanged(itemCount)
                                }
                            }
                            // The preview handler is replaced here even when the upload produced
                            // no usable url.
                            holder.itemView.setOnClickListener(View.OnClickListener {
                                var dia: ViewPhotoDialog? = null
                                val dialogView = LayoutInflater.from(context).inflate(R.layout.photo_view_dialog, null)
                                dia = ViewPhotoDialog(context, 0, 0,
                                        dialogView, R.style.DialogTheme)
                                dia!!.setOnCancelListener { dia!!.dismiss() }
                                dia!!.setCanceledOnTouchOutside(true)
                                val photoView = dialogView.findViewById<PhotoView>(R.id.photo_view)
                                photoView.setOnClickListener { dia!!.dismiss() }
                                if (data[position].url!!.isNotEmpty()) {
                                    Glide.with(context).load(data[position].url).into(photoView)
                                    dia!!.show()
                                }
                            })
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                override fun onUpLoadFail(e: Throwable?) {
                    uploading.remove(photo)
                    // As on success: a deleted photo is dropped, and a photo whose holder shows
                    // another row now is bound again, which starts its upload anew.
                    val position = data.indexOf(photo)
                    if (position < 0) return
                    // A holder that now shows another row is not touched; rebinding the photo's
                    // own row starts the upload again because its path is still set.
                    if (holder.bindingAdapterPosition != position) {
                        notifyItemChanged(position)
                        return
                    }
                    KwToast(context, "上传失败，点击重新上传").show()
                    CrashReport.postCatchedException(e)

                    holder.progressLayout!!.visibility = View.GONE
                    // The reupload image takes the picture's place, and tapping it rebinds every
                    // row, so this photo's bind finds its path set and it is no longer in the
                    // uploading set, and it uploads again.
                    holder.picture!!.setImageResource(R.drawable.reupload)
                    holder.picture!!.visibility = View.VISIBLE
                    holder.picture!!.setOnClickListener {
                        notifyDataSetChanged()
                        listener!!.onSizeChanged(itemCount)
                    }

                    // Matching here is by url, which stays null after a failed first upload, so
                    // the entry found is the first one in allPhotoInfos without a url.
                    holder.delPic!!.setOnClickListener {
                        for (i in allPhotoInfos.indices){
                            if (allPhotoInfos[i].url == data[position].url) {
                                allPhotoInfos[i].stateId = 1
                                break
                            }
                        }
                        data.remove(data[position])
                        photoInfos = data
                        notifyDataSetChanged()
                        listener!!.onSizeChanged(itemCount)
                    }
                }

                // Progress can arrive off the main thread, so the view update is posted to the
                // main looper; at 100 the whole progress layout is hidden instead of being set.
                override fun onProgress(progress: Int) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        if (progress == 100) {
                            holder.progressLayout!!.visibility = View.GONE
                        } else {
                            holder.uploadProgress!!.progress = progress
                        }
                    }
                }
            })
        }
    }

    fun setSizeListener(listener: SizeStateListener) {
        this.listener = listener
    }

    interface SizeStateListener {
        fun onSizeChanged(num: Int)
    }

    /**
     * The url is written without notifying the adapter, so the row shows it only when it is bound
     * again; position must lie within data.
     */
    fun setUrlWithPosition(position: Int,url:String) {
        data[position].url = url
    }

    /**
     * Clearing the Glide request keeps a load that is still running from landing in a holder that
     * now belongs to another row.
     */
    override fun onViewRecycled(holder: CheckPicsViewHolder) {
        Glide.with(context).clear(holder.picture!!)
        super.onViewRecycled(holder)
    }
}
