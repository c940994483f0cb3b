/*
 * Mutable holder that pairs a parts string with a list of reason strings; both start as null.
 */
package com.renbera.sz.module_order.bean

import java.io.Serializable

class OutCheck : Serializable {
    var parts: String?=null
    var resaons: MutableList<String>? =null
}
