/*
 * Measures children in order, packing them left to right with a fixed gap and starting a new row
 * when the next child would pass the available width. onLayout repeats the same walk to place
 * them, so the two passes must keep the same wrapping rule. Children that are GONE take no space.
 * Margins count toward each child's box, which is why the layout-params overrides make every child
 * carry MarginLayoutParams.
 */
package cao.huasheng.fx.widget.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换行（搜索历史标签）
 */
public class FlowLayout extends ViewGroup {

    private int gap;//子View之间的间距

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // At density 2.0 the gap is 12 px; the same gap is used between children in a row and
        // between rows.
        gap = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is unbounded nothing wraps, so every child falls on a single row.
        int maxLine = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // No width is counted as used, so each child is measured against the full row width; a
            // child wider than the row sits alone on its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child never wraps when it would be the first in its row, so each row holds at
            // least one child. With maxLine 300, gap 12 and a row already 200 wide, a 100-wide
            // child gives 200 + 12 + 100 = 312 > 300, so it starts a new row.
            if (lineWidth > 0 && lineWidth + gap + cw > maxLine) {//换行
                width = Math.max(width, lineWidth);
                height += lineHeight + gap;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                // The gap goes only between children, never before the first child of a row.
                lineWidth += (lineWidth > 0 ? gap : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is closed only here, after the loop, so its width and height are added
        // once.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the size at an AT_MOST limit and uses an EXACTLY size as given.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // right is the content edge in this view's own coordinates, because children are placed
        // relative to the parent.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the trailing gap of the previous child, so this test is the same
            // as onMeasure's lineWidth + gap + cw > maxLine, and children land on the rows that
            // were measured.
            if (x > getPaddingLeft() && x + cw > right) {//换行
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            int cl = x + lp.leftMargin, ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            // The trailing gap is added now so the next child's wrap test already counts it.
            x += cw + gap;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    //子View保留margin
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Keeps layout_margin attributes from XML during inflation; plain ViewGroup params read
        // only width and height.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies the margins when the given params already carry them; otherwise the margins start
        // at zero.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain params makes addView convert them through
        // generateLayoutParams, so the MarginLayoutParams casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
