// Stand-in for the Alibaba Baichuan trade SDK (AlibcTrade): no real trade or sign-in.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    private static final int CODE_UNPAID = 1001;

    /** Completes no trade: answers at once through onFailure, naming the page. */
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        if (callback != null) {
            String pageName = page == null ? "null" : page.getClass().getSimpleName();
            callback.onFailure(CODE_UNPAID, "未支付(unpaid): no trade completed for " + pageName);
        }
    }
}
