/*
 * Gives the cost-management presenter one server call that submits a customer change and returns
 * the wrapped reply as an RxJava Observable.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_order.common.mvp.contract.CostManagementContract
import com.renbera.sz.module_order.http.OrderApi
import com.renbera.sz.module_order.http.OrderRetrofit

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * Each override hands the body unchanged to OrderApi.
 */
class CostManagementModel : BaseModel(), CostManagementContract.Model {
    /**
     * The contract name and the service name differ: this calls modifyCustomerInfo.
     */
    override fun modifyCustomer(body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>> {
        return OrderRetrofit.service.modifyCustomerInfo(body)
    }
}
