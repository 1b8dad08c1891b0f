// Stand-in for the Alibaba Baichuan trade SDK (AlibcLogin): no real trade or sign-in.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final int CODE_NO_SESSION = 1002;
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private volatile Session session;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** Puts in the session that showLogin signs in (tests or the start's run); null clears it. */
    public void setSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (session != null) callback.onSuccess(0);
        else callback.onFailure(CODE_NO_SESSION, "no session put in: sign-in unavailable in this stand-in");
    }
}
