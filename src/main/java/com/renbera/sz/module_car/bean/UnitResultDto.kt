/*
 * One unit result with an id and a name, marked Serializable so instances can go through Java
 * serialization.
 */
package com.renbera.sz.module_car.bean

import com.squareup.moshi.Json

import java.io.Serializable

data class UnitResultDto (   @Json(name = "unitId")
                             val unitId: Int?,
                             @Json(name = "unitName")
                             val unitName: String?
):Serializable
