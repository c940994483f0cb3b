/*
 * Supplies the contact list for the ContactFragContract caller by handing the request body
 * unchanged to the queryContact call on AppRetrofit.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.ContactFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class ContactFragModel : BaseModel(), ContactFragContract.Model {

    /**
     * The caller builds the body's filter contents, and the observable comes back unsubscribed and
     * unmodified.
     */
    override fun queryContact(body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>> {
        return AppRetrofit.service.queryContact(body)
    }
}
