/*
 * ViewPager whose paging can be switched off at runtime through setNoScroll, as
 * HorizontalRecyclerView does during horizontal drags. While locked, it neither intercepts touches
 * nor handles them itself.
 */
package com.renbera.sz.module_order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止左右滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    //设置一个标志位，默认为可滑动
    private boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing true locks paging until false is passed again.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * 禁止滑动时直接消费事件，不进行滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so the pager neither pages nor hands the event back
        // up to its parent.
        if (noScroll)
            return true;
        else
            return super.onTouchEvent(ev);
    }

    /**
     * 是否拦截
     * 拦截：会走到自己的onTouchEvent方法里面来   不拦截：事件传递给子类
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, the pager does not intercept, so children receive the whole
        // gesture.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
