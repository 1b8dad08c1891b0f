/*
 * Keyboard helpers built on InputMethodManager. One asks whether an activity's focused view is the
 * input method's active target; the other hides the keyboard for the window of a given EditText.
 */
package cao.huasheng.fx.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordS {

    //软键盘是否弹出
    public static boolean isSoftInputShow(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view attached to a window there is no input target, so the answer is
        // false.
        if (focus != null && focus.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm != null && imm.isActive(focus);
        }
        return false;
    }

    //关闭软键盘
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 sets no hide restriction, so the keyboard is hidden even when it was opened
            // explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
