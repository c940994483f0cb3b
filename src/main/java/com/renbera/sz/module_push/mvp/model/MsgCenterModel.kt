/*
 * Supplies the message-list and message-state requests by passing each request body to the service
 * from PushRetrofit and returning its Observable unchanged for the presenter to subscribe to.
 */
package com.renbera.sz.module_push.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_push.bean.GetMessageResultDto
import com.renbera.sz.module_push.bean.HttpResult
import com.renbera.sz.module_push.http.PushApi
import com.renbera.sz.module_push.http.PushRetrofit
import com.renbera.sz.module_push.mvp.contract.MsgCenterContract
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

internal class MsgCenterModel : BaseModel(), MsgCenterContract.Model {

    override fun getMessageList(@Body requestBody: RequestBody): Observable<HttpResult<List<GetMessageResultDto>>> {
        return PushRetrofit.getService().getMessageList(requestBody)
    }

    /**
     * Uses the same service call as getMessageList, so a first page and a further page differ only
     * in the body the caller builds.
     */
    override fun getMessageListMore(@Body requestBody: RequestBody): Observable<HttpResult<List<GetMessageResultDto>>> {
        return PushRetrofit.getService().getMessageList(requestBody)
    }

    override fun updateMsgState(@Body requestBody: RequestBody): Observable<HttpResult<Any>> {
        return PushRetrofit.getService().updateMsgState(requestBody)
    }
}
