/*
 * Gson TypeToken subclass that preserves HttpResult<FileUpResultDto> as a runtime generic type for
 * parsing responses.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.module_order.bean.HttpResult

class CaptureUploadResultType:TypeToken<HttpResult<FileUpResultDto>>()
