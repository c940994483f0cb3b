/*
 * Retrofit declarations for the message endpoints: callers pass a prebuilt RequestBody and get an
 * RxJava Observable of the HttpResult-wrapped response.
 */
package com.renbera.sz.module_push.http

import com.renbera.sz.module_push.bean.GetMessageResultDto
import com.renbera.sz.module_push.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PushApi {
    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * in baseUrl.
     */
    @POST("/service/v1/Message/GetMessageList")
    fun getMessageList(@Body body: RequestBody): Observable<HttpResult<List<GetMessageResultDto>>>

    /**
     * biz is typed Any, so this response has no fixed payload shape.
     */
    @POST("/service/v1/Message/MarkRead")
    fun updateMsgState(@Body body: RequestBody): Observable<HttpResult<Any>>
}
