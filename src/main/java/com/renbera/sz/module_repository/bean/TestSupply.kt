package com.renbera.sz.module_repository.bean

/**
 * 补给点信息类
 */
class TestSupply(
    var name: String,
    var address: String,
    var business: String
)
