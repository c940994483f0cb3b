package com.renbera.sz.module_query.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_query.mvp.contract.FittingFragContract

/**
 * 匹配配件仓库
 */
class FittingFragModel : BaseModel(), FittingFragContract.Model {


}
