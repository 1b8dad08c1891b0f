// Stand-in for maning's update library InstallUtils (com.maning.updatelibrary): downloads an APK and opens the installer.
package com.maning.updatelibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstallUtils {
    private final Context context;
    private final String url;
    private final String name;
    private final DownloadCallBack callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public InstallUtils(Context context, String url, String name, DownloadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.callBack = callBack;
    }

    /** Downloads url into the cache dir as name.apk on a background thread; callbacks run on the main thread. */
    public void downloadAPK() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onStart();
                    }
                });
                File dir = context.getExternalCacheDir();
                if (dir == null) dir = context.getCacheDir();
                final File file = new File(dir, name + ".apk");
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " for " + url);
                    long length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long current = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            final long done = current;
                            final long total = length > 0 ? length : current; // unknown length: report what arrived
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, done);
                                }
                            });
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail(e);
                        }
                    });
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    /** Hands the APK at path to the system installer. */
    public static void installAPK(Context context, String path, InstallCallBack callBack) {
        try {
            File file = new File(path);
            if (!file.isFile()) throw new FileNotFoundException(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This always passes a file: Uri, unlike the library, which uses a FileProvider on
            // Android 7 and later. On those versions, for an app targeting API 24 or above, the
            // platform throws FileUriExposedException from startActivity, and the catch below
            // turns that into onFail.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            callBack.onFail(e);
            return;
        }
        callBack.onSuccess();
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }
}
