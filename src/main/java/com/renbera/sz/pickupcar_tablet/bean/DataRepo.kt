/*
 * Top-level compile-time Int constants, inlined at each use site.
 */
package com.renbera.sz.pickupcar_tablet.bean

const val TYPE_GROUP = 1
const val TYPE_SUB = 2
