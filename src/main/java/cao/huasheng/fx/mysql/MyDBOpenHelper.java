/*
 * Opens the local SQLite database, which holds one search table of keyword rows. Before the
 * platform opens the file, the constructor reads a schema version saved in preferences under
 * "sql_v". If that saved version is larger than the current one, it raises the shared static
 * version. An upgrade does not migrate data: it drops the search table and creates it again, so
 * saved keywords are lost.
 */
package cao.huasheng.fx.mysql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cao.huasheng.fx.utils.MyUtils;

/**
 * 创建数据库的类
 */
public class MyDBOpenHelper extends SQLiteOpenHelper {

    private static final String name = "huasheng_mmovie.db";
    /**
     * Static and changeable. storedVersion can raise it, and the new value stays for every later
     * helper in the process.
     */
    private static int version = 1;//数据库的版本号

    //构造函数（上下文，数据库的名字，数据库游标，版本号）
    public MyDBOpenHelper(Context context) {
        // storedVersion must be static because it runs before super(). Example: with version 1 and
        // "3" saved, the database opens at version 3, and a file still at version 1 triggers
        // onUpgrade(1, 3).
        super(context, name, null, storedVersion(context));
        Log.e("verison---", version + "");
    }

    //打开数据库前读取存储的版本号
    private static int storedVersion(Context context) {
        String sql_version = MyUtils.getPreference(context, "sql_v");
        if (!sql_version.equals("")) {
            // Integer.valueOf throws NumberFormatException on any non-numeric saved value, which
            // makes the constructor fail.
            int versionSql = Integer.valueOf(sql_version);                  //返回存储的版本号
            if (version < versionSql) {
                version = versionSql;              //如果存储的值大于目前的版本号，则更换为存储的值
            }
        }
        return version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {      //创建表
        System.out.println("创建数据表");
        //新建表search  id唯一常量增长  标签关键字varchar 120长度
        db.execSQL("CREATE TABLE IF NOT EXISTS search (id integer primary key autoincrement, key varchar(120))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("oldVERSION", oldVersion + "");
        Log.e("newVersion", newVersion + "");
        // Dropping before onCreate is what lets its IF NOT EXISTS actually create the table again.
        db.execSQL("DROP TABLE IF EXISTS search");        //删除表
        onCreate(db);       //创建

    }

}
