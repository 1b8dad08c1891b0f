// Stand-in for the Alibaba Baichuan trade SDK (AlibcTaokeParams): no real trade or sign-in.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String adzoneid;
    public String pid;
    public String subPid;
    public Map<String, String> extraParams;
}
