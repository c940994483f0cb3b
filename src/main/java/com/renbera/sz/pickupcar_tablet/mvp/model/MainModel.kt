/*
 * Fetches car number and VIN rules for the MainContract caller by handing the body unchanged to
 * queryRegexRule on AppRetrofit.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.CarNoAndVinRuleResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainContract
import io.reactivex.Observable
import okhttp3.RequestBody

class MainModel : BaseModel(), MainContract.Model {
    /**
     * Returns a list of rule DTOs, and applying those rules is left to the caller.
     */
    override fun queryRegexRule(body: RequestBody): Observable<HttpResult<MutableList<CarNoAndVinRuleResultDto>>> {
        return AppRetrofit.service.queryRegexRule(body)
    }
}
