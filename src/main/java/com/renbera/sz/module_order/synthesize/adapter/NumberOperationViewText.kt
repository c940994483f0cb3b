package com.renbera.sz.module_order.synthesize.adapter

import com.renbera.sz.baselibs.view.numberoperation.NumberOperationView

/** The line lists and editors read and write a stepper's number as a property. */
internal var NumberOperationView.content: String
    get() = getContent()
    set(value) = setContent(value)
