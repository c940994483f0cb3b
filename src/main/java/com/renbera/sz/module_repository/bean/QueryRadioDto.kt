package com.renbera.sz.module_repository.bean

/**
 * ClassName: QueryRadioDto
 * Description: 筛选条件dto
 */
data class QueryRadioDto (
    var name:String,
    var value:Int,
    var isSelect:Boolean
)
