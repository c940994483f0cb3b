/*
 * RecyclerView that locks the enclosing NoScrollViewPager's paging while a drag is mainly
 * horizontal, so the list keeps the gesture. Every event first unlocks the pager. A move whose
 * horizontal travel from the down point exceeds the vertical by more than 10 pixels locks it
 * again, and up unlocks it.
 */
package com.renbera.sz.module_order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 水平方向滑动冲突rv
 */

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ViewParent mViewParent;

    private float x1;
    private float y1;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //允许操作
        get(false);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x2 = ev.getX();
                float y2 = ev.getY();
                // For example, dx 30 and dy 15 give 15, which locks; dx 20 and dy 15 give 5, which
                // unlocks.
                if((Math.abs(x2-x1) - Math.abs(y2-y1)) > 10) {
                    //禁止操作
                    get(true);
                } else {
                    //允许操作
                    get(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                //允许操作
                x1 = 0;
                y1 = 0;

                get(false);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    // 沿父视图链向上查找 NoScrollViewPager 并设置其是否禁止滑动
    private void get(boolean isAllowScroll) {
        // The walk resumes from the last ancestor reached. After a hit it climbs past the pager
        // until getParent returns null, then restarts from this view's parent. A NoScrollViewPager
        // ancestor is required, or the recursion never stops.
        if (mViewParent == null) {
            mViewParent = getParent();
        } else {
            mViewParent = mViewParent.getParent();
        }

        if (mViewParent instanceof NoScrollViewPager) {
            ((NoScrollViewPager) mViewParent).setNoScroll(isAllowScroll);
        }else{
            get(isAllowScroll);
        }
    }
}
