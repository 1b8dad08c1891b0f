// Stand-in for FlycoBanner's BaseBanner (com.flyco.banner): a ViewPager of onCreateItemView pages that turns by itself.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    private static final long PERIOD_MS = 5000;
    protected Context mContext;
    protected List<E> mDatas = new ArrayList<E>();
    private ViewPager mViewPager;
    private OnItemClickL mOnItemClickL;
    private boolean mAutoScroll;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            mHandler.postDelayed(this, PERIOD_MS);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // A null list gives an empty pager, and the pager is built here at once; FlycoBanner's
        // setSource only keeps the list and builds the pager in startScroll, which throws when no
        // list was set.
        mDatas = list == null ? new ArrayList<E>() : list;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickL != null) mOnItemClickL.onItemClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return (T) this;
    }

    public void startScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mTurn);
        if (ViewCompat.isAttachedToWindow(this)) mHandler.postDelayed(mTurn, PERIOD_MS);
    }

    @SuppressWarnings("unchecked")
    public T setOnItemClickL(OnItemClickL l) {
        mOnItemClickL = l;
        return (T) this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
