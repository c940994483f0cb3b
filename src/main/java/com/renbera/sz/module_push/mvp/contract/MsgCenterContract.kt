/*
 * Declares the contract for fetching message lists and updating message state: the presenter takes
 * a request body, the model returns an RxJava Observable of an HttpResult, and the reply goes to
 * the view method with the same name.
 */
package com.renbera.sz.module_push.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_push.bean.GetMessageResultDto
import com.renbera.sz.module_push.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface MsgCenterContract {

    interface Model: IModel {
        fun getMessageList(@Body body: RequestBody): Observable<HttpResult<List<GetMessageResultDto>>>
        fun getMessageListMore(@Body body: RequestBody): Observable<HttpResult<List<GetMessageResultDto>>>
        fun updateMsgState(@Body body: RequestBody): Observable<HttpResult<Any>>
    }

    interface View: IView{
        /**
         * The view receives the whole HttpResult, so it must check the result itself instead of
         * relying on separate error callbacks.
         */
        fun getMessageList(data: HttpResult<List<GetMessageResultDto>>)
        fun getMessageListMore(data: HttpResult<List<GetMessageResultDto>>)
        fun updateMsgState(data: HttpResult<Any>)
    }

    interface Presenter: IPresenter<View> {
        fun getMessageList(@Body body: RequestBody)
        fun getMessageListMore(@Body body: RequestBody)
        fun updateMsgState(@Body body: RequestBody)
    }
}
