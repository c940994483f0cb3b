/*
 * MVP contract for fetching a customer's MemberMealDto list, held as interfaces nested in a class.
 * It has a single request with no load-more step.
 */
package com.renbera.sz.module_order.synthesize.mvp.contract

import com.renbera.sz.baselibs.mvp.IModel
import com.renbera.sz.baselibs.mvp.IPresenter
import com.renbera.sz.baselibs.mvp.IView
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body

class MemberMealContact {

    interface Model : IModel {
        fun getCustomerMemberMeal(@Body requestBody: RequestBody): Observable<HttpResult<List<MemberMealDto>>>
    }

    interface View : IView {
        /**
         * Success passes the full HttpResult; failure passes nothing.
         */
        fun getCustomerMemberMealSuccess( data: HttpResult<List<MemberMealDto>> )
        fun getCustomerMemberMealFail()
    }

    interface Presenter : IPresenter<View> {
        fun getCustomerMemberMeal(@Body requestBody: RequestBody)
    }
}
