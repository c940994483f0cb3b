/*
 * Combines the parts list, part type list and flow control calls for a search contract; each is
 * the same service call used by PartsModel, PartsNewModel and OrderTimeModel respectively,
 * forwarded with the caller's body unchanged.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.FlowControlDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.PartTypeDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.PartsSearchContact

import io.reactivex.Observable

import okhttp3.RequestBody

class PartsSearchModel():BaseModel(),PartsSearchContact.Model{
    override fun getPartsList(requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>> {
        return OrderRetrofit.getService().getPartsList(requestBody)
    }
    /**
     * getPartTypeList and getPartsList are independent requests; nothing here chains them, so any
     * dependency between them has to be kept by the caller.
     */
    override fun getPartTypeList(requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>> {
        return OrderRetrofit.getService().getPartTypeList(requestBody)
    }

    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return OrderRetrofit.getService().getFlowControl(body)
    }
}
