/*
 * Backs WorkingTimeContact by forwarding the caller's RequestBody to getServiceTypeList. The
 * Observable of CategoryDto lists comes back unchanged. WorkingTimeNewModel makes the same call,
 * so both contracts receive the same category shape.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.CategoryDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeContact

import io.reactivex.Observable

import okhttp3.RequestBody

class WorkingTimeModel : BaseModel() , WorkingTimeContact.Model{
    override fun getServiceTypeList(requestBody: RequestBody): Observable<HttpResult<List<CategoryDto>>> {
        return OrderRetrofit.getService().getServiceTypeList(requestBody)
    }
}
