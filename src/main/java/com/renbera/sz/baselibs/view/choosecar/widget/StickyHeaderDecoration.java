/*
 * Gives each header id one cached holder, which header() creates, binds and measures the first
 * time it is asked for. getItemOffsets opens a gap as tall as that header above the first row of
 * each section. onDrawOver paints headers over the list: the pinned one at the first visible row,
 * and the others in the gaps above section starts. Heights come from the same cached holders, so
 * each gap and its drawn header agree. headerTop works out where each header goes and handles the
 * push-away of the pinned header.
 */
package com.renbera.sz.baselibs.view.choosecar.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Section headers for a vertical list whose adapter is a {@link StickyHeaderAdapter}: each header
 * is drawn above the first row of its section, and the header of the top section stays pinned to
 * the top of the list until the next section's header pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter mAdapter;
    /**
     * Keyed by header id; a cached holder is never bound again, so it keeps the content bound for
     * the first position that asked for it.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaders = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        // Views with no adapter position, and rows that do not start a section, get no gap.
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            top = header(parent, position).itemView.getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Id of the header drawn last; -1 matches no id because negative ids are skipped before
        // this check.
        long drawnId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long id = mAdapter.getHeaderId(position);
            if (id < 0 || id == drawnId) {
                continue;
            }
            // the top row's header (pinned) and the header of every section starting below it
            if (i == 0 || startsSection(position)) {
                View header = header(parent, position).itemView;
                int left = child.getLeft();
                int top = headerTop(parent, child, header, position, i);
                canvas.save();
                canvas.translate(left, top);
                header.draw(canvas);
                canvas.restore();
                drawnId = id;
            }
        }
    }

    private int headerTop(RecyclerView parent, View child, View header, int position, int layoutIndex) {
        int height = header.getHeight();
        // getY() includes translation, so the header follows an animating row and sits in the gap
        // reserved above it.
        int top = (int) child.getY() - height;
        if (layoutIndex == 0) {
            // pinned to the top, and pushed up by the next section's header as it arrives
            long id = mAdapter.getHeaderId(position);
            // The first visible row with a different header id marks where the next section's
            // header will appear.
            for (int i = 1; i < parent.getChildCount(); i++) {
                View next = parent.getChildAt(i);
                int nextPosition = parent.getChildAdapterPosition(next);
                if (nextPosition != RecyclerView.NO_POSITION && mAdapter.getHeaderId(nextPosition) != id) {
                    int nextHeaderTop = (int) next.getY() - header(parent, nextPosition).itemView.getHeight();
                    // For example, with padding 0, a header 40 px tall and a first row at y =
                    // -100, top clamps to 0. A next-section row at y = 60 puts its header at 20,
                    // and min(0, 20 - 40) = -20, so the pinned header is pushed up 20 px.
                    return Math.min(Math.max(parent.getPaddingTop(), top), nextHeaderTop - height);
                }
            }
            // With no other section on screen, the header simply stays at the top padding.
            top = Math.max(parent.getPaddingTop(), top);
        }
        return top;
    }

    private boolean startsSection(int position) {
        long id = mAdapter.getHeaderId(position);
        // A row opens a section when it has a header and is either the first row or has an id
        // different from the row above it.
        return id >= 0 && (position == 0 || mAdapter.getHeaderId(position - 1) != id);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            // The exact parent width minus horizontal padding becomes the header width
            // (MATCH_PARENT), and the height wraps its content with no limit.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), ViewGroup.LayoutParams.MATCH_PARENT);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), ViewGroup.LayoutParams.WRAP_CONTENT);
            header.measure(childWidth, childHeight);
            // The header is laid out at the origin; onDrawOver places it by translating the
            // canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // While the list is still 0 px wide, the holder is returned but not cached, so a later
            // call measures it again at the real width.
            if (parent.getWidth() > 0) {
                // kept once it could be measured against the list's real width
                mHeaders.put(id, holder);
            }
        }
        return holder;
    }
}
