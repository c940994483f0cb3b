/*
 * Serializable data value whose equality compares all four fields; inQty uses BigDecimal equals,
 * so 1.0 and 1.00 differ.
 */
package com.renbera.sz.baselibs.bean

import java.io.Serializable
import java.math.BigDecimal

data class PartsFilter (
    var stockpartId: Int,
    var projectId: Int,
    var inQty: BigDecimal,
    var outFlowId: Int,
) : Serializable
