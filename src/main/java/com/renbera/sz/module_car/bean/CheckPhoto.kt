package com.renbera.sz.module_car.bean

/**
 * One photo in an upload grid: path is the local file still to upload (empty once uploaded), url
 * the address the server returned.
 */
class CheckPhoto(var path: String? = null, var url: String? = null)
