/*
 * Contract for searching customers with a RequestBody. The Model emits a list of
 * VipCustomerResultDto wrapped in HttpResult.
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

interface SearchCustomerContract {

    interface View : IView {
        /**
         * Gets the bare list, not the wrapper, unlike CustomerContract's callback for the same
         * DTO. The unwrapping therefore happens before the view, and a failure call brings no
         * data.
         */
        fun queryCustomerSuccess(data:  List<VipCustomerResultDto>)

        fun queryCustomerFailure()
    }

    interface Model : IModel {
        fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>
    }

    interface Presenter : IPresenter<View> {
        fun queryCustomer(@Body body: RequestBody)
    }
}
