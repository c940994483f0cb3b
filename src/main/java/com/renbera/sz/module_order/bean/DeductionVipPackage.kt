package com.renbera.sz.module_order.bean

import com.squareup.moshi.Json

import java.io.Serializable
import java.math.BigDecimal

/**
 * @desciption 扣减会员子项目对象
 */
class DeductionVipPackage (
    @Json(name = "customerId") val customerId: Int?,                        // 所属客户id
    @Json(name = "vipPackageId") val vipPackageId: Int?,                    // 所属会员套餐Id
    @Json(name = "labourProjectId") val labourProjectId: Int?,              // 所属延伸项目id
    @Json(name = "projectId") val projectId: Int?,                          // 项目id
    @Json(name = "vipPackageProjectId") val vipPackageProjectId: Int?,      // 所属会员套餐子项目Id
    @Json(name = "vipPackageName") val vipPackageName: String?,             // 套餐名称
    @Json(name = "projectName") val projectName: String?,                   // 项目名称
    @Json(name = "totalLimits") val totalLimits: BigDecimal?,               // 总额度
    @Json(name = "remaindTimes") val remaindTimes: BigDecimal?,             // 剩余额度
    @Json(name = "qty") var qty: BigDecimal?,                               // 当前项目消耗额度
    @Json(name = "projecPrice") val projecPrice: Double?,                   // 项目价格
    @Json(name = "price") val price: Double?,                               // 子项目当前单价
    @Json(name = "isSeleted") var isSeleted: Boolean?,                      // 是否选择
    @Json(name = "expirationDate") val expirationDate: String?,             // 到期日期
    @Json(name = "isLimitTimes") var isLimitTimes: Boolean? ,                // 是否是限次卡
):Serializable
{
    // 判断是否是其他客户的
    var isOtherCustomer:Boolean = false
}
