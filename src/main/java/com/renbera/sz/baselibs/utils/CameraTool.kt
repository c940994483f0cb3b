/*
 * Launches the system camera, video recorder and crop screens with output files under
 * Constant.ROOT_PATH, then post-processes the images by sample-decoding, rotating by EXIF and
 * compressing to JPEG. capture(), recordVideo() and crop() store their outputs in shared lateinit
 * companion fields (picFile/captureUri, videoFile/videoUri, cropUri), which callers read after
 * onActivityResult under Constant.CAPTURE, VIDEO or CROP. delLocalPic, delLocalCrop, delSysPic and
 * getSmallBitmapOld read those same fields, so they depend on the matching launch having run
 * first. File names use one-second timestamps, so two launches in the same second reuse a name.
 */
package com.renbera.sz.baselibs.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.renbera.sz.baselibs.app.BaseApp
import com.renbera.sz.baselibs.widget.KwToast
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * All behaviour lives in the companion object, so callers use the members through the class name
 * without creating an instance. The companion fields are process-wide and hold only the results of
 * the latest launch.
 */
class CameraTool {
    private val TAG = "CameraTool"

    companion object {
        //是否是Android 10以上手机
        private var isAndroidQ = Build.VERSION.SDK_INT >= 29

        private var mCameraImagePath: String? = null

        //拍照URI
        lateinit var captureUri: Uri

        //裁剪图片
        lateinit var cropUri: Uri
        lateinit var comPicFile: File

        var isCancelVideo = false

        /**
         * Inserts an empty row into the MediaStore images table. It uses the external table when
         * storage is mounted and the internal one otherwise. The returned content Uri is whatever
         * the resolver gives back, which may be null if the insert is refused.
         */
        private fun createImageUri(context: Context): Uri? {
            val status = Environment.getExternalStorageState()
            return if (status == Environment.MEDIA_MOUNTED) {
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues()
                )
            } else {
                context.contentResolver.insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    ContentValues()
                )
            }
        }

        /*
          *拍照
          */
        lateinit var picFile: File

        // When the last capture() started; before any capture no image counts as its gallery copy.
        private var captureTime = Long.MAX_VALUE

        /**
         * Creates the Photos folder and an empty timestamped PNG file, then asks the camera app to
         * write into it. Any exception is printed and no activity starts, including a FileProvider
         * authority that cannot be resolved. Even then, captureTime has already moved forward.
         */
        fun capture(activity: Activity) {
            // 使用系统当前日期加以调整作为照片的名称
            try {
                // This is recorded first so that delSysPic compares gallery files against the
                // moment this capture began.
                captureTime = System.currentTimeMillis()
                var file = File(Constant.ROOT_PATH + "/RenbeRa/Photos")
                if (!file.exists()) {
                    file.mkdirs()
                }
                val time = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
                picFile = File(file, "$time.png")
                if (!picFile!!.exists()) {
                    picFile!!.createNewFile()
                }
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Below API 24 a plain file Uri is passed. From API 24, file Uris handed to other
                // apps raise FileUriExposedException, so a FileProvider content Uri with a read
                // grant is used instead.
                if (Build.VERSION.SDK_INT < 24) {
                    captureUri = Uri.fromFile(picFile)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                } else {
                    captureUri =
                        FileProvider.getUriForFile(activity, "com.kw.sz", picFile!!)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The result arrives in the activity's onActivityResult under Constant.CAPTURE;
                // the photo is then read through picFile or captureUri.
                activity.startActivityForResult(intent, Constant.CAPTURE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        lateinit var videoUri: Uri
        lateinit var videoFile: File

        /*
        *录制视频
        */
        fun recordVideo(activity: Activity) {
            // 使用系统当前日期加以调整作为视频的名称
            try {
                // Follows the same steps as capture(), but creates an MP4 in the Videos folder and
                // reports back under Constant.VIDEO.
                var file = File(Constant.ROOT_PATH + "/RenbeRa/Videos")
                if (!file.exists()) {
                    file.mkdirs()
                }
                val time = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
                videoFile = File(file, "$time.mp4")
                if (!videoFile!!.exists()) {
                    videoFile!!.createNewFile()
                }
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                if (Build.VERSION.SDK_INT < 24) {
                    videoUri = Uri.fromFile(videoFile)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                } else {
                    videoUri =
                        FileProvider.getUriForFile(activity, "com.kw.sz", videoFile!!)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // Recorder limits are 1024 * 1024 = 1,048,576 bytes in size, quality 1 (high) and
                // 15 seconds in duration. The recording app decides how strictly to honour them.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024L)
                // 最高质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                activity.startActivityForResult(intent, Constant.VIDEO)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 裁剪
         */
        fun crop(activity: Activity, uri: Uri) {
            // setCropUri assigns cropUri from getCropFile, but the assignment further down
            // replaces it. The crop output, and what delLocalCrop deletes, is therefore small.jpg
            // at the external storage root.
            setCropUri()
            val intent = Intent("com.android.camera.action.CROP")
            // The read grant lets the crop app open a content Uri source, such as captureUri from
            // capture().
            if (Build.VERSION.SDK_INT >= 24) {//适配安卓7.0
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // The crop source is the uri argument.
            intent.setDataAndType(uri, "image/*")

            intent.putExtra("crop", true)
            intent.putExtra("scale", true)
            // Requests a square 1:1 frame scaled to a 256 by 256 pixel output.
            intent.putExtra("aspectX", 1) // 裁剪框比例
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 256) // 输出图片大小
            intent.putExtra("outputY", 256)

            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            // Every crop writes to this same fixed path, so a new crop replaces the previous
            // result.
            cropUri = Uri.parse("file:///" + externalStorageDirectory.path + "/small.jpg")

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
            intent.putExtra(
                "outputFormat",
                Bitmap.CompressFormat.JPEG.toString()
            )
            intent.putExtra("noFaceDetection", true) // 取消人脸识别
            activity.startActivityForResult(intent, Constant.CROP)
        }

        /**
         * 设置拍后的URI
         */
        lateinit var tempFile: File

        /**
         * Deletes and recreates an empty IMG_..._HHmmss.jpg file in Photos and points captureUri
         * at it. From API 24 it uses FileProvider authority "com.example.etfpatrol". When storage
         * is not mounted, only a toast is shown and captureUri keeps its previous value.
         */
        private fun setCaptureUri(activity: Activity) {
            //判断sd卡是否存在
            if (isSDCardEnable()) {
                tempFile = File(getPictureFile().path)
                try {
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    tempFile.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (Build.VERSION.SDK_INT >= 24) {//适配安卓7.0
                    captureUri =
                        FileProvider.getUriForFile(activity, "com.example.etfpatrol", tempFile)
                } else {
                    captureUri = Uri.fromFile(tempFile)
                }
            } else {
                KwToast(BaseApp.instance.applicationContext, "未发现SD卡").show()
            }
        }

        /**
         * 设置裁剪后的URI
         */
        private fun setCropUri() {
            // When storage is unmounted cropUri is left untouched, so it may still be
            // uninitialized at this point.
            if (isSDCardEnable()) {
                cropUri = Uri.fromFile(getCropFile())
            } else {
                KwToast(BaseApp.instance.applicationContext, "未发现SD卡").show()
            }
        }

        /**
         * 跟地址和图片命名
         */
        private fun getPictureFile(): File {
            var file = File(Constant.ROOT_PATH + "/RenbeRa/Photos")
            if (!file.exists()) {
                file.mkdirs()
            }
            return File(file, getPhotoFileName())
        }

        /**
         * 使用当前时间为图片命名,年+月+日+时+分+秒
         */
        private fun getPhotoFileName(): String {
            val date = Date(System.currentTimeMillis())
            // The quotes make IMG a literal prefix, so names take the form
            // IMG_yyyyMMdd_HHmmss.jpg.
            val dateFormat = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
            return dateFormat.format(date) + ".jpg"
        }


        /**
         * 删除本地图片
         */
        fun delLocalPic() {
            // Deletes the photo file from the last capture(), if there was one.
            if (::picFile.isInitialized) {
                picFile.delete()
            }
        }

        /**
         * 获取本地裁剪图片文件
         */
        fun getCropFile(): File {
            var file = File(Constant.ROOT_PATH + "/RenbeRa/Photos")
            if (!file.exists()) {
                file.mkdirs()
            }
            val time = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
            // Only a File object is built; nothing is created on disk, and the timestamp yields at
            // most one distinct name per second.
            return File(file.path + "/Crop$time.jpg")
        }

        /**
         * 删除本地裁剪图片
         */
        fun delLocalCrop() {
            // Deletes the crop output file from the last crop, if there was one.
            if (::cropUri.isInitialized) {
                cropUri.path?.let { File(it).delete() }
            }
        }

        /**
         * 删除系统相册里面的图片
         */
        fun delSysPic(activity: Activity) {
            // The newest image is deleted only when it was written since the last capture() started,
            // as the camera's gallery copy of that photo; an older one, such as the user's own, stays.
            val file = File(getLastPhotoByPath(activity))
            if (file.lastModified() >= captureTime) file.delete()
        }

        /**
         * 获取系统相册中最新一张仍存在的图片路径
         */
        fun getLastPhotoByPath(activity: Activity): String {
            val PHOTO_PROJECTION = arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.DATE_TAKEN
            )

            // Rows come back newest-inserted first through the _ID DESC ordering. A null cursor is
            // turned into a NullPointerException for the caller.
            val cursor = activity.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PHOTO_PROJECTION,
                null,
                null,
                MediaStore.Images.Media._ID + " DESC"
            )
                ?: throw NullPointerException()

            var imagePath = ""
            if (cursor.count < 1) {
                cursor.close()
                return imagePath
            }

            // Rows whose DATA file no longer exists are skipped. If no row has an existing file,
            // imagePath keeps its initial value.
            while (cursor.moveToNext()) {
                val path =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                val file = File(path)
                if (file.exists()) {
                    imagePath = file.path
                    break
                }
            }
            cursor.close()

            return imagePath
        }


        /**
         * 压缩图片
         */
        fun getSmallBitmapOld(file: File, reqWidth: Int, reqHeight: Int): Bitmap? {
            // Uses a two-pass decode: the first pass reads only the bounds, the second decodes
            // with the computed sample size. The bitmap is also written as quality-100 JPEG into
            // picFile, replacing that capture's contents. If capture() never ran, reading picFile
            // throws and null is returned, as for any other exception.
            try {
                val path = file.absolutePath
                // First decode with inJustDecodeBounds=true to check dimensions
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                var bitmap: Bitmap? = BitmapFactory.decodeFile(path, options)

                val baos = BufferedOutputStream(
                    FileOutputStream(
                        picFile!!
                    )
                )
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.close()
                return bitmap
            } catch (e: Exception) {
                return null
            }

        }

        /**
         * 可以计算出相应的的inSampleSize的值
         */
        fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int, reqHeight: Int
        ): Int {
            // Although the locals are named width and height, they hold the opposite dimensions,
            // so the image height is compared with reqHeight and its width with reqWidth. The
            // smaller rounded ratio wins, so neither side drops well below its target. Example: a
            // 3000 wide by 4000 high image with target 600x960 gives round(4000/960)=4 and
            // round(3000/600)=5, so the result is 4. If neither side exceeds its target, the
            // result stays 1.
            var inSampleSize = 1
            try {
                val width = options.outHeight
                val height = options.outWidth
                if (width > reqHeight || height > reqWidth) {
                    val heightRatio = Math.round(width.toFloat() / reqHeight.toFloat())
                    val widthRatio = Math.round(height.toFloat() / reqWidth.toFloat())

                    inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
                }
            } catch (e: Exception) {
            }

            return inSampleSize
        }

        /**
         * 压缩处理图片质量并写入文件 返回最终保存的bitmap
         */
        fun compressImage(image: Bitmap, filepath: String): Bitmap? {
            try {
                // Starts at quality 100 and lowers it by 10 while the encoding is over 100 KB by
                // integer division, that is, 103,424 bytes or more. The last possible pass runs at
                // quality 0. Example: if quality 90 gives 240 KB and quality 80 gives 95 KB, the
                // bytes from quality 80 are written. The input bitmap is returned unchanged, and
                // an IOException yields null.
                var options = 100
                val baos = ByteArrayOutputStream()
                image.compress(Bitmap.CompressFormat.JPEG, options, baos)
                while (baos.toByteArray().size / 1024 > 100 && options >= 10) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                    baos.reset()// 重置baos即清空baos
                    options -= 10// 每次都减少10
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos)// 这里压缩options%，把压缩后的数据存放到baos中
                }
                val fos = FileOutputStream(filepath)
                fos.write(baos.toByteArray())
                fos.flush()
                fos.close()
                return image
            } catch (e: IOException) {
                return null
            }

        }

        /**
         * 保存文件 返回保存的文件
         */
        fun saveFile(bm: Bitmap, path: String, fileName: String): File {
            // mkdir creates only the last folder level, so a missing parent makes the write fail.
            // Write errors are only printed, and the File is returned even if nothing was written.
            val myCaptureFile = File(path)
            if (!myCaptureFile.exists()) {
                myCaptureFile.mkdir()
            }
            val file = File(path, fileName)
            try {
                val bos = BufferedOutputStream(FileOutputStream(file))
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
                bos.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return file
        }

        /**
         * 质量压缩方法
         */
        @Throws(FileNotFoundException::class)
        fun compressImageAndSave(
            imageDir: String,
            filePath: String, fileName: String, q: Int
        ): String {
            // Sample-decodes toward 600x960, rotates upright by the EXIF degree and writes
            // imageDir/fileName as JPEG at quality q. A null image closes the empty output file
            // and throws NullPointerException. An unopenable path throws FileNotFoundException.
            var image: Bitmap? = getSmallBitmap(filePath)
            var degree = readPictureDegree(filePath)
            if (degree != 0) {
                image = rotateBitmap(image, degree)
            }
            val file = File(imageDir, fileName)
            val outputStream = FileOutputStream(file)
            if (image != null) {
                image.compress(Bitmap.CompressFormat.JPEG, q, outputStream)
                outputStream.flush()
                outputStream.close()
            } else {
                outputStream.close()
                throw NullPointerException()
            }
            return file.path
        }

        /**
         * 旋转图片
         */
        fun rotateBitmap(bitmap: Bitmap?, degress: Int): Bitmap? {
            if (bitmap != null) {
                val m = Matrix()
                m.postRotate(degress.toFloat())
                // Passing filter true smooths the rotated pixels, and a 90 or 270 degree turn
                // swaps width and height. The source bitmap is not recycled here.
                val bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                return bmp
            }
            return bitmap
        }

        /**
         * 旋转因子处理
         */
        fun readPictureDegree(path: String): Int {

            // Only the three pure-rotation orientation values map to degrees. Normal, mirrored,
            // transposed or missing tags, and unreadable files, all give 0.
            var degree = 0
            try {
                val exif = ExifInterface(path)
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return degree

        }

        /**
         * 按600x960的目标尺寸采样解码图片
         */
        fun getSmallBitmap(filePath: String): Bitmap {
            // Uses the same two-pass decode as getSmallBitmapOld but writes no file.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            options.inSampleSize = calculateInSampleSize(options, 600, 960)
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(filePath, options)
        }

        /**
         * 按360x480的目标尺寸采样解码车辆图片
         */
        fun getSmallVehicleBitmap(filePath: String): Bitmap {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            // With the smaller target, a 3000 by 4000 image gives round(4000/480)=8 and
            // round(3000/360)=8, so the sample size is 8.
            options.inSampleSize = calculateInSampleSize(options, 360, 480)
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(filePath, options)
        }

        /**
         * 判断sdcard是否被挂载
         */
        fun isSDCardEnable(): Boolean {
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

        /**
         * 获取SD卡路径
         */
        fun getSDCardPath(): String {
            // The trailing separator lets callers append a file name directly.
            return Environment.getExternalStorageDirectory().absolutePath + File.separator
        }
    }
}
