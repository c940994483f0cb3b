/*
 * Contract for querying customers to choose from. The Model maps a RequestBody to an Observable of
 * HttpResult holding a list of VipCustomerResultDto, and the Presenter returns nothing, so the
 * outcome comes back through the View.
 */
package com.renbera.sz.module_order.common.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.VipCustomerResultDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

interface CustomerContract {

    interface View : IView {

        fun queryCustomerSuccess(data: HttpResult<List<VipCustomerResultDto>>)

        /**
         * Unlike CostManagementContract's failure callback, this one receives the HttpResult, so
         * the view can read the failed reply.
         */
        fun queryCustomerFailure(data: HttpResult<List<VipCustomerResultDto>>)
    }

    interface Model : IModel {
        fun queryChooseCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun queryChooseCustomer(@Body body: RequestBody)
    }
}
