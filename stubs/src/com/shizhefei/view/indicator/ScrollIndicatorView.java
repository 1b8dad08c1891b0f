// Stand-in for ViewPagerIndicator's ScrollIndicatorView (com.shizhefei.view.indicator): a sideways-scrolling row of tabs.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private LinearLayout tabs;
    private OnItemSelectedListener selectListener;
    private OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private int current;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = adapter.getView(i, null, tabs);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = current;
                    select(position, true);
                    if (selectListener != null) selectListener.onItemSelected(v, position, pre);
                }
            });
            tabs.addView(tab);
        }
        select(current, false);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        select(current, false);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        select(item, anim);
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    /** Marks a tab selected, restyles all tabs and scrolls the selected one to the middle. */
    private void select(int item, final boolean smooth) {
        int count = tabs.getChildCount();
        current = count == 0 ? 0 : Math.max(0, Math.min(item, count - 1));
        for (int i = 0; i < count; i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == current);
            if (transitionListener != null) transitionListener.onTransition(tab, i, i == current);
        }
        final View tab = tabs.getChildAt(current);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    int x = tabs.getLeft() + tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                    if (smooth) smoothScrollTo(x, 0);
                    else scrollTo(x, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (scrollBar != null && tab != null) {
            // The bar is drawn straight under the selected tab, so it jumps on each selection; the
            // library slides its bar across as the selection changes.
            scrollBar.draw(canvas, tabs.getLeft() + tab.getLeft(), tabs.getLeft() + tab.getRight(), getHeight() - getPaddingBottom());
        }
    }
}
