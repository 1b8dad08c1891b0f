/*
 * Tests the update dialog that MainActivity shows for the sample data. setUp keeps the activity
 * controller so a test can drive the lifecycle, and waits until the dialog is showing. closed
 * holds once the dialog has gone. next reads activity starts recorded on the application rather
 * than the activity, so the install intent is still found after the screen is destroyed.
 */
package cao.huasheng.fx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import cao.huasheng.fx.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    ActivityController<MainActivity> c;
    MainActivity a;
    Callable<Boolean> closed = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return !a.updateDialog.isShowing();
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.updateDialog != null && a.updateDialog.isShowing();
            }
        });
    }

    View v(int id) {
        return a.updateDialog.findViewById(id);
    }

    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cancelAndServiceDismiss() throws Exception {
        // Cancel dismisses the dialog. The dialog is then shown again so the service button can be
        // checked the same way.
        TestSupport.click(v(R.id.btn_cancer));
        assertTrue(closed.call());
        a.updateDialog.show();
        ShadowLooper.idleMainLooper();
        TestSupport.click(v(R.id.btn_service));
        assertTrue(closed.call());
    }

    @Test
    public void confirmDownloadsAndInstalls() throws Exception {
        TestSupport.click(v(R.id.btn_sure));
        // Confirming swaps the message for the progress bar.
        assertEquals(View.GONE, v(R.id.tv_update_msg).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.progressBar).getVisibility());
        TestSupport.waitFor(closed);
        // The dialog closes when the download completes, with progress at 100.
        assertEquals(100, ((ProgressBar) v(R.id.progressBar)).getProgress());
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        // The file the install intent points to must hold the same bytes as the server's app.apk.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/app.apk")), Files.readAllBytes(Paths.get(i.getData().getPath())));
    }

    @Test
    public void downloadGoesOnAfterTheScreenCloses() throws Exception {
        // The screen is torn down right after the click, without idling, and the install intent
        // must still arrive.
        v(R.id.btn_sure).performClick();
        c.pause().stop().destroy();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return next() != null;
            }
        });
    }

    @Test
    public void failedDownloadRestoresButtons() throws Exception {
        // With the server stopped, the download fails. The finally block starts a new server for
        // later tests.
        TestSupport.server.stop();
        try {
            TestSupport.click(v(R.id.btn_sure));
            TestSupport.waitFor(closed);
        } finally {
            TestSupport.server = null;
            TestSupport.server();
        }
        // After the failure, the confirm button is back, visible and enabled, and no install was
        // started.
        assertEquals(View.VISIBLE, v(R.id.btn_sure).getVisibility());
        assertTrue(v(R.id.btn_sure).isEnabled());
        assertNull(next());
    }
}
