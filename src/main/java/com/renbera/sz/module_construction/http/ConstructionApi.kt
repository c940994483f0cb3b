/*
 * Declares the construction module's backend calls as a Retrofit service interface. Each method
 * POSTs the caller's OkHttp RequestBody to a fixed path and returns an RxJava Observable of an
 * HttpResult wrapper around a typed payload. No method adds parameters of its own, so every
 * request field and its encoding comes from whoever builds the body. The paths begin with a slash,
 * so Retrofit resolves them against the root of the base URL supplied by ConstructionRetrofit. The
 * Model interfaces in the contract package repeat many of these signatures exactly, so a Model can
 * return the Observable unchanged.
 */
package com.renbera.sz.module_construction.http

import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.module_construction.bean.DispatchResultDto
import com.renbera.sz.module_construction.bean.HttpResult
import com.renbera.sz.module_construction.bean.QCDemoteDetailResultDto
import com.renbera.sz.module_construction.bean.RightForStoreUserResultDto
import com.renbera.sz.module_construction.bean.WorkCommonResult
import com.renbera.sz.module_construction.bean.WorkJobDetailResultDto
import com.renbera.sz.module_construction.bean.WorkQualityDetailDto
import com.renbera.sz.module_construction.bean.WorkQualityDetailResultDto
import com.renbera.sz.module_construction.bean.WorkShopQualityDispatchDetailResultDto
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchDetailResultDto
import com.renbera.sz.module_construction.bean.WorkShopRepairDispatchFlowResultDto
import com.renbera.sz.module_construction.bean.WorkTotalResultDto
import com.renbera.sz.module_construction.bean.WorkshopScheduleResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 施工相关接口服务
 */

interface ConstructionApi {
    /**
     * 工场--任务分派--获取客户列表（任务分派所有单据）
     * @return HttpResult<List<DispatchResultDto>>
     */
    @POST("/service/v1/WorkShop/GetWorkShopByStoreId")
    fun getWorkShopByStoreId(@Body body: RequestBody): Observable<HttpResult<List<DispatchResultDto>>>

    /**
     * 维修调度员动态权限查询
     * @return HttpResult<RightForStoreUserResultDto>
     */
    @POST("/service/v1/StoreData/HasRightForStoreUser")
    fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>

