/*
 * Declares no operations beyond what it inherits from BaseModel.
 */
package com.renbera.sz.module_car.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_car.mvp.contract.VipFragContract

class VipFragModel : BaseModel(), VipFragContract.Model {

}
