/*
 * Declares the car module's server endpoints as a Retrofit service. Every method is a POST that
 * sends the caller-built RequestBody as the request body and returns an RxJava Observable, which
 * Retrofit's RxJava adapter runs only when it is subscribed. Each response arrives wrapped in
 * HttpResult with a per-endpoint payload type, and several endpoints share one result bean.
 * CarRetrofit supplies the base URL, and the Model interfaces in the MVP contracts repeat these
 * signatures.
 */
package com.renbera.sz.module_car.http

import com.renbera.sz.module_car.bean.BusinessDetailResultDto
import com.renbera.sz.module_car.bean.BusinessType
import com.renbera.sz.module_car.bean.CreateCarAndCustomResultDto
import com.renbera.sz.module_car.bean.CustomerCarInfoDetailResultDto
import com.renbera.sz.module_car.bean.CustomerSoureResultDto
import com.renbera.sz.module_car.bean.EmployeeResultDto
import com.renbera.sz.module_car.bean.GetCustomerByKeywordResultDto
import com.renbera.sz.module_car.bean.GetStoreQrcodeDtoResultDto
import com.renbera.sz.module_car.bean.HttpResult
import com.renbera.sz.module_car.bean.InsuranceCompanyResultDto
import com.renbera.sz.module_car.bean.ModifyCarInfoResultDto
import com.renbera.sz.module_car.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_car.bean.SettingCarDtoResultDto
import com.renbera.sz.module_car.bean.StoreQrcodeFocusResultDto
import com.renbera.sz.module_car.bean.UnitResultDto
import com.renbera.sz.module_car.bean.VinSearchCarResultDto
import com.renbera.sz.module_car.bean.VipCustomerResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths start with a slash, so Retrofit resolves each one against the host of the base URL and
 * drops any path the base URL carries. No query or header parameters are declared, so every input,
 * ids and keywords included, must be encoded into the body by the caller.
 */
interface CarApi {

