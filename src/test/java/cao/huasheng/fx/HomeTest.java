/*
 * Drives the home tab of MainActivity under Robolectric against the stub server that TestSupport
 * starts. setUp builds the activity, takes its shop fragment and list, and waits until the header
 * banner, the module cells and the goods rows are all loaded. The helpers reach a view in three
 * steps: scroll the list to a position, idle the main looper briefly so the holder binds, then
 * look inside that row. pager and cells read the header at position 0. The tests check the loaded
 * texts, clicks that start activities or show toasts, each row's "more" overlay, and a load-more
 * followed by a failing refresh that must keep the list.
 */
package cao.huasheng.fx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cao.huasheng.fx.activitys.MainActivity;
import cao.huasheng.fx.activitys.ModuleActivity;
import cao.huasheng.fx.activitys.WebActivity;
import cao.huasheng.fx.fragments.ShopFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity a;
    ShopFragment home;
    RecyclerView list;
    /**
     * True only when the refresh layout is neither loading nor refreshing. It is passed to waitFor
     * after a drag, so the test goes on once the request's answer has been handled on the main
     * looper.
     */
    Callable<Boolean> idle = new Callable<Boolean>() { public Boolean call() {
        return !home.refreshLayout.isLoading() && !home.refreshLayout.isRefreshing(); } };

    @Before public void setUp() throws Exception {
        TestSupport.server();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = a.shopFragment;
        list = home.recyler;
        // Waits for more than one adapter item (the header plus goods rows), at least one module
        // and a filled banner pager, so every test starts from a fully loaded page.
        TestSupport.waitFor(new Callable<Boolean>() { public Boolean call() {
            return home.adapter.getItemCount() > 1 && home.adapter.moduleList.size() > 0
                    && pager(R.id.banner).getChildCount() > 0; } });
    }

    /**
     * The header row at position 0 holds the view with this id, and that view's first child is the
     * group whose children are the pages; banner and banner2 both have this shape.
     */
    ViewGroup pager(int id) { return (ViewGroup) ((ViewGroup) row(list, 0).findViewById(id)).getChildAt(0); }
    static View row(RecyclerView list, int p) {
        list.scrollToPosition(p);
        // scrollToPosition only requests a layout. Idling the main looper for 50 ms lets that
        // layout pass run, so findViewHolderForAdapterPosition finds a bound holder for p.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }
    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
    String name(int p) { return text(row(list, p), R.id.tv_name); }
    View more(int p) { return row(list, p).findViewById(R.id.more_bg); }
    /**
     * The first page of banner2 contains its own RecyclerView of module cells, so row(cells(), 1)
     * is the second module cell.
     */
    RecyclerView cells() { return (RecyclerView) pager(R.id.banner2).getChildAt(0).findViewById(R.id.recyler); }

    @Test public void headerAndGoods_bannerOpensItsPage() {
        assertEquals(2, pager(R.id.banner).getChildCount());
        assertEquals("品牌特卖", text(row(cells(), 1), R.id.tv_name));
        assertEquals("夏季新款碎花连衣裙女", name(1));
        assertEquals("运动套装女春秋休闲", name(10));
        // Clicking the second banner page must start WebActivity. The recorded intent is then fed
        // to a newly built WebActivity to check the address its web view loads.
        pager(R.id.banner).getChildAt(1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity w = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("https://www.example.com/activity/2", shadowOf(w.webView).getLastLoadedUrl());
    }

    @Test public void moduleCellOpensModulePage() throws Exception {
        row(cells(), 1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), i.getComponent().getClassName());
        ModuleActivity m = Robolectric.buildActivity(ModuleActivity.class, i).setup().get();
        final RecyclerView goods = (RecyclerView) m.findViewById(R.id.recyler);
        TestSupport.waitFor(new Callable<Boolean>() { public Boolean call() { return goods.getAdapter().getItemCount() > 0; } });
        assertEquals("品牌特卖", text(m.fanFragment.getView(), R.id.tv_title));
        assertEquals(4, ((ViewGroup) ((ViewGroup) m.findViewById(R.id.indicator)).getChildAt(0)).getChildCount());
        // lastBody("lst") is the body of the last request the server saw on that path; it must
        // carry the clicked module's traits id.
        assertTrue(TestSupport.server.lastBody("lst").contains("traits_id=2"));
        assertEquals(5, goods.getAdapter().getItemCount());
        assertEquals("韩版chic雪纺衬衫女", text(row(goods, 0), R.id.tv_name));
        m.findViewById(R.id.img_back).performClick();
        assertTrue(m.isFinishing());
    }

    @Test public void rowOpensDetail_moreOverlayOpensAndCloses() {
        // Both the whole row and its buy button must open the detail page. ShadowToast.reset
        // before each click makes sure the toast that is read came from that click.
        for (int id : new int[]{R.id.ll_itemView, R.id.tv_buy}) {
            ShadowToast.reset();
            row(list, 2).findViewById(id).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("AlibcDetailPage"));
        }
        row(list, 2).findViewById(R.id.btn_more).performClick();
        assertEquals(View.VISIBLE, more(2).getVisibility());
        assertEquals(View.GONE, more(1).getVisibility());
        // A small 20 px drag on the list is enough to hide the open overlay again.
        TestSupport.drag(list, 20);
        assertEquals(View.GONE, more(2).getVisibility());
    }

    @Test public void loadMoreAppends_failureKeepsList() throws Exception {
        // Bringing row 10 into view puts the list at its end, so the upward 300 px drag on the
        // refresh layout starts a load-more rather than a refresh.
        row(list, 10);
        TestSupport.drag(home.refreshLayout, -300);
        assertTrue(home.refreshLayout.isLoading());
        TestSupport.waitFor(idle);
        assertEquals(21, home.adapter.getItemCount());
        assertEquals("吊带背心女内搭打底", name(11));
        // Stopping the server and clearing the field makes the next request fail, and lets
        // TestSupport.server() start a new server in the finally block.
        TestSupport.server.stop();
        TestSupport.server = null;
        try {
            row(list, 0);
            TestSupport.drag(home.refreshLayout, 300);
            assertTrue(home.refreshLayout.isRefreshing());
            TestSupport.waitFor(idle);
            // After the failed refresh, the 21 items, the row texts and the single module must all
            // still be in place, and currentPage reads 1.
            assertEquals(21, home.adapter.getItemCount());
            assertEquals(1, home.currentPage);
            assertEquals("吊带背心女内搭打底", name(11));
            assertEquals(1, home.adapter.moduleList.size());
        } finally {
            TestSupport.server();
        }
    }
}
