/*
 * Hosts four pages in one container and keeps one of them visible. onCreate adds all four in a
 * single transaction and hides every page but the first. Each tab click goes through selectTab,
 * which swaps which page is shown and updates current, and markTabs then recolours the tabs from
 * current. At the same time checkVersion subscribes to the version request, whose result may lead
 * to showUpdateDialog. onDestroy cancels that subscription and closes any dialog still open.
 */
package cao.huasheng.fx.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cao.huasheng.fx.R;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.fragments.AppUpdateFragment;
import cao.huasheng.fx.fragments.MineFragment;
import cao.huasheng.fx.fragments.ShopFragment;
import cao.huasheng.fx.fragments.SupperCouponsFragment;
import cao.huasheng.fx.fragments.SupperFanFragment;
import cao.huasheng.fx.https.RetrofitManager;
import cao.huasheng.fx.https.resp.VersionUpdateResp;
import cao.huasheng.fx.utils.AppUtils;
import cao.huasheng.fx.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Start screen: four pages over fragment_container, switched by the bottom tabs with hide/show;
 * asks the server's version and offers the update when it differs.
 */
public class MainActivity extends BaseActivity {
    public ShopFragment shopFragment;
    public SupperCouponsFragment couponsFragment;
    public SupperFanFragment fanFragment;
    public MineFragment mineFragment;
    /**
     * Set only by showUpdateDialog, so it is null until an update is offered; onDestroy dismisses
     * it if it is still showing.
     */
    public Dialog updateDialog;

    /**
     * Index-aligned with tabs: pages[i] belongs to tabs[i], and both arrays must keep the same
     * order and length because selectTab and markTabs index them with one value.
     */
    private Fragment[] pages;
    private TextView[] tabs;
    /**
     * Starts at 0 to match onCreate, which leaves only pages[0] shown.
     */
    private int current = 0;
    /**
     * Kept so onDestroy can cancel the version request if it is still pending when the screen
     * closes.
     */
    private Subscription versionSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        shopFragment = new ShopFragment();
        couponsFragment = new SupperCouponsFragment();
        fanFragment = new SupperFanFragment(2);
        mineFragment = new MineFragment();
        // The order here sets which tab opens which page, matching the tab array built on the next
        // line.
        pages = new Fragment[]{shopFragment, couponsFragment, fanFragment, mineFragment};
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_shop), (TextView) findViewById(R.id.tab_coupons),
                (TextView) findViewById(R.id.tab_fan), (TextView) findViewById(R.id.tab_mine)};
        // every page is added once; all but the first start hidden
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            ft.add(R.id.fragment_container, pages[i]);
            if (i != 0) ft.hide(pages[i]);
        }
        ft.commit();
        for (int i = 0; i < tabs.length; i++) {
            // The anonymous listener can only capture a final local, so each pass keeps its own
            // copy; the third tab's listener, for example, calls selectTab(2).
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // Colours tab 0 as selected before any click, since current starts at 0.
        markTabs();
        checkVersion();
    }

    // hides the shown page and shows the tapped one
    private void selectTab(int index) {
        // A tap on the tab already shown skips the transaction, but the colours are still
        // refreshed. For example, with current 1 and a tap on index 3, pages[1] is hidden,
        // pages[3] is shown, and current becomes 3.
        if (index != current) {
            getSupportFragmentManager().beginTransaction().hide(pages[current]).show(pages[index]).commit();
            current = index;
        }
        markTabs();
    }

    private void markTabs() {
        for (int i = 0; i < tabs.length; i++) {
            // The current tab gets main_color and every other tab gets gray2.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == current ? R.color.main_color : R.color.gray2));
        }
    }

    private void checkVersion() {
        // The request runs on an IO thread and both callbacks run on the main thread, so
        // showUpdateDialog can touch views directly.
        versionSubscription = RetrofitManager.getInstance().getVersionUpdateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VersionUpdateResp>() {
                    @Override
                    public void call(VersionUpdateResp resp) {
                        // This is a plain string inequality, not an ordering. A null response
                        // offers nothing, and TextUtils.equals treats two nulls as equal, so a
                        // version missing on both sides offers nothing either.
                        if (resp != null && !TextUtils.equals(resp.getVersion(), AppUtils.getVersionName())) {
                            showUpdateDialog(resp);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; String.valueOf turns a null message into the
                        // text "null" before logging.
                        LogUtils.e("version-error", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    // AppUpdateFragment is added without a container (its view is still created) and shown in a Dialog
    private void showUpdateDialog(VersionUpdateResp resp) {
        // The response can arrive after the user has left, so no fragment is added and no dialog
        // is shown on a finishing activity.
        if (isFinishing()) return;
        AppUpdateFragment fragment = new AppUpdateFragment();
        // commitNow runs the add synchronously, so the fragment's view already exists when
        // getView() is read on the next line.
        getSupportFragmentManager().beginTransaction().add(fragment, "update").commitNow();
        // If the fragment produced no view, no dialog is shown.
        if (fragment.getView() == null) return;
        updateDialog = new Dialog(this);
        updateDialog.setContentView(fragment.getView());
        updateDialog.show();
        // Runs after show(), so the fragment receives the dialog it is displayed in together with
        // the response.
        fragment.initFragment(updateDialog, resp);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first means a late version response cannot open a new dialog while the
        // activity is being torn down.
        if (versionSubscription != null) versionSubscription.unsubscribe();
        if (updateDialog != null && updateDialog.isShowing()) updateDialog.dismiss();
        super.onDestroy();
    }
}
