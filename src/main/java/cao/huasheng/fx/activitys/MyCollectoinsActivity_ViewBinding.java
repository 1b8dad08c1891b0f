/*
 * Connects an activity's fields to views found under source, and routes taps on the close and
 * clear views to the target's onViewClicked; unbind undoes both. Construct it only after the
 * layout is set, because every lookup is required and throws when an id is absent. Call unbind at
 * most once, since a second call throws.
 */
package cao.huasheng.fx.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.huasheng.fx.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds MyCollectoinsActivity's views and click handlers; unbind() reverses it. */
public class MyCollectoinsActivity_ViewBinding<T extends MyCollectoinsActivity> implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener that was set on this view.
   */
  private View btnCloseView;

  private View tvClearView;

  @UiThread
  public MyCollectoinsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the description string names both in the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    // The debouncing listener drops a tap that arrives before the previous click has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no click handler, so only their fields are set and no view is kept for
    // unbind.
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClose = null;
    target.tvClear = null;
    target.recyler = null;
    target.refreshLayout = null;

    // Removing the listeners drops each view's reference back to the target.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;

    this.target = null;
  }
}
