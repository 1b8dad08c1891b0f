/*
 * Exercises SearchActivity. The search helper types a keyword, clicks search and waits until the
 * loading view is gone before it returns the result adapter. Keywords are stored in the "search"
 * table of the app database, which rows counts, and are shown as chips in the flow layout. The
 * tests cover repeated and blank keywords, clearing and reusing history, load-more paging, a new
 * search overtaking a held load-more, and the helper upgrading when a higher schema version is
 * stored in preferences.
 */
package cao.huasheng.fx;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.TextView;

import cao.huasheng.fx.activitys.*;
import cao.huasheng.fx.adapter.SupperFanAdapter;
import cao.huasheng.fx.myapp.MyApp;
import cao.huasheng.fx.mysql.MyDBOpenHelper;
import cao.huasheng.fx.utils.MyUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import rx.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    static SearchActivity open(Intent i) {
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    static void click(SearchActivity a, int id) {
        TestSupport.click(a.findViewById(id));
    }

    static SupperFanAdapter search(final SearchActivity a, String key) throws Exception {
        ((TextView) a.findViewById(R.id.et_key)).setText(key);
        click(a, R.id.img_search);
        // The loading view turning GONE signals that the answer has been handled on the main
        // looper; waitFor fails after 10 s.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.loading_view).getVisibility() == View.GONE;
            }
        });
        return (SupperFanAdapter) ((RecyclerView) a.findViewById(R.id.recyler)).getAdapter();
    }

    /**
     * Counts every row of the search table through the app-wide database helper.
     */
    static long rows() {
        return DatabaseUtils.queryNumEntries(MyApp.dbhelper.getReadableDatabase(), "search");
    }

    static ViewGroup chips(SearchActivity a) {
        return (ViewGroup) a.findViewById(R.id.flow_layout);
    }

    @Test
    public void searchFromHomeStoresKeywordOnceAndShowsMatches() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.shopFragment.getView().findViewById(R.id.ll_search).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        SearchActivity a = open(i);
        // The same keyword is searched twice, yet only one row and one chip may exist afterwards,
        // so a repeated keyword is not stored again.
        search(a, "裙");
        SupperFanAdapter ad = search(a, "裙");
        assertEquals(1, rows());
        assertEquals(1, chips(a).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_resoult_group).getVisibility());
        assertEquals(5, ad.getItemCount());
        // Results are laid out two to a row.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) a.findViewById(R.id.recyler)).getLayoutManager()).getSpanCount());
        // A second SearchActivity built from the same intent reads the stored keyword back as one
        // chip.
        assertEquals(1, chips(open(i)).getChildCount());
    }

    @Test
    public void emptyKeywordStoresAndSendsNothing() throws Exception {
        SearchActivity a = open(null);
        // The last search body seen before the click. If it is unchanged afterwards, no request
        // was sent.
        String before = TestSupport.server.lastBody("search");
        ((TextView) a.findViewById(R.id.et_key)).setText("  ");
        click(a, R.id.img_search);
        // A real sleep gives any background request time to reach the server, so the comparison
        // below would catch it.
        Thread.sleep(300);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
        assertEquals(View.GONE, a.findViewById(R.id.rl_resoult_group).getVisibility());
        assertEquals(before, TestSupport.server.lastBody("search"));
    }

    @Test
    public void labelChipClearButtonsAndBack() throws Exception {
        SearchActivity a = open(null);
        search(a, "裙");
        // Clicking the keyword label hides the results and returns to the input view.
        click(a, R.id.tv_searchkey);
        assertEquals(View.GONE, a.findViewById(R.id.rl_resoult_group).getVisibility());
        TextView et = (TextView) a.findViewById(R.id.et_key);
        click(a, R.id.tv_clear_etkey);
        assertEquals("", et.getText().toString());
        // Clicking a history chip puts its keyword back into the field.
        chips(a).getChildAt(0).findViewById(R.id.textView).performClick();
        assertEquals("裙", et.getText().toString());
        click(a, R.id.img_clear_history);
        assertEquals(0, rows());
        assertEquals(0, chips(a).getChildCount());
        click(a, R.id.img_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void loadMoreAsksNextPageAndAppends() throws Exception {
        SearchActivity a = open(null);
        // With pageSize 3, the first page holds 3 of the 5 matches, so load-more has something to
        // fetch.
        a.pageSize = 3;
        final SupperFanAdapter ad = search(a, "裙");
        assertEquals(3, ad.getItemCount());
        a.findViewById(R.id.recyler).scrollBy(0, 9999);
        final SmartRefreshLayout r = (SmartRefreshLayout) a.findViewById(R.id.refreshLayout);
        // With the server down, the first load-more fails; the wait then checks that the failure
        // ends the loading state.
        TestSupport.server.stop();
        TestSupport.server = null;
        TestSupport.drag(r, -300);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !r.isLoading();
            }
        });
        TestSupport.server();
        ((TextView) a.findViewById(R.id.et_key)).setText("连衣");
        TestSupport.drag(r, -300);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ad.getItemCount() == 5;
            }
        });
        // The retry after the failed load-more still asks for page_index 1, with keyword "裙".
        assertTrue(TestSupport.server.lastBody("search").contains("\"keyword\":\"裙\",\"page_index\":\"1\""));
        assertEquals("12", ad.getBeans().get(4).getId());
    }

    @Test
    public void newSearchDropsTheLoadMoreBeforeIt() throws Exception {
        SearchActivity a = open(null);
        a.pageSize = 3;
        SupperFanAdapter ad = search(a, "裙");
        // From here on, io work waits on this scheduler until triggerActions, which lets the test
        // order the two requests.
        TestScheduler io = TestSupport.holdIo();
        a.findViewById(R.id.recyler).scrollBy(0, 9999);
        TestSupport.drag(a.findViewById(R.id.refreshLayout), -300);
        // The first trigger runs the held load-more, before the main looper is idled to deliver
        // its answer.
        io.triggerActions();
        ((TextView) a.findViewById(R.id.et_key)).setText("半身裙");
        click(a, R.id.img_search);
        // A new search empties the adapter and ends the loading state straight away.
        assertEquals(0, ad.getItemCount());
        assertFalse(((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).isLoading());
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        // After both answers are delivered, the first item belongs to the new keyword, so the
        // load-more's answer was not appended.
        assertEquals("高腰显瘦A字半身裙", ad.getBeans().get(0).getTb_goods_name());
    }

    @Test
    public void storedSqlVersionAboveUpgrades() throws Exception {
        // Reads the private static version through reflection. The finally block writes it back so
        // later tests see the original value.
        Field f = MyDBOpenHelper.class.getDeclaredField("version");
        f.setAccessible(true);
        int v = f.getInt(null);
        MyApp.dbhelper.getWritableDatabase().execSQL("insert into search(key) values('a')");
        // The old helper is closed before a new one opens the same database.
        MyApp.dbhelper.close();
        // A stored "sql_v" one above the code's version must make the new helper open at v + 1,
        // with the inserted row gone.
        MyUtils.savePreference(MyApp.getApplaycation(), "sql_v", (v + 1) + "");
        try {
            MyApp.dbhelper = new MyDBOpenHelper(MyApp.getApplaycation());
            assertEquals(v + 1, MyApp.dbhelper.getReadableDatabase().getVersion());
            assertEquals(0, rows());
        } finally {
            f.setInt(null, v);
        }
    }
}
