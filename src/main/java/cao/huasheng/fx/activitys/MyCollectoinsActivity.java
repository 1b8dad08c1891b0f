/*
 * Collections screen showing a single-column list through MyCollectionsAdapter inside a
 * SmartRefreshLayout. Neither refresh nor load-more asks for data here; each only closes its
 * indicator after 3000 ms. On API 23 and later the status bar is made transparent with dark icons,
 * and the close button ends the activity.
 */
package cao.huasheng.fx.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.huasheng.fx.R;
import cao.huasheng.fx.adapter.MyCollectionsAdapter;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.myapp.MyApp;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectoinsActivity extends BaseActivity {


    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    private GridLayoutManager manager;
    private MyCollectionsAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private List<String> goods = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollections);
        ButterKnife.bind(this);

        // Same status bar setup as the filter screen, skipped below API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.float_transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }

        // The refresh header is closed by a Runnable posted 3000 ms later on the app's main-thread
        // handler, so it always spins for three seconds.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {

                MyApp.getmMainThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                    }
                }, 3000);


            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Uses the bound field, which is the same layout as the callback's argument, and
                // passes the delay in milliseconds instead of posting a Runnable.
                refreshLayout.finishLoadmore(3000);
            }
        });
        // A span count of 1 lays the grid out as a plain vertical list.
        manager = new GridLayoutManager(context, 1);
        adapter = new MyCollectionsAdapter(context);
        recyler.setItemAnimator(new DefaultItemAnimator());
        recyler.setLayoutManager(manager);
        recyler.setItemAnimator(new DefaultItemAnimator());
        recyler.setAdapter(adapter);
    }


    /**
     * One handler serves both bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.btn_close, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.tv_clear:
                break;
        }
    }
}
