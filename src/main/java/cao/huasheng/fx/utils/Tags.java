/*
 * Log-tag constants for network, web URL, cookie, method and chat logging. Each one carries the
 * "=gyw=" marker so these logs can be filtered together. The "==>" arrows mark outgoing requests
 * and "<==" marks responses. Some constants are concatenated from TAG_GYW and others spell the
 * marker out literally.
 */
package cao.huasheng.fx.utils;

public class Tags {
    public static final String TAG_GYW = "=gyw=";
    public static final String WEB_URL_IMPORT = "传入的url" + TAG_GYW + "NetWork==>";        //传入的网页后缀

    public static final String TAG_REQ = TAG_GYW + "NetWork==>";
    public static final String TAG_RESP = TAG_GYW + "<==NetWork";
    public static final String REQ_URL = "RequestUrl=gyw=NetWork==>";
    public static final String REQ_PARAMS = "RequestParams=gyw=NetWork==>";
    public static final String RESP_ERROR = "errorMsg=gyw=<==NetWork";
    public static final String RESP_PARAMS = "ResponseParams=gyw=<==NetWork";
    public static final String WEB_URL_CHANGED = "跳转的url=gyw=NetWork==>";
    public static final String TAG_COOKIE = "=gyw=Cookie-->";
    public static final String TAG_METHOD = "=gyw=Method-->";
    public static final String TAG_NTALKER = "=gyw=nTalker-->";
}
