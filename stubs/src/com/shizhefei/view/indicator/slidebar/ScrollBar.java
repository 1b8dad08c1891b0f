// Stand-in for ViewPagerIndicator's slidebar.ScrollBar (com.shizhefei.view.indicator).
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the bar under a tab spanning left..right, with bottom the indicator's bottom edge. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
