/*
 * Declares the shared lookup calls used across the module: store settings, payment and in/out
 * payment types, labour-fee percentages, employees, store-user rights, part types, stock parts and
 * service types. Each method POSTs a nullable OkHttp RequestBody and returns an RxJava Observable
 * of HttpResult wrapping the typed payload. The paths start with a slash, so Retrofit resolves
 * them against the host of the base URL and drops any path that URL carries. CommonRetrofit
 * supplies that base URL and this interface's class to RetrofitFactory.
 */
package com.renbera.sz.module_repository.http

import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.module_repository.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.FlowControlDto
import com.renbera.sz.module_repository.bean.HttpResult
import com.renbera.sz.module_repository.bean.PartTypeDto
import com.renbera.sz.module_repository.bean.PartsPercentDto
import com.renbera.sz.module_repository.bean.PaymentTypeResultDto
import com.renbera.sz.module_repository.bean.RightForStoreUserResultDto
import com.renbera.sz.module_repository.bean.ServiceTypeResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 通用接口
 */
interface CommonApi {

    //流量到账报警设置
    @POST("/service/v1/StoreData/GetStoreSetting")
    fun getFlowControl(@Body body: RequestBody?): Observable<HttpResult<List<FlowControlDto>>>

    //支付方式
    @POST("/service/v1/Finance/GetPaymentTypeList")
    fun queryPayWays(@Body body: RequestBody?): Observable<HttpResult<List<PaymentTypeResultDto>>>

    //收付方式
    @POST("/service/v1/Finance/GetInoutPaymentTypeList")
    fun queryInoutPayWays(@Body body: RequestBody?): Observable<HttpResult<List<PaymentTypeResultDto>>>

    //查询工时费比例
    @POST("/service/v1/ServiceRecord/GetServiceStockPartPriceById")
    fun queryPartPercent(@Body body: RequestBody?):Observable<HttpResult<List<PartsPercentDto>>>

    //查询服务顾问
    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryAdvisers(@Body body: RequestBody?): Observable<HttpResult<List<EmployeeResultDto>>>

    /**
     * Posts to the same path, with the same result type, as dynamicQueryRights below. The two
     * methods therefore send identical requests, and only the body the caller builds sets them
     * apart.
     */
    @POST("/service/v1/StoreData/HasRightForStoreUser")
    fun queryPermissions(@Body body: RequestBody?): Observable<HttpResult<RightForStoreUserResultDto>>

    /**
     * 零件类型列表
     */
    @POST("/service/v1/PartsStock/GetPartTypeList")
    fun getPartTypeList(@Body body: RequestBody?): Observable<HttpResult<List<PartTypeDto>>>

    /**
     * 零件列表
     */
    @POST("/service/v1/PartsStock/GetStockListByStoreId")
    fun getPartsList(@Body body: RequestBody?): Observable<HttpResult<List<PartsDto>>>


    //动态查询权限
    @POST("/service/v1/StoreData/HasRightForStoreUser")
    fun dynamicQueryRights(@Body body: RequestBody?): Observable<HttpResult<RightForStoreUserResultDto>>

    //服务类型列表
    @POST("/service/v1/ServiceRecord/GetServiceTypeList")
    fun queryServiceTypeList(@Body body: RequestBody?): Observable<HttpResult<List<ServiceTypeResultDto>>>


}
