/*
 * Backs WorkingTimeListContact with one stateless call. The caller's RequestBody goes to
 * getServiceProjectList on OrderRetrofit.getService(), and the Observable comes back untouched.
 * WorkingTimeSearchModel uses the same endpoint, so any difference between the list and the search
 * lies in the body each caller builds.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ServiceLabourProjecResultDto
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeListContact

import io.reactivex.Observable

import okhttp3.RequestBody

class WorkingTimeListModel : BaseModel() , WorkingTimeListContact.Model{
    override fun getServiceProjectList(requestBody: RequestBody): Observable<HttpResult<ServiceLabourProjecResultDto>> {
        return OrderRetrofit.getService().getServiceProjectList(requestBody)
    }
}
