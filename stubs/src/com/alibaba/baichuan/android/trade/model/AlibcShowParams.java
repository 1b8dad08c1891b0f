// Stand-in for the Alibaba Baichuan trade SDK (AlibcShowParams): no real trade or sign-in.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean clientTypeOnly) {
    }
}
