/*
 * Maps every upstream item, whatever its value, to a one-item Observable that emits 1 after 2000
 * ms, by default on RxJava's computation scheduler.
 */
package com.renbera.sz.module_car.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

// 对每个上游事件延迟 2 秒后发出一个值
internal object FollowWeChatDelayFunction : Function<Any, ObservableSource<out Int>> {
   @Throws(Exception::class)
   public override fun apply(item: Any): ObservableSource<out Int> {
      return Observable.just(1).delay(2000L, TimeUnit.MILLISECONDS)
   }
}
