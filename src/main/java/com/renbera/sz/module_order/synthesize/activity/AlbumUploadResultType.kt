/*
 * Subclassing Gson's TypeToken keeps the generic type HttpResult<FileUpResultDto> available at
 * runtime for deserialization.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.module_order.bean.HttpResult

class AlbumUploadResultType:TypeToken<HttpResult<FileUpResultDto>>()
