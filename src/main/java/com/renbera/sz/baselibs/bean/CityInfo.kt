/*
 * Wraps a city name; toString prints it with a cityName: prefix.
 */
package com.renbera.sz.baselibs.bean

data class CityInfo(val cityName:String){
    override fun toString(): String {
        return "cityName:${cityName}"
    }
}
