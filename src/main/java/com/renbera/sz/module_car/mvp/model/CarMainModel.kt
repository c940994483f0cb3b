/*
 * Forwards car detail, customer lookup by plate, cancelling a WeChat follow and fetching the store
 * QR code to the shared CarRetrofit service. The RequestBody and the returned Observable pass
 * through without any transformation.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_car.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_car.http.CarApi
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.CarMainContract
import io.reactivex.Observable
import okhttp3.RequestBody

class CarMainModel : BaseModel(), CarMainContract.Model {
    /**
     * Sends the same service request as queryCarDetail below, so both give the same kind of result
     * for the same body. Any difference between a first load and a reload lies with the caller.
     */
    override fun reQueryCarDetail(body: RequestBody): Observable<HttpResult<CustomerCarInfoDetailResultDto>> {
        return CarRetrofit.service.queryCarDetail(body)
    }

    override fun queryCarDetail(body: RequestBody): Observable<HttpResult<CustomerCarInfoDetailResultDto>> {
        return CarRetrofit.service.queryCarDetail(body)
    }

    /**
     * Returns ReceivingCarOrderInfoResultDto, the same type CreateOrEditModel gets from this
     * service call.
     */
    override fun queryCustomerInfoByCarNo(body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>> {
        return CarRetrofit.service.queryCustomerInfoByCarNo(body)
    }

    override fun cancelFollowWeChat(body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>> {
        return CarRetrofit.service.cancelFollowWeChat(body)
    }

    override fun queryWeChatQRCode(body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>> {
        return CarRetrofit.service.queryWeChatQRCode(body)
    }
}
