/*
 * Loads what a parts picker for stock checks needs. Parts, part types and flow-control settings
 * come from the common service; warehouse locations come from the repository service. Each method
 * hands its RequestBody straight to the service and returns the unsubscribed Observable, and the
 * class keeps no state.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeDto
import com.renbera.sz.module_repository.bean.WareHouseCommonResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.RepoCheckPartsContact

import io.reactivex.Observable

import okhttp3.RequestBody

class RepoCheckPartsModel : BaseModel(), RepoCheckPartsContact.Model {
    override fun getPartsList(requestBody: RequestBody): Observable<HttpResult<List<PartsDto>>> {
        return CommonRetrofit.service.getPartsList(requestBody)
    }

    override fun getPartTypeList(requestBody: RequestBody): Observable<HttpResult<List<PartTypeDto>>> {
        return CommonRetrofit.service.getPartTypeList(requestBody)
    }

    override fun getFlowControl(body: RequestBody): Observable<HttpResult<List<FlowControlDto>>> {
        return CommonRetrofit.service.getFlowControl(body)
    }

    /**
     * Locations here come from getWareHouseLocationListByStoreId rather than queryWarehouses as in
     * the other models, though the result uses the same WareHouseCommonResultDto type.
     */
    override fun getWareHouseLocationListByStoreId(body: RequestBody): Observable<HttpResult<List<WareHouseCommonResultDto>>> {
        return RepositoryRetrofit.service.getWareHouseLocationListByStoreId(body)
    }
}
