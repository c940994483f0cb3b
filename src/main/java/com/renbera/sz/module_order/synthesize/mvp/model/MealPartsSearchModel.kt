/*
 * Makes the same getMealPartsList call as MealPartsModel under a separate search contract, so both
 * contracts reach one service method and differ only in what the caller encodes into the request
 * body.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.MealPartsSearchContact

import io.reactivex.Observable

import okhttp3.RequestBody

class MealPartsSearchModel():BaseModel(),MealPartsSearchContact.Model{
    override fun getMealPartsList(requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>> {
        return OrderRetrofit.getService().getMealPartsList(requestBody)
    }
}
