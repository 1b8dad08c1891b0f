// Stand-in for ViewPagerIndicator's Indicator (com.shizhefei.view.indicator).
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {
    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    abstract class IndicatorAdapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Styles a tab view for its selected state. */
    interface OnTransitionListener {
        /**
         * Takes a selected flag here, while the library passes a fraction of selection so styles
         * can blend.
         */
        void onTransition(View view, int position, boolean selected);
    }
}
