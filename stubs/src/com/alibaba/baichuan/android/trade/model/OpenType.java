// Stand-in for the Alibaba Baichuan trade SDK (OpenType): no real trade or sign-in.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}
