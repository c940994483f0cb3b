package com.renbera.sz.baselibs.bean

/**
 * Every field defaults to null, so a no-argument instance is a filter with nothing set. A null
 * list is distinct from an empty one.
 */
class OrderFilterDto(
    /**
     *预算单， 结算单，
     */
    var orderTypeIds: MutableList<Int> ?= null,
    /**
     * 订单状态 未开始 进行中 已完成
     */
    var orderStatusIds: MutableList<Int> ?= null,
    /**
     *开始时间
     */
    var startTime: String? = null,
    /**
     *结束时间
     */
    var endTime:String? = null,
    var pickPeopleIds:MutableList<Int>? = null,
)
