/*
 * Loads car series in two ways. showSeries calls the service's queryCarSeries for
 * CarBrandLineResultDto items. queryKzCarLine returns KzCarBrandResultDto, the type also used by
 * the brand and year Kz queries. Bodies pass through unchanged.
 */
package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.bean.CarBrandLineResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.http.QueryRetrofit
import com.renbera.sz.module_query.mvp.contract.SelectCarSeriesContract

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * <实现类>
 */
class SelectCarSeriesModel : BaseModel(), SelectCarSeriesContract.Model {

    override fun showSeries(body: RequestBody): Observable<HttpResult<List<CarBrandLineResultDto>>> {
        // The service method is named queryCarSeries, not showSeries.
        return QueryRetrofit.getService().queryCarSeries(body)
    }
    /**
     * 根据车厂获取联赛车系
     */
    override fun queryKzCarLine(body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>> {
      return QueryRetrofit.getService().queryKzCarLine(body)
    }

}
