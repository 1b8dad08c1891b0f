// Stand-in for the Alibaba Baichuan trade SDK (AlibcLoginCallback): no real trade or sign-in.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
