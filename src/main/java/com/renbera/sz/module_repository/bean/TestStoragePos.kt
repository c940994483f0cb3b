package com.renbera.sz.module_repository.bean

/**
 * 暂存仓信息类
 */
class TestStoragePos(
    var name: String
)
