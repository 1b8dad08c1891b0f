/*
 * Robolectric tests run against a local HTTP server that setUp starts before each test. They cover
 * request signing and shared headers, unsigned, form-encoded and raw-body API calls, the activity
 * registry in BaseActivity, the loading overlay, CitiesBean parceling and opening the cart page.
 * Helpers in SearchTest open a SearchActivity and run a search, and TestSupport.server.lastBody
 * returns the last body the server received for a path.
 */
package cao.huasheng.fx;

import android.os.Parcel;
import android.view.*;

import cao.huasheng.fx.activitys.SearchActivity;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.beans.CitiesBean;
import cao.huasheng.fx.https.RetrofitManager;
import cao.huasheng.fx.https.base.RequestBase;
import cao.huasheng.fx.https.req.GetSearchGoodsReq;
import cao.huasheng.fx.managers.SignatureManager;
import cao.huasheng.fx.myapp.TBUtile;
import cao.huasheng.fx.utils.SystemUtils;

import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void searchRequestIsSignedWithSharedHeader() throws Exception {
        SearchTest.search(SearchTest.open(null), "POLO");
        // The search runs through the activity, then the JSON body the server received on the
        // search path is parsed.
        JsonObject b = JsonParser.parseString(TestSupport.server.lastBody("search")).getAsJsonObject();
        JsonObject h = b.getAsJsonObject("requestHeader");
        // Header names paired with expected values, read two at a time below; phone_id and ip are
        // computed on the test device through SystemUtils rather than fixed.
        String[] e = {"phone_id", SystemUtils.getAndroidId(), "version", "1.0", "qd_market", "official", "flat", "android", "ip", SystemUtils.getLocalIp()};
        for (int k = 0; k < e.length; k += 2) assertEquals(e[k + 1], h.get(e[k]).getAsString());
        // The signing key is a private static field of SignatureManager, so the test reads it
        // through reflection.
        Field f = SignatureManager.class.getDeclaredField("_signPrivateKey");
        f.setAccessible(true);
        String key = (String) f.get(null), s = key;
        // The expected sign string is the key, then name=value for keyword, page_index and
        // page_size in that order with each value lowercased, then the key again.
        for (String n : new String[]{"keyword", "page_index", "page_size"}) s += n + "=" + b.get(n).getAsString().toLowerCase();
        s += key;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // %032x on a positive BigInteger gives lowercase hex padded to 32 digits, so a digest
        // whose first byte is below 0x10 keeps its leading zero.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), h.get("sign").getAsString());
    }

    @Test
    public void eachRequestKeepsItsOwnSignAndNullFieldsAreLeftOut() {
        GetSearchGoodsReq q = new GetSearchGoodsReq();
        q.setKeyword("");
        q.setPage_index("0");
        q.setPage_size("10");
        String empty = SignatureManager.generateSign(q);
        // The assertion below requires a null keyword to produce a sign that is non-empty and
        // different from the sign for an empty keyword.
        q.setKeyword(null);
        String sign = RetrofitManager.getInstance().getPrepareRequestBase(q).getRequestHeader().getSign();
        assertFalse(sign.isEmpty() || sign.equals(empty));
        // Preparing another request afterwards must leave the sign stored on q unchanged.
        RetrofitManager.getInstance().getPrepareRequestBase(new RequestBase());
        assertEquals(sign, q.getRequestHeader().getSign());
    }

    @Test
    public void unsignedAndFormCallsAndRawApk() throws Exception {
        RetrofitManager r = RetrofitManager.getInstance();
        assertNotNull(r.getVersionUpdateData().toBlocking().first());
        // The version-check body must contain no requestHeader, meaning that call is sent
        // unsigned.
        assertFalse(TestSupport.server.lastBody("getVersion").contains("requestHeader"));
        r.getGoodsList("1", "2", "3", "4").toBlocking().first();
        // The goods-list arguments go out as a form body in traits_id, cat_id, page_index,
        // page_size order, matching the argument order of getGoodsList.
        assertEquals("traits_id=1&cat_id=2&page_index=3&page_size=4", TestSupport.server.lastBody("lst"));
        // getModuleList2 must hand back the bytes of app.apk exactly as the server sent them, so
        // that call reads the raw body instead of parsing JSON.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/app.apk").toPath()),
                r.getModuleList2().toBlocking().first().bytes());
    }

    @Test
    public void finishAllAndForeground() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        // setup resumes the activity, which makes it the foreground one; pausing must clear it.
        assertSame(c.get(), BaseActivity.getForegroundActivity());
        c.pause();
        assertNull(BaseActivity.getForegroundActivity());
        SearchActivity b = SearchTest.open(null), d = SearchTest.open(null);
        // finishAll(b) finishes every tracked activity except b; the no-argument form then
        // finishes b as well.
        BaseActivity.finishAll(b);
        assertTrue(c.get().isFinishing() && d.isFinishing());
        assertFalse(b.isFinishing());
        BaseActivity.finishAll();
        assertTrue(b.isFinishing());
    }

    @Test
    public void loadingOverlayShowsSwallowsTouchesAndHides() {
        SearchActivity a = SearchTest.open(null);
        a.showLoading();
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_view).getVisibility());
        View bg = a.findViewById(R.id.rl_loading_bg);
        // The overlay background's touch listener must return true for a down event, consuming it
        // so views underneath don't receive it.
        assertTrue(shadowOf(bg).getOnTouchListener().onTouch(bg, MotionEvent.obtain(0, 0, 0, 1, 1, 0)));
        a.hiddenLoading();
        assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void citiesBeanParcelsWhole() {
        CitiesBean c = new CitiesBean();
        c.setCityename("a");
        c.setCityname("b");
        c.setCtrname("c");
        c.setLatitude(1.5);
        c.setLongitude(2.5);
        c.setPlacecode("d");
        c.setPlaceename("e");
        c.setPlacename("f");
        c.setPlacetype(3);
        c.setRadius(4.5);
        c.setSequence(6);
        Parcel p = Parcel.obtain();
        // The read-back copy must equal the original, so writeToParcel and CREATOR have to handle
        // every field in the same order.
        c.writeToParcel(p, 0);
        // Rewinding to position 0 makes reading start at the first value written.
        p.setDataPosition(0);
        assertEquals(c, CitiesBean.CREATOR.createFromParcel(p));
    }

    @Test
    public void showCartOpensCartPage() {
        // Even with a null second argument, showCart must open the cart page, which the test
        // detects through the text of the latest toast Robolectric recorded.
        TBUtile.getInstance().showCart(SearchTest.open(null), null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("AlibcMyCartsPage"));
    }
}
