/*
 * Pairs a province name with its cities, printing both in toString.
 */
package com.renbera.sz.baselibs.bean

/**
 * 省市区
 */

data class ProvinceInfo(val provinceName: String, val city: List<CityInfo>) {
    override fun toString(): String {
        return "provinceName:$provinceName city:$city"
    }
}
