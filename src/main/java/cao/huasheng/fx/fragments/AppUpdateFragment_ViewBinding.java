/*
 * Connects an update fragment's message text, progress bar and three buttons to the views found
 * under source. Taps on all three buttons go to one onViewClicked, which can tell them apart only
 * by the view it receives. The three button views are kept here so unbind can detach their
 * listeners. Required lookups throw on a missing id, and unbind may run only once.
 */
package cao.huasheng.fx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.huasheng.fx.R;

/** Binds AppUpdateFragment's views and click handlers; unbind() reverses it. */
public class AppUpdateFragment_ViewBinding<T extends AppUpdateFragment> implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then throws.
   */
  protected T target;

  /**
   * This field and the next two hold the views that got listeners, so unbind can remove them.
   */
  private View btnCancerView;

  private View btnSureView;

  private View btnServiceView;

  @UiThread
  public AppUpdateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field-only bindings: the message text and progress bar are found and cast, with no listener.
    target.tvUpdateMsg = Utils.findRequiredViewAsType(source, R.id.tv_update_msg, "field 'tvUpdateMsg'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // One lookup fills the field and receives the listener; the description names both in the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_cancer, "field 'btnCancer' and method 'onViewClicked'");
    target.btnCancer = Utils.castView(view, R.id.btn_cancer, "field 'btnCancer'", TextView.class);
    btnCancerView = view;
    // Debounced: a quick repeat tap is dropped, so one press triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second button is bound the same way and forwards to the same handler.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third button also forwards to onViewClicked, so a single method handles all three
    // buttons.
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'btnService' and method 'onViewClicked'");
    target.btnService = Utils.castView(view, R.id.btn_service, "field 'btnService'", TextView.class);
    btnServiceView = view;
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

    // All five fields are cleared, so the fragment keeps no views after unbinding.
    target.tvUpdateMsg = null;
    target.progressBar = null;
    target.btnCancer = null;
    target.btnSure = null;
    target.btnService = null;

    // Only the three button views carry listeners, so only they are detached; each stored view is
    // cleared after its listener is removed.
    btnCancerView.setOnClickListener(null);
    btnCancerView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;

    // Marks the binding as spent.
    this.target = null;
  }
}
