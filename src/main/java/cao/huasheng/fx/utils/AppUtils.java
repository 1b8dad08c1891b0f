/*
 * Reads the app's own version name and the manifest's channel value through the global context
 * from UIUtils, returning an empty string instead of throwing when either can't be read.
 */
package cao.huasheng.fx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    //当前版本名
    public static String getVersionName() {
        Context context = UIUtils.getContext();
        try {
            // Flag 0 requests only the basic package info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    //渠道号：清单文件中的meta-data "market"
    public static String getMarket() {
        Context context = UIUtils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks stop String.valueOf from turning a missing value into the text "null"; a
            // non-string value such as a number is returned as its text form.
            if (info.metaData != null && info.metaData.get("market") != null) {
                return String.valueOf(info.metaData.get("market"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("AppUtils", e.getMessage());
        }
        return "";
    }
}
