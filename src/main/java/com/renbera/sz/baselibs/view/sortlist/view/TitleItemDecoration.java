/*
 * Reads the index letter of each row straight from the SortModel list, by layout position.
 * getItemOffsets reserves mTitleHeight above each row that begins a new letter. onDraw paints the
 * bands into those gaps beneath the rows. onDrawOver then paints the band of the first visible row
 * on top. startsGroup and letterAt are shared by all three, so a row that gets a gap also gets a
 * band. Positions outside the list, or a null list, produce no band.
 */
package com.renbera.sz.baselibs.view.sortlist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbera.sz.baselibs.view.sortlist.bean.SortModel;

import java.util.List;

/**
 * Letter headers for a vertical list of {@link SortModel} rows: a band with the index letter above
 * the first row of each letter, and the current letter's band kept at the top while scrolling,
 * pushed up by the next one. The list is read live, so it may be sorted after this is built.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private static final int TITLE_BG_COLOR = Color.parseColor("#FFF2F2F2");
    private static final int TITLE_TEXT_COLOR = Color.parseColor("#FF666666");

    /**
     * Indexed by layout position, so its order must match the rows the adapter shows.
     */
    private final List<SortModel> mData;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public TitleItemDecoration(Context context, List<SortModel> data) {
        mData = data;
        // A 30 dp band, e.g. 90 px at a density of 3.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The layout position, the same index that onDraw and onDrawOver use to read mData.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (startsGroup(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsGroup(position)) {
                // The band's bottom is the top of the gap above this row, above its top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, letterAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With nothing laid out there is no first row whose letter could be pinned.
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        String letter = letterAt(position);
        if (letter == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next row opens another letter: the band moves up with the row it belongs to.
        String next = letterAt(position + 1);
        // For example, with a 90 px band, padding 0 and a first row ending at y = 50, a different
        // next letter moves top to -40. The band is then drawn from -40 to 50, sliding off with
        // its row.
        if (next != null && !next.equals(letter) && first.getBottom() < top + mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                top, top + mTitleHeight, letter);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String letter) {
        // One Paint serves both the band and the text, so its colour is set before each use.
        mPaint.setColor(TITLE_BG_COLOR);
        c.drawRect(left, top, right, bottom, mPaint);
        if (letter == null) {
            return;
        }
        mPaint.setColor(TITLE_TEXT_COLOR);
        mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
        // This baseline roughly centres the glyph, e.g. a 90 px band and 30 px text bounds put the
        // baseline at top + 60.
        c.drawText(letter, left + mPaddingLeft, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }

    private boolean startsGroup(int position) {
        String letter = letterAt(position);
        if (letter == null) {
            return false;
        }
        // A null letter for the previous row never equals this letter, so the row still opens a
        // group.
        return position == 0 || !letter.equals(letterAt(position - 1));
    }

    private String letterAt(int position) {
        // Out-of-range positions return null; this covers position + 1 past the end in onDrawOver.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position).getLetters();
    }
}