    /**
     * Cancelling has no route of its own and posts to the record status route. The method takes
     * only the body, so the body alone says which record is affected.
     */
    @POST("/service/v1/ServiceRecord/ModifyServiceRecordStatus")
    fun cancelServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * The payload is typed as Any, so no specific bean is mapped for the response content.
     */
    @POST("/service/v1/ServiceRecord/DeleteRecord")
    fun deleteServiceOrder(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 创建或修改服务单
     */
    @POST("/service/v1/ServiceRecord/ModfiyCarInfo")
    fun modifyUser(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * Shares ModifyCarInfoResultDto with modifyCarInfo and addFollowRecord, so a change to that
     * bean affects all three responses.
     */
    @POST("/service/v1/Customer/ModifyCustomInfo")
    fun modifyCustomerInfo(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>

    /**
     * Has the same last path segment as modifyUser but sits under the Customer controller instead
     * of ServiceRecord, and it returns a typed bean instead of Any. The two are different routes.
     */
    @POST("/service/v1/Customer/ModfiyCarInfo")
    fun modifyCarInfo(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>

    /**
     * 关注门店微信
     */
    @POST("/service/v1/ServiceRecord/GetStoreQrcode")
    fun queryWeChatQRCode(@Body body: RequestBody): Observable<HttpResult<GetStoreQrcodeDtoResultDto>>

    /**
     * 取消关注
     */
    @POST("/service/v1/Customer/CancelFocusStoreQrcode")
    fun cancelFollowWeChat(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>

    /**
     * 关注微信结果返回
     */
    @POST("/service/v1/Customer/FocusStoreQrcodeBack")
    fun loopFollowWeChatResult(@Body body: RequestBody): Observable<HttpResult<StoreQrcodeFocusResultDto>>

    /**
     * 根据车牌号获取客户、车辆信息
     */
    @POST("/service/v1/ServiceRecord/GetReceivingCarOrderInfo")
    fun queryCustomerInfoByCarNo(@Body body: RequestBody): Observable<HttpResult<ReceivingCarOrderInfoResultDto>>


    /**
     * 根据vin判断车辆是否已存在
     */
    @POST("/service/v1/Customer/GetVipCustomerByStoreId")
    fun checkVinExist(@Body body: RequestBody): Observable<HttpResult<List<VipCustomerResultDto>>>

    /**
     * Returns CreateCarAndCustomResultDto, which no other endpoint here uses.
     */
    @POST("/service/v1/Customer/CreatCarAndCustomeInfo")
    fun createUser(@Body body: RequestBody): Observable<HttpResult<CreateCarAndCustomResultDto>>

    /**
     * 快捷搜索用户(当前门店下)
     */
    @POST("/service/v1/Customer/GetCustomerByKeyword")
    fun quickQueryCustomer(@Body body: RequestBody): Observable<HttpResult<List<GetCustomerByKeywordResultDto>>>

    /**
     * 获取车牌前缀设置
     */
    @POST("/service/v1/StoreData/GetSettingCar")
    fun queryPlatePrefixSetting(@Body body: RequestBody): Observable<HttpResult<SettingCarDtoResultDto>>

    /**
     * CarMainContract's Model declares two methods with exactly this return type.
     */
    @POST("/service/v1/Customer/GetCarInfoDetailById")
    fun queryCarDetail(@Body body: RequestBody): Observable<HttpResult<CustomerCarInfoDetailResultDto>>

    /**
     * 保险公司列表
     */
    @POST("/service/v1/StoreData/GetInsuranceCompanyList")
    fun queryInsuranceCompany(@Body body: RequestBody): Observable<HttpResult<List<InsuranceCompanyResultDto>>>

    /**
     * 车级列表
     */
    @POST("/service/v1/StoreData/GetCarLevelList")
    fun queryCarRank(@Body body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>>

    /**
     * 获取顾问列表
     */
    @POST("/service/v1/StoreData/GetEmployeeList")
    fun queryAdvisers(@Body body: RequestBody): Observable<HttpResult<List<EmployeeResultDto>>>

    /**
     * 车辆类型
     */
    @POST("/service/v1/StoreData/GetUnitList")
    fun queryCarUnit(@Body body: RequestBody): Observable<HttpResult<List<UnitResultDto>>>

    /**
     * 根据Vin获取车量信息
     */
    @POST("/service/v1/StoreData/GetVinSearchCar")
    fun queryCarByVin(@Body body: RequestBody): Observable<HttpResult<VinSearchCarResultDto>>

    /**
     * 来源列表
     */
    @POST("/service/v1/StoreData/GetCustomerSoureList")
    fun queryCustomerFrom(@Body body: RequestBody): Observable<HttpResult<List<CustomerSoureResultDto>>>

    /**
     * Returns the same bean as the customer and car edit routes, so FollowRecordContract's success
     * and failure callbacks both receive ModifyCarInfoResultDto.
     */
    @POST("/service/v1/Customer/CreateBusinesSopportUnityFllow")
    fun addFollowRecord(@Body body: RequestBody): Observable<HttpResult<ModifyCarInfoResultDto>>


    /**
     * Three business contracts declare Model methods with this same return type.
     */
    @POST("/service/v1/Customer/GetBusinessType")
    fun queryBusinessType(@Body body: RequestBody): Observable<HttpResult<List<BusinessType>>>


    /**
     * 根据id 查询业务详情
     */
    @POST("/service/v1/Customer/GetBusinessDetailById")
    fun queryBusinessDetail(@Body body: RequestBody): Observable<HttpResult<BusinessDetailResultDto>>

    /**
     * 创建或编辑业务
     */
    @POST("/service/v1/Customer/CreateAndModifyBusiness")
    fun createOrModifyBusiness(@Body body: RequestBody): Observable<HttpResult<Any>>
}
