/*
 * Supplies the customer list for the CustomerFragContract caller by passing the request body
 * unchanged to the queryCustomer call on AppRetrofit.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.CustomerFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class CustomerFragModel : BaseModel(), CustomerFragContract.Model {

    /**
     * This goes to queryCustomer, while the customer query in MainFragModel goes to
     * queryOpenCustomer instead.
     */
    override fun queryCustomer(body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>> {
        return AppRetrofit.service.queryCustomer(body)
    }
}
