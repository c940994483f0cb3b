/*
 * Declares no members of its own, so it only inherits from BaseModel.
 */
package com.renbera.sz.module_order.common.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_order.common.mvp.contract.CostTaxesContract

class CostTaxesModel : BaseModel(), CostTaxesContract.Model {
}
