/*
 * Shows a paged list of coupon goods for one category at a time. After the view exists, the
 * category list is fetched once, and setSorts builds both the scrolling tab indicator and the
 * more-sort chip panel from the same sortResps list, then loads page 0 of the first category. Tab
 * taps, panel picks, pull-to-refresh and load-more all go through loadGoods. loadGoods keeps at
 * most one goods request in flight in subscription and moves currentPage only when a page arrives.
 * finishLoad closes whichever indicator matches the request state, and onDestroyView cancels any
 * pending request before the views are unbound.
 */
package cao.huasheng.fx.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.huasheng.fx.R;
import cao.huasheng.fx.activitys.FiltrateActivity;
import cao.huasheng.fx.adapter.MoreSortAdapter;
import cao.huasheng.fx.adapter.SupperCouponsAdapter;
import cao.huasheng.fx.base.BaseFragment;
import cao.huasheng.fx.https.RetrofitManager;
import cao.huasheng.fx.https.resp.GoodsResp;
import cao.huasheng.fx.https.resp.SortResp;
import cao.huasheng.fx.myapp.MyStates;
import cao.huasheng.fx.utils.LogUtils;
import cao.huasheng.fx.widget.myviews.FlowLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 超级券: category indicator, more-sort panel, 筛选; one coupon row per goods id of the category.
 */
public class SupperCouponsFragment extends BaseFragment {

