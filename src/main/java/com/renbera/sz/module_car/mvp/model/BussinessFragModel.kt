/*
 * Adds no operations of its own and only inherits BaseModel.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.mvp.contract.BussinessFragContract

class BussinessFragModel : BaseModel(), BussinessFragContract.Model {

}
