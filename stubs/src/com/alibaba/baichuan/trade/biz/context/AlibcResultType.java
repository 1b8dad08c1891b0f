// Stand-in for the Alibaba Baichuan trade SDK (AlibcResultType): no real trade or sign-in.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
