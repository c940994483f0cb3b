/*
 * Turns a stream into one that emits 1 two seconds after each item; flatMap merges these, so items
 * that arrive close together give overlapping delays.
 */
package com.renbera.sz.module_car.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// 将上游事件流转换为延迟 2 秒的事件流
internal object FollowWeChatFlatMapFunction : Function<Observable<Any>, ObservableSource<*>> {
   @Throws(Exception::class)
   public override fun apply(objectObservable: Observable<Any>): ObservableSource<Int> {
      return objectObservable.flatMap(FollowWeChatDelayFunction)
   }
}
