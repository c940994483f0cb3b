/*
 * Forwards a password change request to the shared AppRetrofit service for the ChangePwdContract
 * caller, with no checks, mapping or caching of its own.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.ModifyPasswordResultDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.ChangePwdContract
import io.reactivex.Observable
import okhttp3.RequestBody

class ChangePwdModel : BaseModel(), ChangePwdContract.Model {
    /**
     * Nothing here subscribes, so the caller chooses when and on which scheduler to consume the
     * returned observable.
     */
    override fun modifyPwd(body: RequestBody): Observable<HttpResult<ModifyPasswordResultDto>> {
        return AppRetrofit.service.modifyPwd(body)
    }
}
