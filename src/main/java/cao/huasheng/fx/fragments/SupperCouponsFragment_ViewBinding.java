/*
 * Looks up the views of a SupperCouponsFragment layout by resource id, stores them in the
 * fragment's fields, and sends clicks on three of them (open more-sort, close more-sort,
 * ll_shaixuan) to the fragment's onViewClicked. The constructor does all the binding at once on
 * the UI thread. unbind reverses it by nulling the eight fields, removing the three listeners and
 * dropping the target, after which a second unbind throws.
 */
package cao.huasheng.fx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.huasheng.fx.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class SupperCouponsFragment_ViewBinding<T extends SupperCouponsFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept here as well as in the target, so unbind can still reach
   * them to remove their listeners after the target's fields are cleared.
   */
  private View btnOpenMoresortView;

  private View btnCloseMoresortView;

  private View llShaixuanView;

  @UiThread
  public SupperCouponsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollIndicatorView.class);
    // One lookup serves both the typed field and the click listener; the description string names
    // both, so a missing view is reported against them.
    view = Utils.findRequiredView(source, R.id.btn_open_moresort, "field 'btnOpenMoresort' and method 'onViewClicked'");
    target.btnOpenMoresort = Utils.castView(view, R.id.btn_open_moresort, "field 'btnOpenMoresort'", LinearLayout.class);
    btnOpenMoresortView = view;
    // Each listener passes the clicked view to the same onViewClicked, which must tell the three
    // apart by id; the debouncing base filters rapid repeat clicks.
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
    // Calling unbind twice fails here rather than on a null target further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyler = null;
    target.refreshLayout = null;
    target.indicator = null;
    target.btnOpenMoresort = null;
    target.sortRecyler = null;
    target.btnCloseMoresort = null;
    target.moresortGroup = null;
    target.llShaixuan = null;

    btnOpenMoresortView.setOnClickListener(null);
    btnOpenMoresortView = null;
    btnCloseMoresortView.setOnClickListener(null);
    btnCloseMoresortView = null;
    llShaixuanView.setOnClickListener(null);
    llShaixuanView = null;

    this.target = null;
  }
}
