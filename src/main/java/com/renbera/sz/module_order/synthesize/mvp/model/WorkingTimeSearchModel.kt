/*
 * Backs WorkingTimeSearchContact with a single stateless forward to getServiceProjectList. It uses
 * the same endpoint and result type as WorkingTimeListModel, so search criteria can only reach the
 * server through the RequestBody the caller supplies.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceLabourProjecResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeSearchContact

import io.reactivex.Observable

import okhttp3.RequestBody

class WorkingTimeSearchModel : BaseModel() , WorkingTimeSearchContact.Model{
    override fun getServiceProjectList(requestBody: RequestBody): Observable<HttpResult<ServiceLabourProjecResultDto>> {
        return OrderRetrofit.getService().getServiceProjectList(requestBody)
    }
}
