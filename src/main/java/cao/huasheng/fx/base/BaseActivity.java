/*
 * Base screen for the app's activities. It keeps a static registry of live instances, added in
 * onCreate and removed in onDestroy, plus a static pointer to whichever one is resumed, so other
 * code can reach the foreground screen or finish every screen at once. It also drives a shared
 * loading overlay. A subclass must hand that overlay to setLoadingView before calling showLoading
 * or hiddenLoading; those methods find the background and spinner inside it on first use and reuse
 * them afterwards.
 */
package cao.huasheng.fx.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cao.huasheng.fx.R;
import cao.huasheng.fx.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onResume and cleared in onPause, so it is null in the gap while one activity pauses
     * before the next resumes.
     */
    private static BaseActivity mForegroundActivity = null;
    /**
     * Holds instances in creation order; an instance stays listed from onCreate until its
     * onDestroy or a finishAll call empties the list.
     */
    private static final List<BaseActivity> mActivities = new LinkedList<BaseActivity>();

    public Context context;
    public View loadingView;
    public Animation loadingAnim;
    public RelativeLayout loading_bg;
    public ImageView img_loading;

    /**
     * Hides the overlay at once, whatever the layout declared; must run before showLoading or
     * hiddenLoading, which both dereference loadingView.
     */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivities.add(this);

        context = this;
        // Loaded once per activity and reattached by every showLoading call.
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
    }
    @Override
    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mForegroundActivity = null;
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mActivities.remove(this);
    }

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * Calls finish on each listed activity, then empties the list, so those activities' later
     * onDestroy removals find nothing to remove.
     */
    public static void finishAll() {
        synchronized (mActivities) {
            LogUtils.d("finishAll, activity count = " + mActivities.size());
            for (BaseActivity activity : mActivities) {
                activity.finish();
            }
            mActivities.clear();
        }
    }

    /**
     * Takes except out first so the inner finishAll skips it, then puts it back as the only entry;
     * if except was not listed it is not added. Calling finishAll while already holding the lock
     * works because Java monitors are reentrant.
     */
    public static void finishAll(BaseActivity except) {
        synchronized (mActivities) {
            boolean isFound = false;
            for (BaseActivity activity : mActivities) {
                if (activity == except) {
                    isFound = true;
                    mActivities.remove(except);
                    // Leaving the loop right after remove keeps the for-each from stepping over a
                    // list it just modified.
                    break;
                }
            }
            finishAll();
            if (isFound) {
                mActivities.add(except);
            }
        }
    }

    public void showLoading() {
        // Lazy lookup: the first show or hide finds both children inside loadingView and caches
        // them for later calls.
        if (loading_bg == null) {
            loading_bg = (RelativeLayout) loadingView.findViewById(R.id.rl_loading_bg);
            img_loading = (ImageView) loadingView.findViewById(R.id.img_loading);
        }

        // swallow touches so the content underneath can't be used while loading
        loading_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The animation is reattached on every show because hiddenLoading clears it, which stops
        // the spinner while hidden.
        img_loading.setAnimation(loadingAnim);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hiddenLoading() {
        if (loading_bg == null) {
            loading_bg = (RelativeLayout) loadingView.findViewById(R.id.rl_loading_bg);
            img_loading = (ImageView) loadingView.findViewById(R.id.img_loading);
        }
        img_loading.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

}
