/*
 * Sends gesture password requests for the GestureSettingContract caller through the shared
 * AppRetrofit service and returns the observable untouched.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.GesturePasswordResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.GestureSettingContract
import io.reactivex.Observable
import okhttp3.RequestBody

class GestureSettingModel : BaseModel(), GestureSettingContract.Model {
    /**
     * Clearing goes through the createOrEditGesture call, so what the server does depends on the
     * body the caller builds.
     */
    override fun clearGesture(body: RequestBody): Observable<HttpResult<GesturePasswordResultDto>> {
        return AppRetrofit.service.createOrEditGesture(body)
    }

}
