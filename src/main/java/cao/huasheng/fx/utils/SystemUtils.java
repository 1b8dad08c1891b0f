/*
 * Device identifiers used as request metadata: the Settings ANDROID_ID and the first non-loopback
 * IPv4 address, each with a non-null fallback.
 */
package cao.huasheng.fx.utils;

import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SystemUtils {

    public static String getAndroidId() {
        String id = Settings.Secure.getString(UIUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string rather than null.
        return id == null ? "" : id;
    }

    //本机第一个非回环IPv4地址，只用作请求头中的标识
    public static String getLocalIp() {
        try {
            // Interfaces and their addresses are scanned in enumeration order and the first match
            // wins; loopback and IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("SystemUtils", e.getMessage());
        }
        // Reached when no matching address exists or the enumeration throws, so callers always get
        // a dotted address string.
        return "127.0.0.1";
    }
}
