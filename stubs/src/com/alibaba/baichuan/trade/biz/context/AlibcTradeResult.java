// Stand-in for the Alibaba Baichuan trade SDK (AlibcTradeResult): no real trade or sign-in.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {
    public AlibcResultType resultType;
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
    }
}