    /**
     * 工位分派——调整质检员
     * @return HttpResult<Any>
     */
    @POST("/service/v1/WorkShop/WorkShopModifyChecker")
    fun modifyQualityMan(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 获取服务顾问列表
     * @return HttpResult<List<EmployeeResultDto>>
     */
    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

    /**
     * @return HttpResult<WorkshopScheduleResultDto>
     */
    @POST("/service/v1/WorkShop/GetWorkShopDispatchDetailById")
    fun queryWorkShopDispatchDetailById(@Body body: RequestBody): Observable<HttpResult<WorkshopScheduleResultDto>>

    /**
     * @return HttpResult<Any>
     */
    @POST("/service/v1/WorkShop/WorkShopModifyChecker")
    fun workShopModifyChecker(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 安排作业
     * @return HttpResult<Any>
     */
    @POST("/service/v1/WorkShop/ConstructionDispatch")
    fun sendSingleMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 取工位
     * @return HttpResult<List<WorkCommonResult>>
     */
    @POST("/service/v1/WorkShop/GetWorkshopLocationByStoreId")
    fun queryWorkLocation(@Body body: RequestBody): Observable<HttpResult<List<WorkCommonResult>>>


    /**
     * 取施工组
     * @return HttpResult<List<WorkCommonResult>>
     */
    @POST("/service/v1/WorkShop/GetWorkGroupByStoreId")
    fun queryWorkGroup(@Body body: RequestBody): Observable<HttpResult<List<WorkCommonResult>>>

    /**
     * 施工批量分派
     * @return HttpResult<Any>
     */
    @POST("/service/v1/WorkShop/BatchDispatch")
    fun sendMultiplyMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 质检作业--获取质检结果明细
     *
     */
    @POST("/service/v1/WorkShop/GetWorkShopQualityDispatchDetailById")
    fun queryCarCheckDetail(@Body body: RequestBody): Observable<HttpResult<WorkShopQualityDispatchDetailResultDto>>

    /**
     * 质检作业--获取返修记录
     *
     */
    @POST("/service/v1/WorkShop/GetWorkShopRepairDispatchDetailById")
    fun queryMaintainDetail(@Body body: RequestBody): Observable<HttpResult<WorkShopRepairDispatchDetailResultDto>>

    /**
     * 质检作业--旁听按钮，结束作业，暂停作业
     *
     */
    @POST("/service/v1/WorkShop/StartConstruction")
    fun startMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * Finishes construction via FinishConstruction with the same body-in, HttpResult<Any>-out
     * shape as startMaintainWork. The payload type is Any, so callers get no typed data back
     * beyond the wrapper. SendWorkDetailContract.Model and WorkshopScheduleDetailContract.Model
     * both declare this exact signature.
     */
    @POST("/service/v1/WorkShop/FinishConstruction")
    fun finishMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * Pauses construction via PauseConstruction, completing the start/finish/pause trio. The
     * method takes no parameter besides its own RequestBody, so any identifier of the job being
     * paused has to travel inside that body, just as it does for start and finish.
     */
    @POST("/service/v1/WorkShop/PauseConstruction")
    fun pauseMaintainWork(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 质检作业--返修调度流程
     *
     */

    @POST("/service/v1/WorkShop/GetWorkShopRepairDispatchFlowById")
    fun queryMaintainControlDetail(@Body body: RequestBody): Observable<HttpResult<List<WorkShopRepairDispatchFlowResultDto>>>


    /**
     * 检查--2.媒体添加
     */

    @POST("/service/v1/WorkShop/AddWorkShopServiceImage")
    fun addWorkShopServiceImage(@Body body: RequestBody): Observable<HttpResult<WorkQualityDetailDto>>

    /**
     * 检查--2.媒体删除
     */

    @POST("/service/v1/WorkShop/DeleteWorkShopServiceImage")
    fun deleteWorkShopServiceImage(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * Fetches dispatch records for a store from GetDispatchByStoreId. getWorkShopByStoreId and
     * getWorkQualityByStoreId return the same List<DispatchResultDto> type, so one element type
     * handles all three results, though each of the three calls its own path.
     * RoadWorkFragContract.Model mirrors this signature.
     */
    @POST("/service/v1/WorkShop/GetDispatchByStoreId")
    fun getDispatchByStoreId(@Body body: RequestBody): Observable<HttpResult<List<DispatchResultDto>>>

    /**
     * Fetches per-store work totals from GetWorkTotalByStoreId as a list of WorkTotalResultDto.
     * RoadWorkContract.Model declares the identical signature.
     */
    @POST("/service/v1/WorkShop/GetWorkTotalByStoreId")
    fun getWorkTotalByStoreId(@Body body: RequestBody): Observable<HttpResult<List<WorkTotalResultDto>>>

    /**
     *  简短检查条目
     */
    @POST("/service/v1/WorkShop/GetWorkQualityByStoreId")
    fun getWorkQualityByStoreId(@Body body: RequestBody): Observable<HttpResult<List<DispatchResultDto>>>


    /**
     * 施工作业检查明细
     */
    @POST("/service/v1/WorkShop/GetWorkQualityDetailById")
    fun getWorkQualityDetailById(@Body body: RequestBody): Observable<HttpResult<WorkQualityDetailResultDto>>

    /**
     * 日修作业
     */
    @POST("/service/v1/WorkShop/GetWorkJobDetailById")
    fun getWorkJobDetailById(@Body body: RequestBody): Observable<HttpResult<WorkJobDetailResultDto>>


    /**
     * 质检打回
     */
    @POST("/service/v1/WorkShop/QCDemote")
    fun qCDemote(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 获取打回详情
     */
    @POST("/service/v1/WorkShop/GetQCDemoteDetailById")
    fun getQCDemoteDetailById(@Body body: RequestBody): Observable<HttpResult<QCDemoteDetailResultDto>>

}
