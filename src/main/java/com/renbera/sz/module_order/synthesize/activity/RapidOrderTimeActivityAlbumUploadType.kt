/*
 * Gson TypeToken capturing HttpResult<FileUpResultDto> so album upload responses deserialize with
 * generics intact.
 */
package com.renbera.sz.module_order.synthesize.activity

import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.module_order.bean.HttpResult

class RapidOrderTimeActivityAlbumUploadType: TypeToken<HttpResult<FileUpResultDto>>() {
}
