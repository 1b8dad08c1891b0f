/*
 * Robolectric tests that drive MainActivity's fan and coupons tabs, ModuleActivity and
 * FiltrateActivity through TestSupport taps and drags. They then check row counts, page counters,
 * refresh and load state, and the form body of the last "lst" request recorded by
 * TestSupport.server. setUp calls TestSupport.server() before each test, and start() builds
 * MainActivity, taps one tab and keeps the activity in a for later checks. rows() is the common
 * sync point: it waits for an exact adapter count and then asserts on the request form. Tests that
 * call stopServer() call TestSupport.server() again in a finally block, because stopServer()
 * leaves the shared static field null.
 */
package cao.huasheng.fx.fragments;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cao.huasheng.fx.R;
import cao.huasheng.fx.TestSupport;
import cao.huasheng.fx.activitys.FiltrateActivity;
import cao.huasheng.fx.activitys.MainActivity;
import cao.huasheng.fx.activitys.ModuleActivity;
import cao.huasheng.fx.adapter.MoreSortAdapter;
import cao.huasheng.fx.https.resp.ModulesResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import rx.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs each test on a screen fixed at 360 by 640 dp, so view sizes and what fits on
 * screen don't depend on the runner's default device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SupperTabsTest {
    /**
     * Activity built by the latest start() call; tests read it after start(), for example through
     * shadowOf(a) to see which activity it asked to start.
     */
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * setup() takes the activity through create, start and resume with a visible window, so the
     * tab view with the given id exists and can take the click.
     */
    MainActivity start(int tab) {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(a.findViewById(tab));
        return a;
    }

    /**
     * Waits until the adapter holds exactly n rows, then checks that the last body seen for a path
     * ending in "lst" contains form. That body is also the assertion message, so a failure prints
     * the whole form sent. The count must match exactly, so a list that overshoots n never ends
     * the wait. Example: n=12 with "page_index=1" checks that a second page added 2 rows to the
     * first 10 and was asked for as page 1.
     */
    static void rows(final RecyclerView list, final int n, String form) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == n;
            }
        });
        assertTrue(TestSupport.server.lastBody("lst"), TestSupport.server.lastBody("lst").contains(form));
    }

    /**
     * Stops the server and nulls the shared field, so the app's next loads fail; callers restore
     * it with TestSupport.server() in a finally block so later tests still have it.
     */
    static void stopServer() {
        TestSupport.server.stop();
        TestSupport.server = null;
    }

    @Test
    public void fanShowsFirstCategoryAndTabTapLoadsAnother() throws Exception {
        // The fan tab opens on the first category: its first page of 10 rows is asked for with
        // cat_id=1, page_index=0 and page_size=10, and is laid out in two columns.
        SupperFanFragment f = start(R.id.tab_fan).fanFragment;
        rows(f.recyler, 10, "cat_id=1&page_index=0&page_size=10");
        assertEquals(2, ((GridLayoutManager) f.recyler.getLayoutManager()).getSpanCount());
        // The indicator's first child holds one view per category tab, four here; tapping the
        // second must reload from cat_id=2 and move the sort list's selection to index 1.
        ViewGroup tabs = (ViewGroup) f.indicator.getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        TestSupport.click(tabs.getChildAt(1));
        rows(f.recyler, 5, "cat_id=2&page_index=0");
        assertEquals(1, ((MoreSortAdapter) f.sortRecyler.getAdapter()).currentPosition);
    }

    @Test
    public void fanLoadMoreAppendsAndFailedLoadsPutPageBack() throws Exception {
        final SupperFanFragment f = start(R.id.tab_fan).fanFragment;
        rows(f.recyler, 10, "page_index=0");
        // The last row is scrolled into view and the looper idled so the scroll settles before the
        // upward drag (-300) that asks for the next page.
        f.recyler.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        TestSupport.drag(f.refreshLayout, -300);
        assertTrue(f.refreshLayout.isLoading());
        // Page 1 adds 2 rows to the 10 already shown, giving 12, and currentPage moves from 0 to
        // 1.
        rows(f.recyler, 12, "cat_id=1&page_index=1&page_size=10");
        assertEquals(1, f.currentPage);
        // With the server down, a load-more must end its loading state and leave currentPage at 1
        // rather than moving to 2.
        stopServer();
        try {
            f.recyler.scrollToPosition(11);
            ShadowLooper.idleMainLooper();
            TestSupport.drag(f.refreshLayout, -300);
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !f.refreshLayout.isLoading();
                }
            });
            assertEquals(1, f.currentPage);
            // A downward drag (300) from the top starts a refresh, which also fails; the wait ends
            // once currentPage reads 1 again.
            f.recyler.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            TestSupport.drag(f.refreshLayout, 300);
            assertTrue(f.refreshLayout.isRefreshing());
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return f.currentPage == 1;
                }
            });
            // After the failed refresh, prePage is 1, refreshing has stopped and the 12 rows
            // loaded before are kept.
            assertEquals(1, f.prePage);
            assertFalse(f.refreshLayout.isRefreshing());
            assertEquals(12, f.recyler.getAdapter().getItemCount());
        } finally {
            TestSupport.server();
        }
    }

    @Test
    public void closedModulePageDropsThePullInFlight() throws Exception {
        // TestScheduler runs queued work only when triggerActions() is called. The first call
        // finishes the page's opening load; the second runs the pull's work only after the
        // activity is destroyed.
        TestScheduler io = TestSupport.holdIo();
        ModulesResp m = new ModulesResp();
        m.setId("2");
        ActivityController<ModuleActivity> c = Robolectric.buildActivity(ModuleActivity.class, new Intent().putExtra("module", m)).setup();
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        TestSupport.drag(c.get().fanFragment.refreshLayout, 300);
        // The activity is closed while the pull is still queued; the test has no assertion, so it
        // fails only if delivering that late result throws.
        c.pause().stop().destroy();
        io.triggerActions();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void noCategoriesPullAndLoadMoreJustStop() throws Exception {
        // The server is down before the activity starts, so no categories load. Pulls and
        // load-mores on both tabs must already be over when each drag returns, leaving no spinner
        // running.
        stopServer();
        try {
            start(R.id.tab_fan);
            TestSupport.click(a.findViewById(R.id.tab_coupons));
            TestSupport.drag(a.fanFragment.refreshLayout, 300);
            TestSupport.drag(a.fanFragment.refreshLayout, -300);
            TestSupport.drag(a.couponsFragment.refreshLayout, 300);
            TestSupport.drag(a.couponsFragment.refreshLayout, -300);
            assertFalse(a.fanFragment.refreshLayout.isRefreshing() || a.fanFragment.refreshLayout.isLoading());
            assertFalse(a.couponsFragment.refreshLayout.isRefreshing() || a.couponsFragment.refreshLayout.isLoading());
        } finally {
            TestSupport.server();
        }
    }

    @Test
    public void fanMoreSortOpensClosesAndPickSelects() throws Exception {
        SupperFanFragment f = start(R.id.tab_fan).fanFragment;
        rows(f.recyler, 10, "cat_id=1");
        // The more-sort panel opens with its button and hides with the close button.
        TestSupport.click(f.btnOpenMoresort);
        assertEquals(View.VISIBLE, f.moresortGroup.getVisibility());
        TestSupport.click(f.btnCloseMoresort);
        assertEquals(View.GONE, f.moresortGroup.getVisibility());
        TestSupport.click(f.btnOpenMoresort);
        // A zero-distance drag on the open panel must also hide it.
        TestSupport.drag(f.moresortGroup, 0);
        assertEquals(View.GONE, f.moresortGroup.getVisibility());
        TestSupport.click(f.btnOpenMoresort);
        // Picking row 2 selects index 2 in both the sort adapter and the indicator, hides the
        // panel, and reloads from cat_id=3 (index 2 is the third category), giving 4 rows.
        TestSupport.click(f.sortRecyler.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, ((MoreSortAdapter) f.sortRecyler.getAdapter()).currentPosition);
        assertEquals(2, f.indicator.getCurrentItem());
        assertEquals(View.GONE, f.moresortGroup.getVisibility());
        rows(f.recyler, 4, "cat_id=3&page_index=0");
    }

    @Test
    public void couponsListsRowsLoadsMoreAndRefreshes() throws Exception {
        SupperCouponsFragment f = start(R.id.tab_coupons).couponsFragment;
        rows(f.recyler, 10, "cat_id=1&page_index=0");
        // ids keeps goods ids in row order; the first row's id comes from the server's data.
        assertEquals("5000001", f.ids.get(0));
        f.recyler.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        TestSupport.drag(f.refreshLayout, -300);
        rows(f.recyler, 12, "cat_id=1&page_index=1");
        // Pulling down from the top reloads page 0, so the 12 rows are replaced by 10 rather than
        // added to.
        f.recyler.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        TestSupport.drag(f.refreshLayout, 300);
        rows(f.recyler, 10, "cat_id=1&page_index=0");
        // The coupons tab follows the same rule as the fan tab: tab index 1 loads cat_id=2, and
        // sort pick 3 loads cat_id=4.
        TestSupport.click(((ViewGroup) f.indicator.getChildAt(0)).getChildAt(1));
        rows(f.recyler, 5, "cat_id=2&page_index=0");
        TestSupport.click(f.btnOpenMoresort);
        TestSupport.click(f.sortRecyler.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(3, f.moreSortAdapter.currentPosition);
        assertEquals(3, f.indicator.getCurrentItem());
        rows(f.recyler, 4, "cat_id=4&page_index=0");
        // Robolectric records the intent instead of launching FiltrateActivity, and
        // getNextStartedActivity reads it back.
        TestSupport.click(f.llShaixuan);
        assertEquals(FiltrateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterScreenOpensFromFanAndCloses() throws Exception {
        TestSupport.click(start(R.id.tab_fan).fanFragment.llShaixuan);
        // The intent recorded from the fan tab's filter button builds FiltrateActivity, so it gets
        // the same extras the app passes.
        Intent i = shadowOf(a).getNextStartedActivity();
        FiltrateActivity fa = Robolectric.buildActivity(FiltrateActivity.class, i).setup().get();
        // isShown is true only if the view and all its ancestors are visible and attached, so this
        // checks that the three input fields are really on screen.
        for (int id : new int[]{R.id.et_searchname2, R.id.et_minprice, R.id.et_maxprice}) {
            assertTrue(fa.findViewById(id).isShown());
        }
        // Each of the three lists must have a layout manager set; a RecyclerView without one lays
        // out no rows.
        for (int id : new int[]{R.id.channel_recyler, R.id.first_sort_recyler, R.id.paixu_recyler}) {
            assertNotNull(((RecyclerView) fa.findViewById(id)).getLayoutManager());
        }
        // Tapping the close button must finish the activity.
        TestSupport.click(fa.findViewById(R.id.btn_close));
        assertTrue(fa.isFinishing());
    }
}
