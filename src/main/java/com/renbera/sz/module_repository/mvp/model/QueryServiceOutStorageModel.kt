/*
 * Provides the service out-storage query with two lists: advisers from the common service and
 * service out-tickets from the repository service. Unlike the other query models, it has no
 * warehouse lookup. Each RequestBody is passed through unchanged, and the unsubscribed Observable
 * goes back to the caller with no state kept.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.InoutticketServiceOutResultDto
import com.renbera.sz.module_repository.http.CommonRetrofit
import com.renbera.sz.module_repository.http.RepositoryRetrofit
import com.renbera.sz.module_repository.mvp.contract.QueryServiceOutStorageContact

import io.reactivex.Observable

import okhttp3.RequestBody

class QueryServiceOutStorageModel : BaseModel(), QueryServiceOutStorageContact.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return CommonRetrofit.service.queryAdvisers(body)
    }

    override fun getInoutticketServiceOutList(body: RequestBody): Observable<HttpResult<List<InoutticketServiceOutResultDto>>> {
        return RepositoryRetrofit.service.getInoutticketServiceOutList(body)
    }
}
