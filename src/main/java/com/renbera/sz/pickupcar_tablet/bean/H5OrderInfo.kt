/*
 * Groups recordid, roleid and statusid as strings; roleid here is a String, unlike the Int in
 * H5RoleRight.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5OrderInfo(var recordid: String, var roleid: String, var statusid: String)
