package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.mvp.contract.LinkedFittingFragContract

/**
 * <关联项目>
 */
class LinkedFittingFragModel() : BaseModel(), LinkedFittingFragContract.Model {


}
