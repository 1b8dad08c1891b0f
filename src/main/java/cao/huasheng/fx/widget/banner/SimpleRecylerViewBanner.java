/*
 * Banner whose every page is a four-column grid. Each page shows one inner list of ModulesResp
 * from the banner data.
 */
package cao.huasheng.fx.widget.banner;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cao.huasheng.fx.R;
import cao.huasheng.fx.adapter.BannerSortAdapter;
import cao.huasheng.fx.https.resp.ModulesResp;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import java.util.List;

/**
 * 横向展示的recyler
 */
public class SimpleRecylerViewBanner extends BaseIndicatorBanner<List<ModulesResp>, SimpleRecylerViewBanner> {

    public SimpleRecylerViewBanner(Context context) {
        super(context);
    }

    public SimpleRecylerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRecylerViewBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        // The view is inflated without a parent, and the banner base class attaches it. A new
        // layout is built each time a page is requested.
        View view = View.inflate(mContext, R.layout.banner_recyleritem, null);
        RecyclerView recyler = (RecyclerView) view.findViewById(R.id.recyler);

        // mDatas holds one List<ModulesResp> per page, so position picks the whole list shown in
        // this page's grid. A new adapter is created for each page.
        BannerSortAdapter adapter = new BannerSortAdapter(mContext, mDatas.get(position));

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        recyler.setLayoutManager(manager);

        recyler.setAdapter(adapter);

        return view;
    }
}
