/*
 * MVP contract for fetching MemberMealDto lists, held as interfaces nested in a class. There is
 * one request with no load-more step.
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

class BuyMealContact {
    /**
     * 获取会员套餐列表
     */
    interface Model : IModel {
        fun getAllMemberMeal(@Body requestBody: RequestBody): Observable<HttpResult<List<MemberMealDto>>>
    }

    interface View : IView {
        /**
         * The view gets the full HttpResult on success and nothing on failure.
         */
        fun getAllMemberMealSuccess( data: HttpResult<List<MemberMealDto>> )
        fun getAllMemberMealFail()
    }

    interface Presenter : IPresenter<View> {
        fun getAllMemberMeal(@Body requestBody: RequestBody)
    }
}
