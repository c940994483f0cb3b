/*
 * Loads a parts list by forwarding the request body to the order service's getMealPartsList and
 * returning the Observable untouched, so the caller handles subscribing, threading and errors.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.MealPartsContact

import io.reactivex.Observable

import okhttp3.RequestBody

class MealPartsModel():BaseModel(),MealPartsContact.Model{
    override fun getMealPartsList(requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>> {
        return OrderRetrofit.getService().getMealPartsList(requestBody)
    }
}
