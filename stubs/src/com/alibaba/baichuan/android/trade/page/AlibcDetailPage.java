// Stand-in for the Alibaba Baichuan trade SDK (AlibcDetailPage): no real trade or sign-in.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public AlibcDetailPage(String itemId) {
    }
}
