/*
 * Filter screen: after binding its views, on API 23 and later it makes the status bar transparent
 * with dark icons, and it gives each of the three RecyclerViews a FlowLayoutManager. The price
 * fields, the name field and the recyclers are only bound here, and the close button ends the
 * activity.
 */
package cao.huasheng.fx.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.huasheng.fx.R;
import cao.huasheng.fx.adapter.MoreSortAdapter;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.widget.myviews.FlowLayoutManager;
import cao.huasheng.fx.widget.myviews.XEditText;

public class FiltrateActivity extends BaseActivity {


    @BindView(R.id.et_maxprice)
    XEditText etMaxprice;
    @BindView(R.id.channel_recyler)
    RecyclerView channelRecyler;
    @BindView(R.id.first_sort_recyler)
    RecyclerView firstSortRecyler;
    @BindView(R.id.paixu_recyler)
    RecyclerView paixuRecyler;

    private MoreSortAdapter moreSortAdapter;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.et_searchname2)
    XEditText etSearchname2;
    @BindView(R.id.et_minprice)
    XEditText etMinprice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate);
        // Must follow setContentView, because the binding looks the fields up in the inflated
        // layout; before it, every bound field is null.
        ButterKnife.bind(this);

        // The light status bar flag needs API 23, and the guard keeps all three window calls
        // together, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.float_transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        channelRecyler.setLayoutManager(new FlowLayoutManager());
        firstSortRecyler.setLayoutManager(new FlowLayoutManager());
        paixuRecyler.setLayoutManager(new FlowLayoutManager());

    }


    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        finish();
    }
}
