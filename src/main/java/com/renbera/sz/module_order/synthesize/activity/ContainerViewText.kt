package com.renbera.sz.module_order.synthesize.activity

import com.renbera.sz.baselibs.view.ContainerView

/** The order screens read and write a ContainerView row's text, hint and tip state as properties. */
internal var ContainerView.content: String
    get() = getContent()
    set(value) = setContent(value)

internal val ContainerView.hintText: String
    get() = getHintText()

internal val ContainerView.isTipsShow: Boolean
    get() = isTipsShow()
