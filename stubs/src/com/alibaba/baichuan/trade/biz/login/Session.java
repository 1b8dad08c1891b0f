// Stand-in for the Alibaba Baichuan trade SDK (Session): no real trade or sign-in.
package com.alibaba.baichuan.trade.biz.login;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
    public String openSid;
    public String topAccessToken;
    public String topAuthCode;
    public String topExpireTime;
}
