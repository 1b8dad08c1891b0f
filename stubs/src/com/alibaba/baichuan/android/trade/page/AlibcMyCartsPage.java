// Stand-in for the Alibaba Baichuan trade SDK (AlibcMyCartsPage): no real trade or sign-in.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
}
