/*
 * Row holding a view type, group index and employee record, all nullable.
 */
package com.renbera.sz.pickupcar_tablet.bean

import com.renbera.sz.baselibs.bean.EmployeeResultDto

data class ContactBean(
    val viewType: Int?,
    val groupIndex: String?,
    val employeeDto: EmployeeResultDto?
)
