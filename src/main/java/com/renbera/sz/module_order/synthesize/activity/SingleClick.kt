package com.renbera.sz.module_order.synthesize.activity

/** Marks a click handler that drops repeated taps; baselibs ClickFilterHook filters every onClick. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick
