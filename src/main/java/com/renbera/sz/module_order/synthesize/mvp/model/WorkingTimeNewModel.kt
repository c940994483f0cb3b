/*
 * Backs WorkingTimeNewContact with two independent pass-through calls to
 * OrderRetrofit.getService(). One reads the service categories and the other submits a new labour
 * project. The model holds no state and enforces no order between them, so any link between a
 * chosen category and the add request has to be carried in the body the caller sends.
 */
package com.renbera.sz.module_order.synthesize.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.AddLabourProjectResultDto
import com.renbera.sz.module_order.bean.CategoryDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.http.OrderRetrofit
import com.renbera.sz.module_order.synthesize.mvp.contract.WorkingTimeNewContact

import io.reactivex.Observable

import okhttp3.RequestBody

class WorkingTimeNewModel : BaseModel() , WorkingTimeNewContact.Model{
    override fun getServiceTypeList(requestBody: RequestBody): Observable<HttpResult<List<CategoryDto>>> {
        return OrderRetrofit.getService().getServiceTypeList(requestBody)
    }

    /**
     * The outcome of the add comes back wrapped in HttpResult as AddLabourProjectResultDto.
     * Nothing here checks that outcome; the subscriber handles it.
     */
    override fun addLabourProject(body: RequestBody): Observable<HttpResult<AddLabourProjectResultDto>> {
        return OrderRetrofit.getService().addLabourProject(body)
    }
}
