package com.renbera.sz.baselibs.http.exception

/**
 * A request the server refused; ExceptionHandle turns it into the message shown to the user.
 */
class ApiException(message: String?) : RuntimeException(message)
