/*
 * Defines the MVP contract for the car detail screen: car detail, customer info by car number, and
 * the store WeChat QR code and its follow state. Presenter calls return nothing. Results come back
 * through View callbacks whose parameter types equal what the matching Model methods emit.
 */
package com.renbera.sz.module_car.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_car.bean.StoreQrcodeFocusResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body

interface CarMainContract {
    interface Presenter : IPresenter<View> {
        fun queryCarDetail(@Body body: RequestBody)

        fun queryWeChatQRCode(@Body body: RequestBody)

        fun cancelFollowWeChat(@Body body: RequestBody)

        fun queryCustomerInfoByCarNo(@Body bodyRequestBody: RequestBody)

        /**
         * Uses the same request and result type as queryCarDetail but reports through its own View
         * callback, so a reload can be told apart from the first load.
         */
        fun reQueryCarDetail(@Body body: RequestBody)

    }

    interface View : IView {
        fun queryCarDetail(data: HttpResult<CustomerCarInfoDetailResultDto>)

        fun queryWeChatQRCode(data: HttpResult<GetStoreQrcodeDtoResultDto>)
        fun cancelFollowWeChat(data: HttpResult<StoreQrcodeFocusResultDto>)

        fun queryCustomerInfoByCarNo(data: HttpResult<ReceivingCarOrderInfoResultDto>)

        /**
         * Has no matching Presenter or Model method. It takes the car-detail result type, so a
         * failed detail response is handed over still inside its HttpResult wrapper.
         */
        fun queryDetailFailure(data: HttpResult<CustomerCarInfoDetailResultDto>)

        fun reQueryCarDetail(data: HttpResult<CustomerCarInfoDetailResultDto>)
    }

    interface Model : IModel {
        fun queryCarDetail(@Body body: RequestBody): Observable<HttpResult<CustomerCarInfoDetailResultDto>>

        fun queryWeChatQRCode(@Body body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>>

        fun cancelFollowWeChat(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>

        fun reQueryCarDetail(@Body body: RequestBody): Observable<HttpResult<CustomerCarInfoDetailResultDto>>

        fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>

    }

}