    /**
     * ButterKnife fills these views in onCreateView and sets them back to null in onDestroyView,
     * so they are valid only between those two calls, network callbacks included.
     */
    @BindView(R.id.recyler) RecyclerView recyler;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.indicator) ScrollIndicatorView indicator;
    @BindView(R.id.btn_open_moresort) LinearLayout btnOpenMoresort;
    @BindView(R.id.sort_recyler) RecyclerView sortRecyler;
    @BindView(R.id.btn_close_moresort) CardView btnCloseMoresort;
    @BindView(R.id.moresort_group) RelativeLayout moresortGroup;
    @BindView(R.id.ll_shaixuan) LinearLayout llShaixuan;
    Unbinder unbinder;

    /**
     * Goods ids behind the coupon rows; the adapter receives this list at creation, and loadGoods
     * clears it when a page-0 response arrives.
     */
    public List<String> ids = new ArrayList<>();
    /**
     * Categories in server order; tab positions and more-sort chip positions both index into this
     * list, and it is assigned only just before setSorts builds both adapters from it.
     */
    public List<SortResp> sortResps = new ArrayList<>();
    public SupperCouponsAdapter adapter;
    public MoreSortAdapter moreSortAdapter;
    /**
     * Last page that loaded successfully; load-more asks for currentPage + 1, so after pages 0 and
     * 1 have loaded the next request is for page 2.
     */
    public int currentPage = 0;
    public int pageSize = 10;
    /**
     * Goods request in flight, if any; loadGoods cancels it before starting another, so a late
     * reply for an earlier category can't add rows to the new one.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_supperfan, null);
        unbinder = ButterKnife.bind(this, view);
        setLoadingView(view.findViewById(R.id.loading_view));
        adapter = new SupperCouponsAdapter(context, ids);
        recyler.setLayoutManager(new LinearLayoutManager(context));
        recyler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both gestures reload the tab that is currently selected: refresh starts again at page 0,
        // and load-more fetches the page after currentPage.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload(MyStates.refresh);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                reload(MyStates.loadMore);
            }
        });
        // categories: indicator tabs + more-sort panel
        RetrofitManager.getInstance().getSortList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SortResp>>() {
                    @Override
                    public void call(List<SortResp> resps) {
                        // A null reply becomes an empty list, so reload and getCount need no null
                        // check; an empty list produces no tabs and no goods request.
                        sortResps = resps == null ? new ArrayList<SortResp>() : resps;
                        setSorts();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed category fetch is only logged; sortResps stays empty and
                        // setSorts never runs, so refresh gestures just stop their spinner.
                        LogUtils.e("coupons-sort-error", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    // pull-to-refresh / load-more on the selected category (no categories: just stop the spinner)
    private void reload(String state) {
        // Otherwise the category is taken from the indicator's current position, which matches a
        // position in sortResps because the tabs are built from that list.
        if (sortResps.isEmpty()) finishLoad(state);
        else loadGoods(sortResps.get(indicator.getCurrentItem()).getId(), state);
    }

    /**
     * Must run on the main thread after sortResps is assigned, because both adapters and every
     * listener below read that list by position.
     */
    private void setSorts() {
        moreSortAdapter = new MoreSortAdapter(context, sortResps);
        sortRecyler.setLayoutManager(new FlowLayoutManager());
        sortRecyler.setAdapter(moreSortAdapter);
        // more-sort pick: select that tab, close the panel, load it from page 0
        moreSortAdapter.setOnItemClickLister(new MoreSortAdapter.OnItemClickLister() {
            @Override
            public void onClickItem(int position) {
                indicator.setCurrentItem(position);
                moresortGroup.setVisibility(View.GONE);
                // initRefresh restarts at page 0 and shows the full loading overlay instead of a
                // pull spinner.
                loadGoods(sortResps.get(position).getId(), MyStates.initRefresh);
            }
        });
        indicator.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return sortResps.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Tab views are reused when one is offered; the tab_top root must be a TextView
                // for the cast on the next line to hold.
                if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, parent, false);
                ((TextView) convertView).setText(sortResps.get(position).getName());
                return convertView;
            }
        });
        int selectColor = ContextCompat.getColor(context, R.color.main_color);
        // The selected color is shared by the scroll bar (height 5) and the selected tab text,
        // while unselected text is gray2; both sizes are 16, so tab text keeps its size while
        // switching.
        indicator.setScrollBar(new ColorBar(context, selectColor, 5));
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, ContextCompat.getColor(context, R.color.gray2)).setSize(16, 16));
        // Tab 0 is selected before the select listener is attached, so this call starts no load;
        // the explicit load at the end of this method loads the first category instead.
        indicator.setCurrentItem(0, true);
        // tab tap: that category from page 0
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Keeps the highlighted chip in the more-sort panel in step with the selected tab,
                // then loads that category from page 0.
                moreSortAdapter.currentPosition = select;
                moreSortAdapter.notifyDataSetChanged();
                loadGoods(sortResps.get(select).getId(), MyStates.initRefresh);
            }
        });
        // With no categories nothing is loaded and the list stays empty.
        if (!sortResps.isEmpty()) loadGoods(sortResps.get(0).getId(), MyStates.initRefresh);
    }

    /** initRefresh/refresh load page 0 and replace the rows, loadMore appends the next page. */
    public void loadGoods(String catId, final String state) {
        // a newer request replaces the running one
        if (subscription != null && !subscription.isUnsubscribed()) {
            // A cancelled request never runs its callbacks, so the overlay or spinners it started
            // are closed here instead of in finishLoad.
            subscription.unsubscribe();
            hiddenLoading();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
        // initRefresh and refresh always ask for page 0; with currentPage 2, loadMore asks for
        // page 3.
        final int page = state == MyStates.loadMore ? currentPage + 1 : 0;
        // Only initRefresh shows the overlay; refresh and loadMore rely on the refresh layout's
        // own header or footer spinner.
        if (state == MyStates.initRefresh) showLoading();
        subscription = RetrofitManager.getInstance()
                .getGoodsList("0", catId, "" + page, "" + pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsResp>>() {
                    @Override
                    public void call(List<GoodsResp> resps) {
                        // One id is collected per GoodsResp, whatever its value, so the row count
                        // follows the reply size; a null reply adds nothing.
                        List<String> newIds = new ArrayList<>();
                        if (resps != null) for (GoodsResp g : resps) newIds.add(g.getTb_goods_id());
                        // A page-0 reply clears the old rows before appending, so refreshes and
                        // category switches replace the list while load-more extends it.
                        if (page == 0) ids.clear();
                        adapter.addItemData(newIds);
                        // currentPage moves only on success, and it moves even when a later page
                        // comes back empty.
                        currentPage = page;
                        finishLoad(state);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("coupons-goods-error", String.valueOf(throwable.getMessage()));
                        // On failure currentPage is left unchanged, so the next load-more asks for
                        // the same page again.
                        finishLoad(state);
                    }
                });
    }

    /**
     * Closes the indicator that matches the state of the request: the overlay for initRefresh, the
     * header for refresh, and the footer for any other state.
     */
    private void finishLoad(String state) {
        if (state == MyStates.initRefresh) hiddenLoading();
        else if (state == MyStates.refresh) refreshLayout.finishRefresh();
        else refreshLayout.finishLoadmore();
    }

    @OnClick({R.id.btn_open_moresort, R.id.btn_close_moresort, R.id.ll_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_moresort:
                // Opening the panel does nothing when it is already shown.
                if (moresortGroup.getVisibility() == View.GONE) moresortGroup.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_close_moresort:
                moresortGroup.setVisibility(View.GONE);
                break;
            case R.id.ll_shaixuan:
                // The filter screen opens with no extras, so it does not receive the selected
                // category.
                startActivity(new Intent(context, FiltrateActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbinding, so a late reply can't touch views that unbind
        // has set to null.
        if (subscription != null) subscription.unsubscribe();
        unbinder.unbind();
    }
}
