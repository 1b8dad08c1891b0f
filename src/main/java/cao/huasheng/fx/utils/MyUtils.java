/*
 * Keeps string preferences in one private SharedPreferences file and reads the saved search keys
 * through the app's database helper.
 */
package cao.huasheng.fx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import cao.huasheng.fx.myapp.MyApp;

import java.util.ArrayList;
import java.util.List;

public class MyUtils {

    private static final String SP_NAME = "huasheng_fx";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    //读取存储的值，未存时返回""
    public static String getPreference(Context context, String key) {
        // A key that was never saved reads as empty, the same as a key saved with an empty value.
        return sp(context).getString(key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the new value at once.
        sp(context).edit().putString(key, value).apply();
    }

    //查询搜索历史
    public static List<String> selectSearchHistory(Context context) {
        List<String> keys = new ArrayList<>();
        // Needs MyApp.onCreate to have set dbhelper; the query has no ORDER BY, so rows come back
        // in whatever order SQLite returns them.
        Cursor cursor = MyApp.dbhelper.getReadableDatabase().rawQuery("select key from search", null);
        try {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } finally {
            // finally closes the cursor even when reading a row throws.
            cursor.close();
        }
        return keys;
    }
}
