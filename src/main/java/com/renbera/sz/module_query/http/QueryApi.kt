package com.renbera.sz.module_query.http

import com.renbera.sz.baselibs.bean.KzCarBrandResultDto
import com.renbera.sz.module_query.bean.CarBrandLineResultDto
import com.renbera.sz.module_query.bean.CarBrandResultDto
import com.renbera.sz.module_query.bean.CarGroupResultDto
import com.renbera.sz.module_query.bean.CarModelResultDto
import com.renbera.sz.module_query.bean.CategoryTreeResultDto
import com.renbera.sz.module_query.bean.CreateAndModifyResultDto
import com.renbera.sz.module_query.bean.CustomerDateDetailResultDto
import com.renbera.sz.module_query.bean.CustomerDateListResultDto
import com.renbera.sz.module_query.bean.CustomerDateSingleResultDto
import com.renbera.sz.module_query.bean.DateProjectListResultDto
import com.renbera.sz.module_query.bean.EmployeeResultDto
import com.renbera.sz.module_query.bean.HttpResult
import com.renbera.sz.module_query.bean.PartTypeDto
import com.renbera.sz.module_query.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_query.bean.ReceivingCarTicketResultDto
import com.renbera.sz.module_query.bean.RightForStoreUserResultDto
import com.renbera.sz.module_query.bean.ServiceOrderResultDto
import com.renbera.sz.module_query.bean.StockDetailResultDto
import com.renbera.sz.module_query.bean.StockListResultDto
import com.renbera.sz.module_query.bean.VipCustomerResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for the query module, created through QueryRetrofit. Every endpoint is a POST
 * whose only declared parameter is the RequestBody the caller builds, so field names and encoding
 * are the caller's job. Each method returns an RxJava Observable from Retrofit's call adapter. No
 * request is sent until it is subscribed, and each new subscription sends the request again. Paths
 * begin with "/", so Retrofit resolves them from the host root of the base URL and drops any path
 * the base URL carries. The Kz car endpoints sit under /stock/v1, while the rest use /service/v1
 * on the same host. Most contract Models repeat these types, so changing one here changes what
 * those Models and Views must handle. Endpoints with no typed payload return HttpResult<Any>.
 * cancelServiceOrder and deleteServiceOrder are separate server operations: one changes the
 * record's status, the other calls DeleteRecord.
 */
interface QueryApi {
    /**
     * 查询是否有功能权限
     */
    @POST("/service/v1/StoreData/HasRightForStoreUser")
    fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>

    /**
     * 查询工单
     */
    @POST("/service/v1/ServiceRecord/GetServiceRecordByStoreIdV2")
    fun queryWork(@Body body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>>

    /**
     * 取消工单
     */
    @POST("/service/v1/ServiceRecord/ModifyServiceRecordStatus")
    fun cancelServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 作废工单
     */
    @POST("/service/v1/ServiceRecord/DeleteRecord")
    fun deleteServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 查询客户
     */
    @POST("/service/v1/Customer/GetVipCustomerByStoreId")
    fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>

    /**
     * 查询接车单
     */
    @POST("/service/v1/ServiceRecord/GetReceivingCarTicketListByStoreId")
    fun queryPick(@Body body: RequestBody): Observable<HttpResult<List<ReceivingCarTicketResultDto>>>

    /**
     * 查询配件库存
     */
    @POST("/service/v1/PartsStock/GetStockListByStoreId")
    fun queryRepository(@Body body: RequestBody): Observable<HttpResult<List<StockListResultDto>>>

    /**
     * 查询配件库存详情
     */
    @POST("/service/v1/PartsStock/GetStockDetailById")
    fun queryRepositoryDetail(@Body body: RequestBody): Observable<HttpResult<StockDetailResultDto>>

    /**
     * 查询预约单
     */
    @POST("/service/v1/ServiceRecord/GetVipCustomerDateListByStoreId")
    fun queryReservation(@Body body: RequestBody): Observable<HttpResult<List<CustomerDateListResultDto>>>

    /**
     * 查询预约详情
     */
    @POST("/service/v1/ServiceRecord/GetVipCustomerDateListDetailById")
    fun queryReservationDetail(@Body body: RequestBody): Observable<HttpResult<CustomerDateDetailResultDto>>

    /**
     * 查询预约单项目
     */
    @POST("/service/v1/ServiceRecord/GetDateProjectList")
    fun queryReservationProjects(@Body body: RequestBody): Observable<HttpResult<List<DateProjectListResultDto>>>

    /**
     * 查询可编辑预约单详情
     */
    @POST("/service/v1/ServiceRecord/GetCustomerDateSingleById")
    fun queryEditReservationDetail(@Body body: RequestBody): Observable<HttpResult<CustomerDateSingleResultDto>>

    /**
     * 查询配件库存分类树
     */
    @POST("/service/v1/PartsStock/GetPartsStockByStoreId")
    fun queryRepoFilter(@Body body: RequestBody): Observable<HttpResult<List<CategoryTreeResultDto>>>

    /**
     * 获取配件分类
     */
    @POST("/service/v1/PartsStock/GetPartTypeList")
    fun getPartTypeList(@Body body: RequestBody): Observable<HttpResult<List<PartTypeDto>>>

    /**
     * 根据车牌查询客户信息
     */
    @POST("/service/v1/ServiceRecord/GetReceivingCarOrderInfo")
    fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>

    /**
     * 修改预约状态
     */
    @POST("/service/v1/ServiceRecord/ModifyCustomerDateStatus")
    fun changeReservation(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 获取顾问
     */
    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

    /**
     * 创建预约
     */
    @POST("/service/v1/ServiceRecord/CreateCustomerDate")
    fun createReservation(@Body body: RequestBody): Observable<HttpResult<CreateAndModifyResultDto>>

    /**
     * 编辑预约
     */
    @POST("/service/v1/ServiceRecord/ModifyCustomerDate")
    fun editReservation(@Body body: RequestBody): Observable<HttpResult<CreateAndModifyResultDto>>

    /**
     * 查询门店车辆品牌
     */
    @POST("/service/v1/CarBrand/GetCarBrandByStoreId")
    fun queryCarBrand(@Body body: RequestBody): Observable<HttpResult<List<CarBrandResultDto>>>

    /**
     * 根据品牌和车系查询车型
     */
    @POST("/service/v1/CarBrand/GetCarModelByBrandIdAndLineId")
    fun queryCarModel(@Body body: RequestBody): Observable<HttpResult<List<CarModelResultDto>>>

    /**
     * 根据品牌查询车系
     */
    @POST("/service/v1/CarBrand/GetCarBrandLineByBrandId")
    fun queryCarSeries(@Body body: RequestBody): Observable<HttpResult<List<CarBrandLineResultDto>>>

    /**
     * 根据车系查询年款
     */
    @POST("/service/v1/CarBrand/GetCarGroupByFamilyId")
    fun queryCarYear(@Body body: RequestBody): Observable<HttpResult<List<CarGroupResultDto>>>

    /**
     * 查询车辆品牌
     */
    @POST("/stock/v1/StoreData/GetKzCarBrand")
    fun queryKzCarBrand(@Body body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>>

    /**
     * 根据品牌查询车的型号
     */
    @POST("/stock/v1/StoreData/GetKzCarLine")
    fun queryKzCarLine(@Body body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>>

    /**
     * 查询车的年代
     */
    @POST("/stock/v1/StoreData/GetKzCarYear")
    fun queryKzCarYear(@Body body: RequestBody): Observable<HttpResult<List<KzCarBrandResultDto>>>
}
