/*
 * Retrofit endpoints that look up a stock part by scanned barcode. Each call posts a request body
 * built by the caller and emits the server's reply, wrapped in HttpResult, as an RxJava
 * Observable.
 */
package com.renbera.sz.module_qrcode.repository.net

import com.renbera.sz.baselibs.bean.CheckStockPartInfoDto
import com.renbera.sz.baselibs.bean.StockPartInfoResultDto
import com.renbera.sz.module_qrcode.repository.bean.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface RepositoryApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * dropping any path the base URL carries.
     */
    @POST("/stock/v1/Stock/GetStockCheckInfoByBarCode")
    fun queryCheckPartInfo(@Body body: RequestBody) : Observable<HttpResult<CheckStockPartInfoDto>>

    @POST("/stock/v1/Stock/GetStockPartInfoByBarCode")
    fun queryPartInfo(@Body body: RequestBody) : Observable<HttpResult<StockPartInfoResultDto>>
}
