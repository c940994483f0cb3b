package com.renbera.sz.module_order.bean

import java.io.Serializable

/**
 * A wash project of the store (ServiceRecord/GetWashCarOrderProjectInfo): id is the labour project
 * id. price, newPrice and discount change on screen as the customer's discount is applied or the
 * staff edit them; newPrice is price × discount / 100.
 */
class LabouPrprojectResultDto(
    var id: Int?,
    var name: String?,
    var price: Double?,
    var newPrice: Double?,
    var discount: Double?,
    var labourProjectId: Int?
) : Serializable
