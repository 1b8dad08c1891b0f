/*
 * Checks start-up of MainActivity. The home page must come first with goods loaded; each tab click
 * must leave exactly one of four fragments showing, with matching tab colours; and the update
 * dialog must appear only when the server reports a different version. The second test copies the
 * sample data into a temporary file with version 1.0, and serves it from a new server on
 * base_url's port.
 */
package cao.huasheng.fx;

import static org.junit.Assert.*;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cao.huasheng.fx.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before public void setUp() throws Exception { TestSupport.server(); }

    static MainActivity start() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    @Test public void homeFirstThenTabsSwitchPages() throws Exception {
        final MainActivity a = start();
        TestSupport.waitFor(new Callable<Boolean>() { public Boolean call() {
            return a.shopFragment.adapter.getItemCount() > 1; } });
        assertEquals("夏季新款碎花连衣裙女", HomeTest.text(HomeTest.row(a.shopFragment.recyler, 1), R.id.tv_name));
        // pages and tabs are parallel arrays: tab i shows page i.
        Fragment[] pages = {a.shopFragment, a.couponsFragment, a.fanFragment, a.mineFragment};
        int[] tabs = {R.id.tab_shop, R.id.tab_coupons, R.id.tab_fan, R.id.tab_mine};
        View panel = a.fanFragment.getView().findViewById(R.id.moresort_group);
        // The clicks visit home, fan, mine and then fan again. The sort panel is made visible
        // before every click, so the final GONE shows that the last switch hid it.
        for (int t : new int[]{0, 2, 3, 2}) {
            panel.setVisibility(View.VISIBLE);
            a.findViewById(tabs[t]).performClick();
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < 4; i++) {
                // Only the selected page is shown, and only its tab uses main_color; every other
                // tab uses gray2.
                assertEquals(i != t, pages[i].isHidden());
                assertEquals(a.getResources().getColor(i == t ? R.color.main_color : R.color.gray2),
                        ((TextView) a.findViewById(tabs[i])).getCurrentTextColor());
            }
        }
        assertEquals(View.GONE, panel.getVisibility());
        // All four fragment views stay in the container, because switching tabs hides pages rather
        // than removing them.
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test public void updateDialogOnlyWhenVersionsDiffer() throws Exception {
        final MainActivity a = start();
        // With the sample data, the version check creates the dialog; the test waits for that.
        TestSupport.waitFor(new Callable<Boolean>() { public Boolean call() { return a.updateDialog != null; } });
        assertTrue(a.updateDialog.isShowing());
        assertEquals("发现新版本 1.1：修复若干问题",
                ((TextView) a.updateDialog.findViewById(R.id.tv_update_msg)).getText().toString());
        File f = File.createTempFile("data", ".json");
        String json = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8");
        // The replacement matches only the exact spacing used in the sample file.
        Files.write(f.toPath(), json.replace("\"version\": \"1.1\"", "\"version\": \"1.0\"").getBytes("UTF-8"));
        TestSupport.server.stop();
        // The new server takes base_url's port so the app reaches it, and is stored in
        // TestSupport.server.
        final StubServer s = TestSupport.server = StubServer.start(Uri.parse(a.getString(R.string.base_url)).getPort(), f);
        try {
            MainActivity b = start();
            // Waits until the version request has reached the server, then sleeps and idles so
            // that a late answer would already have created a dialog.
            TestSupport.waitFor(new Callable<Boolean>() { public Boolean call() { return s.lastBody("getVersion") != null; } });
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
            assertNull(b.updateDialog);
        } finally {
            // Stops this server and clears the field, so the next setUp starts one with the sample
            // data again.
            s.stop();
            TestSupport.server = null;
        }
    }
}
