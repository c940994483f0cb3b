/*
 * Retrieves member meals through getCustomerMemberMeal, a different service method from the
 * getAllMemberMeal call in BuyMealModel, though both yield MemberMealDto lists; the request body
 * is forwarded untouched and the Observable returned as is.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.MemberMealContact

import io.reactivex.Observable

import okhttp3.RequestBody

class MemberMealModel():BaseModel(),MemberMealContact.Model{
    override fun getCustomerMemberMeal(requestBody: RequestBody): Observable<HttpResult<List<MemberMealDto>>> {
        return OrderRetrofit.getService().getCustomerMemberMeal(requestBody)
    }
}
