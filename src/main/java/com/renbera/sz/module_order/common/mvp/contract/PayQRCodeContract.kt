/*
 * Contract for checking an order's status. The Model emits HttpResult<ServiceStatusResultDto>,
 * while the View receives either the bare DTO or a failure call with no data.
 */
package com.renbera.sz.module_order.common.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceStatusResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface PayQRCodeContract {
    interface View :IView{

        /**
         * Takes the unwrapped DTO, so the HttpResult must be opened before this is called.
         */
        fun queryOrderStatus(data: ServiceStatusResultDto)

        fun queryOrderFail()
    }

    interface Model :IModel{
        fun queryOrderStatus(@Body body: RequestBody): Observable<HttpResult<ServiceStatusResultDto>>
    }

    interface Presenter :IPresenter<View>{

        fun queryOrderStatus(@Body body: RequestBody)
    }
}
