package com.renbera.sz.baselibs.upload.set

import com.squareup.moshi.Json

/**
 * 文件上传结果
 */
data class FileUpResultDto(@Json(name = "picUrl") val picUrl: String?)
