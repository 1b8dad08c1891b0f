/*
 * Application subclass that, on startup, publishes itself, a main-looper Handler and the database
 * helper through static members. Code without a Context can reach them once onCreate has run.
 */
package cao.huasheng.fx.myapp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cao.huasheng.fx.mysql.MyDBOpenHelper;

/**
 * 应用入口：保存全局的上下文、主线程Handler和数据库帮助类
 */
public class MyApp extends Application {

    private static MyApp mApp;
    private static Handler mMainThreadHandler;
    public static MyDBOpenHelper dbhelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // 先保存实例：MyDBOpenHelper 通过上下文读取偏好设置
        mApp = this;
        // Bound to the main looper, so work posted to it runs on the UI thread whichever thread
        // posts it.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        dbhelper = new MyDBOpenHelper(this);
    }

    public static Handler getmMainThreadHandler() {
        return mMainThreadHandler;
    }

    public static MyApp getApplaycation() {
        return mApp;
    }
}
