// Stand-in for the Alibaba Baichuan trade SDK (AlibcBasePage): no real trade or sign-in.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
