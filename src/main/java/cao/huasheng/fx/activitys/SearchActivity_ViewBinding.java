/*
 * Fills a search screen's fields from views found under source. Five of those views also get a
 * click listener that forwards to the target's single onViewClicked, and the passed view is the
 * only thing telling the taps apart. The five clickable views are kept in fields here so unbind
 * can remove their listeners; the other five bound views are only assigned. Construct this after
 * the layout is set, since every lookup is required and throws on a missing id. unbind may run
 * once, because a second call throws.
 */
package cao.huasheng.fx.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.huasheng.fx.R;
import cao.huasheng.fx.widget.myviews.FlowLayout;
import cao.huasheng.fx.widget.myviews.XEditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds SearchActivity's views and click handlers; unbind() reverses it. */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Cleared in unbind; once it is null, a repeated unbind throws.
   */
  protected T target;

  /**
   * This and the next four fields hold exactly the views that received a click listener, so unbind
   * can detach each one.
   */
  private View imgBackView;

  private View tvClearEtkeyView;

  private View imgSearchView;

  private View tvSearchkeyView;

  private View imgClearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field-only binding: the view is found and cast to FlowLayout, and no listener is attached.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    // One lookup both fills the field and receives the listener; the description names both in the
    // error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debounced: a second tap before the first has been handled is ignored, so onViewClicked runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only binding, cast to XEditText; typing is not routed through this class.
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_etkey, "field 'tvClearEtkey' and method 'onViewClicked'");
    // Cast to ImageView, so the target field must be declared with a type that accepts an
    // ImageView, or binding fails here.
    target.tvClearEtkey = Utils.castView(view, R.id.tv_clear_etkey, "field 'tvClearEtkey'", ImageView.class);
    tvClearEtkeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search view is bound the same way and forwards to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text view is bound the same way, and its tap also goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_searchkey, "field 'tvSearchkey' and method 'onViewClicked'");
    target.tvSearchkey = Utils.castView(view, R.id.tv_searchkey, "field 'tvSearchkey'", TextView.class);
    tvSearchkeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining three views are field-only: found, cast and assigned, with no listener.
    target.rlResoultGroup = Utils.findRequiredViewAsType(source, R.id.rl_resoult_group, "field 'rlResoultGroup'", RelativeLayout.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The last clickable view; it is kept in imgClearHistoryView for unbind.
    view = Utils.findRequiredView(source, R.id.img_clear_history, "field 'imgClearHistory' and method 'onViewClicked'");
    target.imgClearHistory = Utils.castView(view, R.id.img_clear_history, "field 'imgClearHistory'", ImageView.class);
    imgClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All ten fields are cleared, so the activity keeps no view references after unbinding.
    target.flowLayout = null;
    target.imgBack = null;
    target.etKey = null;
    target.tvClearEtkey = null;
    target.imgSearch = null;
    target.tvSearchkey = null;
    target.rlResoultGroup = null;
    target.recyler = null;
    target.refreshLayout = null;
    target.imgClearHistory = null;

    // Listeners are detached only from the five views that received them, and each stored view is
    // cleared after its listener is removed.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvClearEtkeyView.setOnClickListener(null);
    tvClearEtkeyView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    tvSearchkeyView.setOnClickListener(null);
    tvSearchkeyView = null;
    imgClearHistoryView.setOnClickListener(null);
    imgClearHistoryView = null;

    // Marks this binding as spent; a later unbind throws.
    this.target = null;
  }
}
