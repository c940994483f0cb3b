/*
 * Declares the backend endpoints as Retrofit POST calls that return RxJava Observables of
 * HttpResult, each wrapping the DTO or list the server sends back. Every method except uploadFile
 * takes a RequestBody that the caller has already built, so the request contents are assembled by
 * callers and not here. uploadFile is a multipart call that takes a single MultipartBody.Part. The
 * paths start with a slash, so Retrofit resolves them from the root of the host in AppRetrofit's
 * base URL. No request is sent until the returned Observable is subscribed.
 */
package com.renbera.sz.pickupcar_tablet.http

import com.renbera.sz.baselibs.bean.EmployeeResultDto
import com.renbera.sz.module_repository.bean.StoreApplicationResultDto
import com.renbera.sz.pickupcar_tablet.bean.AppUpdatePackageResultDto
import com.renbera.sz.pickupcar_tablet.bean.CarNoAndVinRuleResultDto
import com.renbera.sz.pickupcar_tablet.bean.FileUpResultDto
import com.renbera.sz.pickupcar_tablet.bean.GesturePasswordResultDto
import com.renbera.sz.pickupcar_tablet.bean.HttpResult
import com.renbera.sz.pickupcar_tablet.bean.MaintainReportSendWorkResultDto
import com.renbera.sz.pickupcar_tablet.bean.ModifyPasswordResultDto
import com.renbera.sz.pickupcar_tablet.bean.PendingTotalRecordResultDto
import com.renbera.sz.pickupcar_tablet.bean.RightForStoreUserResultDto
import com.renbera.sz.pickupcar_tablet.bean.ServiceOrderResultDto
import com.renbera.sz.pickupcar_tablet.bean.StoreInfoResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserInfoResultDto
import com.renbera.sz.pickupcar_tablet.bean.UserRole
import com.renbera.sz.pickupcar_tablet.bean.VipCustomerResultDto
import com.renbera.sz.pickupcar_tablet.bean.WorkshopStateResultDto

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * @describe api
 */
interface AppApi {

    //检查更新
    @POST("/service/v1/AppUpdatePackage/DownLoadAppPackage")
    fun checkUpgrade(@Body body: RequestBody): Observable<HttpResult<AppUpdatePackageResultDto>>

    //修改用户登录密码
    @POST("/service/v1/StoreUser/ModifyPassword")
    fun modifyPwd(@Body body: RequestBody):
            Observable<HttpResult<ModifyPasswordResultDto>>

    //根据用户名获取员工信息
    @POST("/service/v1/StoreUser/GetUserInfoByUserName")
    fun getUserInfo(@Body body: RequestBody):
            Observable<HttpResult<UserInfoResultDto>>

    //获取门店详情
    @POST("/service/v1/StoreData/SelectStoreList")
    fun queryStoreList(@Body body: RequestBody):
            Observable<HttpResult<MutableList<StoreInfoResultDto>>>

    //获取代办单数量
    @POST("/service/v1/ServiceRecord/GetPendingTotalRecordByStoreId")
    fun getTodoNum(@Body requestBody: RequestBody):
            Observable<HttpResult<PendingTotalRecordResultDto>>

    //App注销登录
    @POST("/service/v1/StoreUser/LogOut")
    fun loginOut(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * Returns a store's VIP customers as a List. queryOpenCustomer calls a separate search
     * endpoint and returns a MutableList of the same DTO.
     */
    @POST("/service/v1/Customer/GetVipCustomerByStoreId")
    fun queryCustomer(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>

    /**
     * Returns the same EmployeeResultDto list type as queryAdvisers, but it is served from the
     * TeamWork path rather than StoreData.
     */
    @POST("/service/v1/TeamWork/GetEmployeeListByStoreId")
    fun queryContact(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

    //获取施工计算
    @POST("/service/v1/WorkShop/GetWorkshopStats")
    fun queryConstructionCalculate(@Body requestBody: RequestBody):
            Observable<HttpResult<WorkshopStateResultDto>>

    //根据门店标识获取员工列表
    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryAdvisers(@Body body: RequestBody):
            Observable<HttpResult<List<EmployeeResultDto>>>

    //根据门店标识查询所有车辆牌照和VIN码规则
    @POST("/service/v1/StoreData/GetCarNoAndVinRule")
    fun queryRegexRule(@Body body: RequestBody): Observable<HttpResult<MutableList<CarNoAndVinRuleResultDto>>>

    /**
     * This is the only endpoint under /stock/v1 instead of /service/v1. It still goes to the same
     * host, and its DTO comes from module_repository.
     */
    @POST("/stock/v1/StoreData/GetStoreApplication")
    fun queryKuaizhunStoreSetting(@Body body: RequestBody): Observable<HttpResult<StoreApplicationResultDto>>

    //根据客户姓名手机号车牌号VIN码查询要开单的车辆信息
    @POST("/service/v1/Customer/SearchVipCustomerByStoreId")
    fun queryOpenCustomer(@Body body: RequestBody):
            Observable<HttpResult<MutableList<VipCustomerResultDto>>>

    //根据门店标识查询所有正在待办中的工单
    @POST("/service/v1/ServiceRecord/GetServiceRecordByStoreIdV2")
    fun queryOrder(@Body body: RequestBody): Observable<HttpResult<List<ServiceOrderResultDto>>>

    //根据服务记录Id作废该工单
    @POST("/service/v1/ServiceRecord/ModifyServiceRecordStatus")
    fun cancelServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

    //根据服务记录id批量删除开单需确认的数据(批量)
    @POST("/service/v1/ServiceRecord/DeleteRecord")
    fun deleteServiceOrder(@Body body: RequestBody):
            Observable<HttpResult<Any>>

    //轻微保养报告发送服务顾问待办任务
    @POST("/service/v1/ServiceRecord/CreatAndModifyMaintainReportSendWork")
    fun sendEmployeesWork(@Body body: RequestBody):
            Observable<HttpResult<MaintainReportSendWorkResultDto>>

    /**
     * JPushRegisterReceiver.updateMsgState calls this after a tapped notification has been routed.
     * The body is the JSON of a MessageDto holding a one-item id list and the stored USER_ID.
     */
    @POST("/service/v1/Message/MarkRead")
    fun updateMsgState(@Body body: RequestBody):
            Observable<HttpResult<Any>>

    //服务小结、质检单上传文件
    @Multipart
    @POST("/service/v1/ServiceRecord/FileUp")
    fun uploadFile(@Part file: MultipartBody.Part): Observable<HttpResult<FileUpResultDto>>

    /**
     * 创建或修改手势密码
     */
    @POST("/service/v1/StoreUser/EditGesturePassword")
    fun createOrEditGesture(@Body body: RequestBody):
            Observable<HttpResult<GesturePasswordResultDto>>

    /**
     * 获取用户拥有的所有角色列表
     */
    @POST("/service/v1/StoreData/getStoreUserRoleList")
    fun dynamicQueryRoles(@Body body: RequestBody): Observable<HttpResult<MutableList<UserRole>>>

    /**
     * 根据门店标识获取平板端各模块权限
     */
    @POST("/service/v1/StoreData/HasRightForStoreUser")
    fun dynamicQueryRights(@Body body: RequestBody): Observable<HttpResult<RightForStoreUserResultDto>>


}
