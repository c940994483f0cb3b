/*
 * Models one row of the order screen list; implementing MultiItemEntity lets a multi-type adapter
 * choose the layout from itemType, which takes one of the companion constants. Each secondary
 * constructor delegates to the primary one and then fills only the payload fields for one kind of
 * row. Every other field keeps its null or false default.
 */
package com.renbera.sz.module_order.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renbera.sz.baselibs.bean.PartsDto
import java.io.Serializable

/**
 * 订单选项
 */
class OrderBean(
    override val itemType: Int,
): MultiItemEntity, Serializable{
    /**
     * Which of these fields is set depends on the constructor used, so code reading a row should
     * rely on itemType before dereferencing.
     */
    var partsDto: PartsDto? = null
    var additionDto: AdditionDto? = null
    var memberMealDto:MemberMealDto? = null
    var workingTimeDto: WorkingTimeDto? = null
    var titleName: String? = null
    var titleContent: String? = null
    var titleHint: String? = null
    var orderType: Int? = null
    var isShowAdditional = false
    /**
     * No constructor sets this field, so it stays 0 unless a caller assigns it after construction.
     */
    var fragmentPosition = 0
    var commonDto: List<MutableList<CommonLabourProjectResultDto>?>? = null

    companion object {
        //图谱类型
        const val vehicleCondition = 0//车况
        //标题类型
        const val titleType = 1//轮胎，机油，漆面抛光，轮毂，脚垫
        //附加服务
        const val meal = 2//会员套餐
        const val commonProject = 3//常规项目
        const val orderTimeType = 6//时间
        const val otherTitle = 7//其他配件标题
        const val otherItem = 8//其他配件选项
        //车况详情
        const val order = 11//标题
        const val parts = 12//轮胎，机油，漆面抛光，轮毂，脚垫
        const val breaks = 13//刹车片
    }

    /**
     * Used for a time row, for example OrderBean(orderTimeType, dto, type), which sets only
     * workingTimeDto and orderType.
     */
    constructor(
        itemType: Int,
        workingTimeDto: WorkingTimeDto,
        orderType: Int
    ) : this(itemType) {
        this.workingTimeDto = workingTimeDto
        this.orderType = orderType

    }

    constructor(itemType: Int, partsDto: PartsDto, orderType: Int) : this(itemType) {
        this.orderType = orderType
        this.partsDto = partsDto
    }

    /**
     * Used for a title row; it leaves titleContent null.
     */
    constructor(itemType: Int, titleName: String,titleHint: String,isShowAdditional: Boolean) : this(itemType) {
        this.titleName = titleName
        this.titleHint = titleHint
        this.isShowAdditional = isShowAdditional
    }

    constructor(itemType: Int, additionDto: AdditionDto) : this(itemType) {
        this.additionDto = additionDto
    }

    constructor(itemType: Int, memberMealDto: MemberMealDto) : this(itemType) {
        this.memberMealDto = memberMealDto
    }

    /**
     * Each inner group list may itself be null.
     */
    constructor(itemType: Int, commonDto: List<MutableList<CommonLabourProjectResultDto>?>) : this(itemType){
        this.commonDto = commonDto
    }
}
