/*
 * Backs multi-employee work assignment for the MultipleEmployeesContract caller. One call lists
 * advisers and one sends work to the chosen employees, and both forward the body unchanged to
 * AppRetrofit.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.MaintainReportSendWorkResultDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.MultipleEmployeesContract
import io.reactivex.Observable
import okhttp3.RequestBody

class MultipleEmployeesModel : BaseModel(), MultipleEmployeesContract.Model {
    override fun queryAdvisers(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return AppRetrofit.service.queryAdvisers(body)
    }

    /**
     * The caller must build this body itself, because nothing here carries over the adviser list.
     */
    override fun sendEmployeesWork(body: RequestBody): Observable<HttpResult<MaintainReportSendWorkResultDto>> {
        return AppRetrofit.service.sendEmployeesWork(body)
    }
}
