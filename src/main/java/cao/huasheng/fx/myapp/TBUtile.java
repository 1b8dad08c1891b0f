/*
 * Opens trade SDK pages (item detail, cart, order list) in H5 mode through one shared lazily
 * created instance. showDetail fills the extension parameters and the commission parameters, and
 * then shows the item page. showCart and showAllOrder reuse the same exParams map, so any values
 * that showDetail put there are also sent with those later calls. They pass null commission
 * parameters. Each call turns a success result of cart or pay type into a toast. Any other result
 * type shows nothing, and a failure shows its error code and message.
 */
package cao.huasheng.fx.myapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.HashMap;
import java.util.Map;

public class TBUtile {

    /**
     * Rebuilt on every showDetail call and kept on the instance afterwards. The cart and order
     * pages do not read it.
     */
    private AlibcTaokeParams alibcTaokeParams = null;
    /**
     * Passed unchanged as the first argument of AlibcMyOrdersPage in showAllOrder.
     */
    private int orderType = 0;
    /**
     * Shared by all three show methods. Entries added by showDetail stay in the map for every
     * later call.
     */
    private Map<String, String> exParams = new HashMap();        //扩展参数

    private AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);       //用H5方式打开

    public static TBUtile instance;

    /**
     * The unsynchronized null check skips the lock once the instance exists. syncInit checks again
     * under the lock, so two racing first calls still create only one object.
     */
    public static TBUtile getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new TBUtile();
        }
    }

    /**
     * context is cast to Activity, so the caller must pass an Activity or the cast throws
     * ClassCastException. id is used as the item id for the detail page.
     */
    public void showDetail(Context context, String id) {
        exParams.put("isv_code", "appisvcode");     //和开发者有关的参数
        exParams.put("alibaba", "xx");                        //自定义参数
        AlibcBasePage alibcBasePage = new AlibcDetailPage(id);      //id = item_id
        alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";                              //阿里百川后台申请的媒体
        alibcTaokeParams.pid = "YOUR_PID";
        // The sub-PID is set to the same value as the PID.
        alibcTaokeParams.subPid = alibcTaokeParams.pid;

        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");      //阿里百川后台申请的appkey

        // The anonymous callback captures the caller's context, so its toasts appear on the
        // Activity that opened the page.
        AlibcTrade.show((Activity) context, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                    Toast.makeText(context, "加购成功", Toast.LENGTH_SHORT).show();
                } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                    Toast.makeText(context, "支付成功,成功订单号为" + alibcTradeResult.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Toast.makeText(context, "xxSDK出错,错误码=" + errCode + " / 错误消息=" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the cart with the shared H5 display settings and whatever exParams currently holds.
     */
    public void showCart(final Context context, View view) {
        AlibcBasePage alibcBasePage = new AlibcMyCartsPage();
        AlibcTrade.show((Activity) context, alibcBasePage, alibcShowParams, null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                    Toast.makeText(context, "加购成功", Toast.LENGTH_SHORT).show();
                } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                    Toast.makeText(context, "支付成功,成功订单号为" + alibcTradeResult.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Toast.makeText(context, "xxSDK出错,错误码=" + errCode + " / 错误消息=" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses a DemoTradeCallback, which has no caller context, so its toasts go through the
     * application context instead.
     */
    public void showAllOrder(final Context context) {
        AlibcBasePage alibcBasePage = new AlibcMyOrdersPage(orderType, true);
        AlibcTrade.show((Activity) context, alibcBasePage, alibcShowParams, null, exParams, new DemoTradeCallback());
    }

    /**
     * Inner callback with the same success and failure handling as the anonymous ones. It reports
     * through MyApp's application context.
     */
    private class DemoTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {
            if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                Toast.makeText(MyApp.getApplaycation(), "加购成功", Toast.LENGTH_SHORT).show();
            } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                Toast.makeText(MyApp.getApplaycation(), "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            Toast.makeText(MyApp.getApplaycation(), "电商SDK出错,错误码=" + errCode + " / 错误消息=" + errMsg, Toast.LENGTH_SHORT).show();
        }

    }
}
