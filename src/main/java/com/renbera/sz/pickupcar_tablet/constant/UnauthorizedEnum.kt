package com.renbera.sz.pickupcar_tablet.constant

/**
 * Reasons a function is refused to the user; ErrorMsg gives the text shown for each.
 */
enum class UnauthorizedEnum {
    UNAUTHORIZED
}
