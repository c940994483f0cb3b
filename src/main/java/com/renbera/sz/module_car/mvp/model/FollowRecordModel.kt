/*
 * Sends a new follow record to the shared CarRetrofit service and returns its Observable
 * untouched. The reply type reuses ModifyCarInfoResultDto, as in the car and customer edit models.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.http.CarRetrofit
import com.renbera.sz.module_car.mvp.contract.FollowRecordContract
import io.reactivex.Observable
import okhttp3.RequestBody

class FollowRecordModel : BaseModel(), FollowRecordContract.Model {
    override fun addFollowRecord(body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>> {
        return CarRetrofit.service.addFollowRecord(body)
    }

}
