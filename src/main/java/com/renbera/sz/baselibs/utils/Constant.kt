/*
 * Holds app-wide constants: a base URL, external-storage directory names, and distinct integer
 * codes for camera capture, video recording and cropping.
 */
package com.renbera.sz.baselibs.utils

import android.os.Environment

object Constant {
    const val BaseUrl="https://api.example"

    /**根路径***/
    val ROOT_PATH = Environment.getExternalStorageDirectory().path
    const val ROOT_DIR_NAME = "/RenbeRa/"

    const val PHOTO_DIR_NAME = "Photos"
    const val VIDEO_DIR_NAME = "Videos"

    /**相机***/
    const val CAPTURE = 0x6666

    /**录制视频**/
    const val VIDEO = 0x8888

    /**裁剪**/
    const val CROP = 0x7777
}
