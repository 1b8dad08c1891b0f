/*
 * Prints the first screen as text. After waiting for the home list, the module list and the banner
 * pager's adapter, it walks the tab bar, the banner page count, the home list and any update
 * dialog that is showing. Every visible, non-empty text is appended in brackets, in layout order.
 * The fixed 360 by 640 dp screen keeps the set of laid-out rows the same from run to run.
 */
package cao.huasheng.fx;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cao.huasheng.fx.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The start (README): runs the launcher activity against the stand-in server and prints what the
 * first screen shows. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.shopFragment.getView().findViewById(R.id.recyler);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for goods rows beyond the header, at least one module, and a banner pager
                // that already has its adapter.
                return list.getAdapter().getItemCount() > 1 && !activity.shopFragment.adapter.moduleList.isEmpty()
                        && bannerPager(list).getAdapter() != null;
            }
        });
        StringBuilder out = new StringBuilder("== 花生返利: first screen ==\n");
        // The tab bar is taken as the parent of tab_shop. If that parent is not a ViewGroup, texts
        // gets null and nothing follows "tabs:".
        texts(activity.findViewById(R.id.tab_shop).getParent() instanceof ViewGroup
                ? (ViewGroup) activity.findViewById(R.id.tab_shop).getParent() : null, out.append("tabs:"));
        out.append("\nbanner pages: ").append(bannerPager(list).getAdapter().getCount());
        texts(list, out.append("\nhome page:"));
        // The dialog is listed only if it was created and is showing.
        if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
            texts((ViewGroup) activity.updateDialog.getWindow().getDecorView(), out.append("\nupdate dialog:"));
        }
        System.out.println(out.append('\n'));
    }

    /** The pager of the header's banner: one page per banner that the home page holds. */
    private static ViewPager bannerPager(RecyclerView list) {
        // Position 0 is the header row, which holds the banner.
        ViewGroup banner = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner);
        return (ViewPager) banner.getChildAt(0);
    }

    /** Appends every shown text below the view, in layout order. */
    private static void texts(View view, StringBuilder out) {
        // An invisible view is skipped along with its whole subtree, so the children of a GONE
        // group never print.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so the texts come out in the order the layout
            // declares them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
