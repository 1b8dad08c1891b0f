/*
 * Checks the mine tab of MainActivity. Signing in copies an injected login session into the label
 * and the app's preferences, a missing session changes nothing, and the collections screen stops
 * refreshing or loading on a timer. reset runs before each test, called from setUp ahead of
 * building the activity, and again after each test as @After. It clears the login session and the
 * "huasheng_fx" preferences, so no stored user carries over between tests.
 */
package cao.huasheng.fx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cao.huasheng.fx.activitys.MainActivity;
import cao.huasheng.fx.activitys.MyCollectoinsActivity;
import cao.huasheng.fx.activitys.UserCenterActivity;
import cao.huasheng.fx.utils.MyUtils;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.Session;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The preference keys written by a sign-in, in the same order as the expected values the test
     * compares them with.
     */
    static final String[] KEYS = {"userName", "userImg", "openId", "openSid", "topAccessToken", "topAuthCode"};
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        reset();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void reset() {
        AlibcLogin.getInstance().setSession(null);
        // commit writes synchronously, so the cleared preferences are in place before the next
        // activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("huasheng_fx", 0).edit().clear().commit();
    }

    /**
     * Takes the activity as a parameter, so the same lookup also works on a second MainActivity
     * built inside a test.
     */
    View v(MainActivity m, int id) {
        return m.mineFragment.getView().findViewById(id);
    }

    String name(MainActivity m) {
        return ((TextView) v(m, R.id.tv_login)).getText().toString();
    }

    /**
     * Takes the next start recorded on a, checks its target class, and returns the intent so the
     * test can build that activity.
     */
    Intent started(Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void signInSavesAndShowsUser() {
        Session s = new Session();
        s.nick = "nick";
        s.avatarUrl = "http://127.0.0.1:1/a.png";
        s.openId = "oid";
        s.openSid = "sid";
        s.topAccessToken = "tok";
        s.topAuthCode = "code";
        // The session is set before the click, so the login handler finds a signed-in user without
        // a network login.
        AlibcLogin.getInstance().setSession(s);
        TestSupport.click(v(a, R.id.tv_login));
        assertEquals("nick", name(a));
        String[] vals = {"nick", s.avatarUrl, "oid", "sid", "tok", "code"};
        // KEYS and vals pair by index; for example, "openId" must hold "oid". The key doubles as
        // the failure message.
        for (int i = 0; i < KEYS.length; i++) assertEquals(KEYS[i], vals[i], MyUtils.getPreference(a, KEYS[i]));
        // A newly built MainActivity also shows the nick, so the stored user is read back at
        // start-up.
        assertEquals("nick", name(Robolectric.buildActivity(MainActivity.class).setup().get()));
        TestSupport.click(v(a, R.id.img_user));
        UserCenterActivity u = Robolectric.buildActivity(UserCenterActivity.class, started(UserCenterActivity.class)).setup().get();
        assertEquals("nick", ((TextView) u.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void noSessionFailsAvatarIdleOrdersShown() {
        // Captures the default label so the test can show that a failed login leaves it unchanged.
        String before = name(a);
        TestSupport.click(v(a, R.id.tv_login));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, name(a));
        for (String k : KEYS) assertEquals(k, "", MyUtils.getPreference(a, k));
        TestSupport.click(v(a, R.id.img_user));
        // With no user signed in, tapping the avatar starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        TestSupport.click(v(a, R.id.ll_tb_orders));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("AlibcMyOrdersPage"));
    }

    @Test
    public void collectionsRefreshAndLoadStopAfter3s() {
        TestSupport.click(v(a, R.id.ll_my_collections));
        MyCollectoinsActivity c = Robolectric.buildActivity(MyCollectoinsActivity.class, started(MyCollectoinsActivity.class)).setup().get();
        SmartRefreshLayout r = (SmartRefreshLayout) c.findViewById(R.id.refreshLayout);
        // dy is 300 and then -300: the first pass drags down to refresh and the second drags up to
        // load more. The loop ends once dy reaches -900.
        for (int dy = 300; dy >= -300; dy -= 600) {
            TestSupport.drag(r, dy);
            assertTrue(r.isRefreshing() || r.isLoading());
            // After 2900 ms the state must still be active; 100 ms more makes 3000 ms, by which
            // time both must have stopped.
            shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
            assertEquals(dy > 0, r.isRefreshing());
            assertEquals(dy < 0, r.isLoading());
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            assertFalse(r.isRefreshing() || r.isLoading());
        }
        TestSupport.click(c.findViewById(R.id.btn_close));
        assertTrue(c.isFinishing());
    }
}
