// Stand-in for the Alibaba Baichuan trade SDK (AlibcMyOrdersPage): no real trade or sign-in.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    public AlibcMyOrdersPage(int status, boolean allOrder) {
    }
}
