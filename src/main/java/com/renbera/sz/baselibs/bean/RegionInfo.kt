/*
 * Top of the region tree: provinces, each holding its cities.
 */
package com.renbera.sz.baselibs.bean

/**
 * 省市区实体类
 */

data class RegionInfo(val province: List<ProvinceInfo>) {
    override fun toString(): String {
        return "province$province"
    }
}
