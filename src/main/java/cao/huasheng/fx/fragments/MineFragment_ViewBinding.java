/*
 * Connects a profile page's five views to the target fragment's fields and sends a tap on any of
 * them to the fragment's onViewClicked. Because every bound view is clickable, each one is also
 * kept in a field here so that unbind can detach its listener. Construct this after the fragment's
 * view exists, since each lookup is required and throws on a missing id. unbind clears the
 * target's fields and the listeners and may run only once.
 */
package cao.huasheng.fx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.huasheng.fx.R;

/** Binds MineFragment's views and click handlers; unbind() reverses it. */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Becomes null in unbind, which makes a repeated unbind throw.
   */
  protected T target;

  /**
   * Each of the five fields below holds one clickable view; all five must be released in unbind.
   */
  private View imgUserView;

  private View tvLoginView;

  private View llMyOrdersView;

  private View llTbOrdersView;

  private View llMyCollectionsView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup fills the field and receives the listener; the description names both in the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", ImageView.class);
    imgUserView = view;
    // The debouncing listener ignores a tap that arrives before the previous click was handled,
    // preventing double actions such as opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login text is cast to TextView and forwards its taps to onViewClicked like the avatar.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the two after it are cast to LinearLayout, so the whole row receives the tap,
    // not just its text.
    view = Utils.findRequiredView(source, R.id.ll_my_orders, "field 'llMyOrders' and method 'onViewClicked'");
    target.llMyOrders = Utils.castView(view, R.id.ll_my_orders, "field 'llMyOrders'", LinearLayout.class);
    llMyOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same row binding; its tap also arrives at the single onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_tb_orders, "field 'llTbOrders' and method 'onViewClicked'");
    target.llTbOrders = Utils.castView(view, R.id.ll_tb_orders, "field 'llTbOrders'", LinearLayout.class);
    llTbOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last row binding; onViewClicked must branch on the view's id to tell these five taps
    // apart.
    view = Utils.findRequiredView(source, R.id.ll_my_collections, "field 'llMyCollections' and method 'onViewClicked'");
    target.llMyCollections = Utils.castView(view, R.id.ll_my_collections, "field 'llMyCollections'", LinearLayout.class);
    llMyCollectionsView = view;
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

    // Every field set in the constructor is cleared here, so the fragment holds no views after its
    // view is destroyed.
    target.imgUser = null;
    target.tvLogin = null;
    target.llMyOrders = null;
    target.llTbOrders = null;
    target.llMyCollections = null;

    // All five listeners are detached and each stored view is cleared after its listener is
    // removed.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llMyOrdersView.setOnClickListener(null);
    llMyOrdersView = null;
    llTbOrdersView.setOnClickListener(null);
    llTbOrdersView = null;
    llMyCollectionsView.setOnClickListener(null);
    llMyCollectionsView = null;

    // Marks this binding as spent.
    this.target = null;
  }
}
