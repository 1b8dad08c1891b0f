/*
 * Profile tab. It shows the signed-in user's name and avatar, and sends taps to the user center,
 * the AlibcLogin sign-in, the order list from TBUtile and the collections screen. Login state
 * lives in preferences through MyUtils, where a non-empty stored openId counts as logged in. A
 * successful sign-in saves the session fields there and updates the header at once, and
 * onCreateView reads them back on later visits.
 */
package cao.huasheng.fx.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.huasheng.fx.R;
import cao.huasheng.fx.activitys.MyCollectoinsActivity;
import cao.huasheng.fx.activitys.UserCenterActivity;
import cao.huasheng.fx.base.BaseFragment;
import cao.huasheng.fx.myapp.TBUtile;
import cao.huasheng.fx.utils.LogUtils;
import cao.huasheng.fx.utils.MyUtils;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class MineFragment extends BaseFragment {

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_my_orders)
    LinearLayout llMyOrders;
    @BindView(R.id.ll_tb_orders)
    LinearLayout llTbOrders;
    @BindView(R.id.ll_my_collections)
    LinearLayout llMyCollections;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);


        // Saved name and avatar are shown only for a logged-in user; otherwise the layout's
        // default text and image stay.
        if (isLogin()) {
            String userImg = MyUtils.getPreference(context, "userImg");
            LogUtils.e("userImg--", userImg);
            String userName = MyUtils.getPreference(context, "userName");
            tvLogin.setText(userName);
            // The same drawable is used as placeholder and error image, so the avatar slot shows
            // it both while loading and when loading fails.
            Glide.with(context).load(userImg).placeholder(R.drawable.superfan_product_background600).error(R.drawable.superfan_product_background600).into(imgUser);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.img_user, R.id.tv_login, R.id.ll_my_orders, R.id.ll_tb_orders, R.id.ll_my_collections})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user:
                // The avatar opens the user center only when logged in; taps while logged out are
                // ignored.
                if (isLogin()) {
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_login:
                // login does nothing when already logged in, so a tap on the name then has no
                // effect.
                login();
                break;
            case R.id.ll_tb_orders:
                TBUtile.getInstance().showAllOrder(context);
                break;
            case R.id.ll_my_collections:
                // Opens collections whatever the login state.
                Intent intent = new Intent(context, MyCollectoinsActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void login() {
        // Same openId check as isLogin, so the login screen appears only for a logged-out user.
        if (!isLogin()) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int code) {
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                    Gson gson = new Gson();
                    gson.toJson(AlibcLogin.getInstance().getSession());
                    LogUtils.e("获取 用户信息:", AlibcLogin.getInstance().getSession().nick);
                    // The nick goes to the header right away instead of waiting for the next
                    // onCreateView.
                    String nick = AlibcLogin.getInstance().getSession().nick;
                    tvLogin.setText(nick);
                    String avatarUrl = AlibcLogin.getInstance().getSession().avatarUrl;
                    String openId = AlibcLogin.getInstance().getSession().openId;
                    String openSid = AlibcLogin.getInstance().getSession().openSid;
                    String topAccessToken = AlibcLogin.getInstance().getSession().topAccessToken;
                    String topAuthCode = AlibcLogin.getInstance().getSession().topAuthCode;
                    String topExpireTime = AlibcLogin.getInstance().getSession().topExpireTime;
                    Glide.with(context).load(avatarUrl).placeholder(R.drawable.superfan_product_background600).error(R.drawable.superfan_product_background600).into(imgUser);
                    // These keys are what onCreateView and isLogin read back; saving openId is
                    // what marks the user as logged in from now on.
                    MyUtils.savePreference(context, "userName", nick);
                    MyUtils.savePreference(context, "userImg", avatarUrl);
                    MyUtils.savePreference(context, "openId", openId);
                    MyUtils.savePreference(context, "openSid", openSid);
                    MyUtils.savePreference(context, "topAccessToken", topAccessToken);
                    MyUtils.savePreference(context, "topAuthCode", topAuthCode);
                }

                @Override
                public void onFailure(int code, String msg) {

                    // Nothing is saved on failure, so isLogin stays false and the next tap on the
                    // name tries again.
                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public boolean isLogin() {
        // Compares the stored openId with the empty string; the value saved by a successful login
        // is what turns this true.
        return !MyUtils.getPreference(context, "openId").equals("");
    }
}
