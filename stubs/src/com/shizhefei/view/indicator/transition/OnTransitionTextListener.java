// Stand-in for ViewPagerIndicator's transition.OnTransitionTextListener (com.shizhefei.view.indicator).
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private boolean hasColor, hasSize;
    private int selectColor, unSelectColor;
    private float selectSize, unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        hasColor = true;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        hasSize = true;
        return this;
    }

    @Override
    public void onTransition(View view, int position, boolean selected) {
        if (!(view instanceof TextView)) return;
        TextView tv = (TextView) view;
        // Sets only the two end values, with nothing in between; the library's listener blends
        // color and size as a tab becomes selected.
        if (hasColor) tv.setTextColor(selected ? selectColor : unSelectColor);
        if (hasSize) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unSelectSize);
    }
}
