/*
 * Loads model years in two ways. showYear calls the service's queryCarYear for CarGroupResultDto
 * items. queryKzCarYear returns KzCarBrandResultDto, the type shared with the brand and series Kz
 * queries. Bodies pass through unchanged.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CarGroupResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.SelectCarYearContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <Model>
 */
class SelectCarYearModel : BaseModel(), SelectCarYearContract.Model {
    override fun showYear(body: RequestBody): Observable<HttpResult<List<CarGroupResultDto>>> {
        // The service method is named queryCarYear, not showYear.
        return QueryRetrofit.getService().queryCarYear(body)
    }
    /**
     * 根据车系车型查询车型年款
     */
    override fun queryKzCarYear(body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>> {
      return QueryRetrofit.getService().queryKzCarYear(body)
    }
}
