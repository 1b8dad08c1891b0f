/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * so Log is never handed a null message.
 */
package cao.huasheng.fx.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d(Tags.TAG_GYW, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
