/*
 * Bundles the profile screen's server calls behind MeFragContract.Model: upgrade check, user info,
 * logout, store list and store rights. Each method forwards its request body unchanged to the
 * matching AppRetrofit service call and returns that observable. No state is kept, so any ordering
 * between these calls is up to the caller.
 */
package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.pickupcar_tablet.bean.AppUpdatePackageResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.StoreInfoResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserInfoResultDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.MeFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class MeFragModel : BaseModel(), MeFragContract.Model {
    override fun checkUpgrade(body: RequestBody): Observable<HttpResult<AppUpdatePackageResultDto>> {
        return AppRetrofit.service.checkUpgrade(body)
    }

    override fun getUserInfo(body: RequestBody): Observable<HttpResult<UserInfoResultDto>> {
        return AppRetrofit.service.getUserInfo(body)
    }

    /**
     * The result type is HttpResult<Any>, so callers can rely only on the wrapper and get no typed
     * payload.
     */
    override fun loginOut(body: RequestBody): Observable<HttpResult<Any>> {
        return AppRetrofit.service.loginOut(body)
    }

    override fun queryStoreList(body: RequestBody): Observable<HttpResult<MutableList<StoreInfoResultDto>>> {
        return AppRetrofit.service.queryStoreList(body)
    }

    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return AppRetrofit.service.dynamicQueryRights(body)
    }
}
