/*
 * Gives fragments the same loading overlay as BaseActivity: a view handed to setLoadingView, a
 * lazy lookup of its background and spinner, a show that swallows touches and a plain hide. The
 * host activity, taken in onCreate, serves as the context. The public view field is what
 * subclasses fill in their own onCreateView.
 */
package cao.huasheng.fx.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cao.huasheng.fx.R;

public class BaseFragment extends Fragment {

    public View view;
    public Context context;
    public View loadingView;
    public Animation loadingAnim;
    public RelativeLayout loading_bg;
    public ImageView img_loading;

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity supplies the context, so context and the animation loaded from it both come
        // from the host activity attached by this point.
        context = getActivity();
        loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns Fragment's default; subclasses override this and inflate their own layout into
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void showLoading() {
        // The first show or hide caches the two children found in loadingView, so setLoadingView
        // must have run before either call.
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
        // Reattached on each show because hiddenLoading clears it.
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
