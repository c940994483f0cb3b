/*
 * Fetches member meals by passing the caller's request body straight to the order service's
 * getAllMemberMeal and returning its Observable unchanged, leaving subscribing, threading and
 * unwrapping HttpResult to the caller.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.BuyMealContact

import io.reactivex.Observable

import okhttp3.RequestBody

class BuyMealModel():BaseModel(),BuyMealContact.Model{
    override fun getAllMemberMeal(requestBody: RequestBody): Observable<HttpResult<List<MemberMealDto>>> {
        return OrderRetrofit.getService().getAllMemberMeal(requestBody)
    }
}
