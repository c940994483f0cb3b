/*
 * Declares the Retrofit POST endpoints for level cards, packages, custom packages and recharge
 * cards, each as a list query or a detail query. Every method sends a RequestBody built by its
 * caller as the raw request body. Each returns an RxJava Observable of HttpResult, so nothing is
 * sent until a subscriber arrives. The Model query methods in the contract files declare the same
 * return types as the matching endpoints here.
 */
package com.renbera.sz.module_vip.http

import com.renbera.sz.module_vip.bean.HttpResult
import com.renbera.sz.module_vip.bean.VipLevelCardDetailResultDto
import com.renbera.sz.module_vip.bean.VipLevelCardResultDto
import com.renbera.sz.module_vip.bean.VipPackAgeTemplateResultDto
import com.renbera.sz.module_vip.bean.VipPackagesTemplateDetailResultDto
import com.renbera.sz.module_vip.bean.VipRechargeCardTemplateResultDto

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every path here starts with a slash, so Retrofit resolves it against the host of the base URL
 * and drops any path that URL carries.
 */
interface VipApi {

    /**
     * 会员 （查询商家会员等级列表）
     */
    @POST("/service/v1/VipPackage/GetVipLevelCardTemplateByStoreId")
    fun getVipRankList(@Body body: RequestBody): Observable<HttpResult<List<VipLevelCardResultDto>>>

    /**
     * 会员 （查询指定会员信息）
     */
    @POST("/service/v1/VipPackage/GetVipLevelCardTemplateDetailById")
    fun getVipRankDetail(@Body body: RequestBody): Observable<HttpResult<VipLevelCardDetailResultDto>>

    /**
     * 套餐 （查询商家套餐列表）
     */
    @POST("/service/v1/VipPackage/GetVipPackagesTemplateByStoreId")
    fun getComboList(@Body body: RequestBody): Observable<HttpResult<List<VipPackAgeTemplateResultDto>>>

    /**
     * 套餐 （获取商家自定义套餐列表数据）
     */
    @POST("/service/v1/VipPackage/GetVipPackagesTemplateDiyByStoreId")
    fun getDiyList(@Body body: RequestBody): Observable<HttpResult<List<VipPackAgeTemplateResultDto>>>

    /**
     * 套餐 （查询指定套餐信息）
     */
    @POST("/service/v1/VipPackage/GetVipPackagesTemplateDetailById")
    fun getComboDetail(@Body body: RequestBody): Observable<HttpResult<VipPackagesTemplateDetailResultDto>>

    /**
     * 套餐 （查询指定自定义套餐信息）
     */
    @POST("/service/v1/VipPackage/GetVipPackagesTemplateDiyDetailById")
    fun getDiyDetail(@Body body: RequestBody): Observable<HttpResult<VipPackagesTemplateDetailResultDto>>

    /**
     * 储蓄卡（查询指定的储值卡充值套餐详细信息）
     */
    @POST("/service/v1/VipPackage/GetVipRechargeCardTemplateDetailById")
    fun getGiftCardDetail(@Body body: RequestBody): Observable<HttpResult<Any>>

    /**
     * 储蓄卡 （查询商家储值卡充值套餐列表）
     */
    @POST("/service/v1/VipPackage/GetVipRechargeCardTemplateByStoreId")
    fun getGiftCards(@Body body: RequestBody): Observable<HttpResult<List<VipRechargeCardTemplateResultDto>>>
}
