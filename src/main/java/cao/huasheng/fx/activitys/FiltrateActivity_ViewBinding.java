/*
 * Connects FiltrateActivity's annotated fields to views inside a given source view and sends
 * clicks on the close button to onViewClicked. The constructor looks up each view by id and stores
 * it on the target. unbind reverses this: it nulls each field, detaches the click listener and
 * forgets the target, so it may run only once per binding.
 */
package cao.huasheng.fx.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.huasheng.fx.R;
import cao.huasheng.fx.widget.myviews.XEditText;

public class FiltrateActivity_ViewBinding<T extends FiltrateActivity> implements Unbinder {
  protected T target;

  private View btnCloseView;

  @UiThread
  public FiltrateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming this field and method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    // Kept so unbind can detach the listener after the target's field has been cleared.
    btnCloseView = view;
    // The debouncing listener ignores further clicks that arrive right after one is handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etSearchname2 = Utils.findRequiredViewAsType(source, R.id.et_searchname2, "field 'etSearchname2'", XEditText.class);
    target.etMinprice = Utils.findRequiredViewAsType(source, R.id.et_minprice, "field 'etMinprice'", XEditText.class);
    target.etMaxprice = Utils.findRequiredViewAsType(source, R.id.et_maxprice, "field 'etMaxprice'", XEditText.class);
    target.channelRecyler = Utils.findRequiredViewAsType(source, R.id.channel_recyler, "field 'channelRecyler'", RecyclerView.class);
    target.firstSortRecyler = Utils.findRequiredViewAsType(source, R.id.first_sort_recyler, "field 'firstSortRecyler'", RecyclerView.class);
    target.paixuRecyler = Utils.findRequiredViewAsType(source, R.id.paixu_recyler, "field 'paixuRecyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClose = null;
    target.etSearchname2 = null;
    target.etMinprice = null;
    target.etMaxprice = null;
    target.channelRecyler = null;
    target.firstSortRecyler = null;
    target.paixuRecyler = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
