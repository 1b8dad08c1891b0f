/*
 * On each layout pass, places every adapter item in order, wrapping to a new row when the next
 * item would pass the right padding edge, then shifts all children up by the stored scroll offset.
 * Scrolling moves the attached children instead of recycling them, so every item stays attached,
 * and totalHeight from the last layout bounds the scroll range.
 */
package cao.huasheng.fx.widget.myviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局的LayoutManager：item从左到右排列，一行放不下时换行，可竖直滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int verticalOffset;//已滚动的距离
    private int totalHeight;//内容总高度（含padding）

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) return;
        // Every attached view goes to scrap and is re-added below, so each pass positions all
        // items again starting from the top.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // The first item of a row never wraps, even when it is wider than the available width.
            if (x > getPaddingLeft() && x + w > right) {//换行
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight = y + lineHeight + getPaddingBottom();
        //数据变化后保持滚动位置在范围内
        verticalOffset = Math.max(0, Math.min(verticalOffset, totalHeight - getHeight()));
        offsetChildrenVertical(-verticalOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalHeight - getHeight());
        // travel is dy limited so the offset stays within 0..max; with offset 180, max 200 and dy
        // 50, travel is 20, and the shorter return tells RecyclerView the edge was reached.
        int travel = Math.max(-verticalOffset, Math.min(dy, max - verticalOffset));
        verticalOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
