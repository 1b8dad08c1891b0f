/*
 * Connects a SupperFanFragment to its inflated layout. The constructor looks up fourteen required
 * views by id, casts each to its declared type, stores it in the fragment's field, and sends
 * clicks on four of them to the fragment's onViewClicked. unbind reverses that: it nulls those
 * fields, removes the click listeners and drops the target, so a second unbind throws. The
 * constructor must run on the UI thread against a layout that has every id, or the required
 * lookups fail.
 */
package cao.huasheng.fx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.huasheng.fx.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/** Binds SupperFanFragment's views and click handlers; unbind() reverses it. */
public class SupperFanFragment_ViewBinding<T extends SupperFanFragment> implements Unbinder {
  /**
   * Fragment that receives the bindings; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept apart from the fragment's fields so unbind can still reach them
   * to remove their listeners after those fields are nulled.
   */
  private View btnOpenMoresortView;

  private View btnCloseMoresortView;

  private View llShaixuanView;

  private View imgBackView;

  /**
   * source is the fragment's root view; each required lookup below throws if the id is absent or
   * the view has another type, and the quoted field name appears in the message.
   */
  @UiThread
  public SupperFanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is cast into the fragment field, kept in a private
    // field for unbind, and given a click listener.
    View view;
    target.rlLoadingBg = Utils.findRequiredViewAsType(source, R.id.rl_loading_bg, "field 'rlLoadingBg'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.topGroup = Utils.findRequiredViewAsType(source, R.id.top_group, "field 'topGroup'", RelativeLayout.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_moresort, "field 'btnOpenMoresort' and method 'onViewClicked'");
    target.btnOpenMoresort = Utils.castView(view, R.id.btn_open_moresort, "field 'btnOpenMoresort'", LinearLayout.class);
    btnOpenMoresortView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sortRecyler = Utils.findRequiredViewAsType(source, R.id.sort_recyler, "field 'sortRecyler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_moresort, "field 'btnCloseMoresort' and method 'onViewClicked'");
    target.btnCloseMoresort = Utils.castView(view, R.id.btn_close_moresort, "field 'btnCloseMoresort'", CardView.class);
    btnCloseMoresortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moresortGroup = Utils.findRequiredViewAsType(source, R.id.moresort_group, "field 'moresortGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shaixuan, "field 'llShaixuan' and method 'onViewClicked'");
    target.llShaixuan = Utils.castView(view, R.id.ll_shaixuan, "field 'llShaixuan'", LinearLayout.class);
    llShaixuanView = view;
    // All four click listeners call the same onViewClicked and pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'imgLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLoadingBg = null;
    target.tvTitle = null;
    target.imgTitle = null;
    target.topGroup = null;
    target.recyler = null;
    target.indicator = null;
    target.btnOpenMoresort = null;
    target.sortRecyler = null;
    target.btnCloseMoresort = null;
    target.moresortGroup = null;
    target.llShaixuan = null;
    target.imgLoading = null;
    target.imgBack = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    btnOpenMoresortView.setOnClickListener(null);
    btnOpenMoresortView = null;
    btnCloseMoresortView.setOnClickListener(null);
    btnCloseMoresortView = null;
    llShaixuanView.setOnClickListener(null);
    llShaixuanView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
