// Stand-in for FlycoBanner's BaseIndicatorBanner (com.flyco.banner): the pages of BaseBanner, without an indicator.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    public BaseIndicatorBanner(Context context) {
        super(context);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
