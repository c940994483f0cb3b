/*
 * Supplies the contract's Model type and declares no members of its own.
 */
package com.renbera.sz.module_repository.mvp.model

import com.renbera.sz.baselibs.mvp.BaseModel
import com.renbera.sz.module_repository.mvp.contract.KuaizhunGoodsDetailContract

class KuaizhunGoodsDetailModel : BaseModel(), KuaizhunGoodsDetailContract.Model
