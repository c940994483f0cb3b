package com.renbera.sz.baselibs.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbera.sz.baselibs.view.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A scrolling picker: a list showing {@code wheelSize} rows (an odd number) whose middle row is the
 * selection. A scroll or fling always comes to rest with a row in the middle; tapping a row
 * scrolls it there when {@link #setClickToPosition} is on. The middle row's text is drawn in the
 * style's selectedTextColor, the others in its textColor; the {@link Skin#Holo} skin frames the
 * middle row with two lines.
 * <p>
 * {@link #setSelection(int)} and {@link #getSelection()} take the index of an item of the wheel
 * data. The {@link OnWheelItemSelectedListener} hears every change the user makes; changes made
 * with setSelection / setWheelData are not reported.
 */
public class WheelView<T> extends ListView {

    public enum Skin {
        None,
        /** Two lines above and below the middle row. */
        Holo
    }

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int holoBorderColor = Color.GRAY;
        /** In pixels. */
        public int holoBorderWidth = 1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int SCROLL_DURATION = 150;

    private int mWheelSize = 3;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList = new ArrayList<>();
    private int mSelection;
    private int mItemHeight;
    private boolean mClickToPosition;
    private boolean mSnapping;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private WheelView<Object> mJoinWheel;
    private Map<String, ? extends List<?>> mJoinDatas;
    private final Paint mBorderPaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setCacheColorHint(Color.TRANSPARENT);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshTextColors();
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (mClickToPosition) {
                scrollBy(view.getTop() - middleTop());
            }
        });
    }

    // ---- data and look -------------------------------------------------------------------------

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mItemHeight = 0;
        if (adapter != null) {
            adapter.setWheelSize(mWheelSize);
            adapter.setData(mList);
        }
        setAdapter(adapter);
        super.setSelection(mSelection);
    }

    public BaseWheelAdapter<T> getWheelAdapter() {
        return mWheelAdapter;
    }

    public void setWheelData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(mList);
        }
        mSelection = clamp(mSelection);
        super.setSelection(mSelection);
        requestLayout();
    }

    public List<T> getWheelData() {
        return mList;
    }

    /** Number of rows shown; an even number is raised to the next odd one. */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize < 1 ? 1 : (wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize);
        if (mWheelAdapter != null) {
            mWheelAdapter.setWheelSize(mWheelSize);
        }
        super.setSelection(mSelection);
        requestLayout();
    }

    public int getWheelSize() {
        return mWheelSize;
    }

    public void setSkin(Skin skin) {
        mSkin = skin == null ? Skin.None : skin;
        invalidate();
    }

    public Skin getSkin() {
        return mSkin;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style == null ? new WheelViewStyle() : style;
        setBackgroundColor(mStyle.backgroundColor);
        refreshTextColors();
        invalidate();
    }

    public WheelViewStyle getStyle() {
        return mStyle;
    }

    public void setClickToPosition(boolean clickToPosition) {
        mClickToPosition = clickToPosition;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    /**
     * Links a second wheel to this one: when the user picks an item here, the other wheel shows the
     * list {@link #joinDatas} holds under that item's text, from its first entry.
     */
    @SuppressWarnings("unchecked")
    public void join(WheelView<?> wheelView) {
        mJoinWheel = (WheelView<Object>) wheelView;
    }

    public void joinDatas(Map<String, ? extends List<?>> data) {
        mJoinDatas = data;
    }

    // ---- selection -----------------------------------------------------------------------------

    /** Puts item {@code position} of the wheel data in the middle row. */
    @Override
    public void setSelection(int position) {
        mSelection = clamp(position);
        super.setSelection(mSelection);
        refreshTextColors();
    }

    /** Index of the item in the middle row. */
    public int getSelection() {
        return mSelection;
    }

    /** The item in the middle row, null while the wheel is empty. */
    public T getSelectionItem() {
        return mSelection < mList.size() ? mList.get(mSelection) : null;
    }

    private int clamp(int index) {
        if (index < 0 || mList.isEmpty()) {
            return 0;
        }
        return Math.min(index, mList.size() - 1);
    }

    /** Index of the item nearest to the middle row as the list lies now. */
    private int middleIndex() {
        View first = getChildAt(0);
        if (first == null || mItemHeight <= 0) {
            return mSelection;
        }
        int offset = getPaddingTop() - first.getTop();
        return getFirstVisiblePosition() + (offset > mItemHeight / 2 ? 1 : 0);
    }

    private int middleTop() {
        return getPaddingTop() + (mWheelSize / 2) * itemHeight();
    }

    private void scrollBy(int distance) {
        if (distance != 0) {
            smoothScrollBy(distance, SCROLL_DURATION);
        }
    }

    /** At rest: brings the nearest item exactly into the middle row, then takes it as selection. */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || mItemHeight <= 0 || mList.isEmpty()) {
            return;
        }
        int index = clamp(middleIndex());
        int distance = (index - getFirstVisiblePosition()) * mItemHeight - (getPaddingTop() - first.getTop());
        if (distance != 0) {
            if (!mSnapping) {
                mSnapping = true;
                smoothScrollBy(distance, SCROLL_DURATION);
                return;
            }
            super.setSelectionFromTop(index, 0);
        }
        mSnapping = false;
        select(index);
    }

    private void select(int index) {
        if (index != mSelection) {
            mSelection = index;
            T item = getSelectionItem();
            if (mJoinWheel != null && mJoinDatas != null) {
                mJoinWheel.setWheelData(copy(mJoinDatas.get(String.valueOf(item))));
                mJoinWheel.setSelection(0);
            }
            if (mOnWheelItemSelectedListener != null) {
                mOnWheelItemSelectedListener.onItemSelected(index, item);
            }
        }
        refreshTextColors();
    }

    private static List<Object> copy(List<?> list) {
        return list == null ? null : new ArrayList<Object>(list);
    }

    // ---- measuring and drawing -----------------------------------------------------------------

    private int itemHeight() {
        return mItemHeight > 0 ? mItemHeight : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_ITEM_HEIGHT_DP, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight <= 0 && mWheelAdapter != null && !mList.isEmpty()) {
            View row = mWheelAdapter.getView(mWheelSize / 2, null, this);
            row.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                    ViewGroup.LayoutParams.MATCH_PARENT), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = row.getMeasuredHeight();
        }
        int itemHeight = itemHeight();
        if (mWheelAdapter != null) {
            mWheelAdapter.setBlankHeight(itemHeight);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                itemHeight * mWheelSize + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        refreshTextColors();
    }

    private void refreshTextColors() {
        int middle = middleIndex();
        int blanks = mWheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int index = getFirstVisiblePosition() + i - blanks;
            paintText(getChildAt(i), index == middle ? mStyle.selectedTextColor : mStyle.textColor);
        }
    }

    private static void paintText(View view, int color) {
        if (view instanceof TextView) {
            if (((TextView) view).getCurrentTextColor() != color) {
                ((TextView) view).setTextColor(color);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                paintText(group.getChildAt(i), color);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo) {
            mBorderPaint.setColor(mStyle.holoBorderColor);
            int top = middleTop();
            int bottom = top + itemHeight();
            int width = Math.max(mStyle.holoBorderWidth, 1);
            canvas.drawRect(0, top, getWidth(), top + width, mBorderPaint);
            canvas.drawRect(0, bottom - width, getWidth(), bottom, mBorderPaint);
        }
    }
}
