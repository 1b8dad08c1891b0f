/*
 * Static access to the Application context and its string resources; both go through the instance
 * that MyApp.onCreate stores, so they work only after that call.
 */
package cao.huasheng.fx.utils;

import android.content.Context;

import cao.huasheng.fx.myapp.MyApp;

public class UIUtils {

    //全局上下文
    public static Context getContext() {
        return MyApp.getApplaycation();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
