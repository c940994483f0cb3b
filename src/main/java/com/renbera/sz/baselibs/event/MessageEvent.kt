package com.renbera.sz.baselibs.event

/**
 * EventBus message: a name that receivers match on, and an optional value that goes with it.
 */
class MessageEvent(val message: String, val data: Any? = null)
