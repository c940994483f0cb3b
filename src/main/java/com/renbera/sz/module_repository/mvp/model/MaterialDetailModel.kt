/*
 * Loads the employees and material order details needed by the material detail screen. Each call
 * forwards the caller's body to a service and returns its Observable. Advisers come from
 * CommonRetrofit and both order details come from RepositoryRetrofit.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.MaterialOrderDetailResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.MaterialDetailContract

import io.reactivex.Observable

import okhttp3.RequestBody

class MaterialDetailModel : BaseModel(), MaterialDetailContract.Model {

    /**
     * Adviser employees are fetched from the common service.
     */
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.getService().queryAdvisers(body)
    }

    /**
     * Picking and return details share MaterialOrderDetailResultDto, so one screen can render
     * either result.
     */
    override fun queryPickMaterialDetail(body: RequestBody): Observable<HttpResult<MaterialOrderDetailResultDto>> {
        return RepositoryRetrofit.getService().queryPickMaterialDetail(body)
    }

    override fun queryReturnMaterialDetail(body: RequestBody): Observable<HttpResult<MaterialOrderDetailResultDto>> {
        return RepositoryRetrofit.getService().queryReturnMaterialDetail(body)
    }
}
