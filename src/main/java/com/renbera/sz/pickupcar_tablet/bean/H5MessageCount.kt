/*
 * Holds messagesCount typed as a String, not a number, in a mutable data class.
 */
package com.renbera.sz.pickupcar_tablet.bean

data class H5MessageCount(var messagesCount: String)
