package com.renbera.sz.pickupcar_tablet.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.bean.StoreApplicationResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.PendingTotalRecordResultDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.bean.WorkshopStateResultDto
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit
import com.renbera.sz.pickupcar_tablet.mvp.contract.MainFragContract
import io.reactivex.Observable
import okhttp3.RequestBody

class MainFragModel : BaseModel(), MainFragContract.Model {
    /**
     * This goes to queryOpenCustomer rather than the queryCustomer call that CustomerFragModel
     * uses.
     */
    override fun queryCustomer(body: RequestBody): Observable<HttpResult<MutableList<VipCustomerResultDto>>> {
        return AppRetrofit.service.queryOpenCustomer(body)
    }

    override fun getTodoNum(body: RequestBody): Observable<HttpResult<PendingTotalRecordResultDto>> {
        return AppRetrofit.service.getTodoNum(body)
    }

    override fun dynamicQueryRoles(body: RequestBody): Observable<HttpResult<MutableList<UserRole>>> {
        return AppRetrofit.service.dynamicQueryRoles(body)
    }

    /**
     * MeFragModel and OrderFragModel make the same call, each with a body their own caller builds.
     */
    override fun dynamicQueryRights(body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>> {
        return AppRetrofit.service.dynamicQueryRights(body)
    }

    override fun queryKuaizhunStoreSetting(body: RequestBody): Observable<HttpResult<StoreApplicationResultDto>> {
        return AppRetrofit.service.queryKuaizhunStoreSetting(body)
    }

    override fun queryConstructionCalculate(body: RequestBody): Observable<HttpResult<WorkshopStateResultDto>> {
        return AppRetrofit.service.queryConstructionCalculate(body)
    }

}
