/*
 * Fetches parts, part types and flow-control entries for the parts search screen. Every call goes
 * through CommonRetrofit and returns the service's Observable without subscribing. The body comes
 * from the caller, and the model neither inspects nor alters it.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.mvp.contract.PartsSearchContact

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * The parameter is named requestBody in the first two methods and body in the third, but all three
 * forward it the same way.
 */
class PartsSearchModel : BaseModel(), PartsSearchContact.Model {
    override fun getPartsList(requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>> {
        return CommonRetrofit.getService().getPartsList(requestBody)
    }

    override fun getPartTypeList(requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>> {
        return CommonRetrofit.getService().getPartTypeList(requestBody)
    }

    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return CommonRetrofit.getService().getFlowControl(body)
    }

}
