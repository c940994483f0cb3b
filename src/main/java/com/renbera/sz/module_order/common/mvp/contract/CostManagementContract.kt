/*
 * Contract for a request that modifies a customer. The Model turns a RequestBody into an
 * Observable of HttpResult<ModifyCarInfoResultDto>. The Presenter takes the same body and returns
 * nothing, so the outcome reaches the screen through the View's two callbacks.
 */
package com.renbera.sz.module_order.common.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ModifyCarInfoResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface CostManagementContract {
    interface View : IView {
        /**
         * Gets the whole HttpResult wrapper, so the view reads the DTO out of it itself.
         */
        fun modifyCustomerSuccess(data :HttpResult<ModifyCarInfoResultDto>)
        /**
         * Carries no data, so this call alone cannot tell the view why the change failed.
         */
        fun modifyCustomerFailure()
    }

    interface Model : IModel {
        fun modifyCustomer(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>
    }

    interface Presenter : IPresenter<View> {
        fun modifyCustomer(@Body body: RequestBody)
    }
}
