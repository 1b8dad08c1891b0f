/*
 * Builds the home list from three requests that finish independently: banners and modules for the
 * list header, both requested once in onViewCreated, and goods pages fetched by loadGoods. Header
 * data is parked in pendingBanners and pendingModules, and applyHeader moves it into the adapter
 * only once the adapter's headerHolder exists. applyHeader is retried from each response and from
 * child-attach events, so whichever comes last applies the data. Pull-to-refresh reloads page 0
 * and load-more asks for currentPage + 1; finishSpinner stops the matching spinner after success
 * and failure alike.
 */
package cao.huasheng.fx.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cao.huasheng.fx.R;
import cao.huasheng.fx.activitys.SearchActivity;
import cao.huasheng.fx.adapter.ShopAdapter;
import cao.huasheng.fx.base.BaseFragment;
import cao.huasheng.fx.https.RetrofitManager;
import cao.huasheng.fx.https.resp.BannerResp;
import cao.huasheng.fx.https.resp.GoodsResp;
import cao.huasheng.fx.https.resp.ModulesResp;
import cao.huasheng.fx.utils.LogUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页: search bar, banner + module header (loaded once), then the goods pages.
 */
public class ShopFragment extends BaseFragment {
    public RecyclerView recyler;
    public SmartRefreshLayout refreshLayout;
    public ShopAdapter adapter;
    /**
     * The last page that loaded successfully; after pages 0 and 1 succeed, the next load-more asks
     * for page 2.
     */
    public int currentPage = 0;
    /**
     * Sent as the page size on every goods request.
     */
    public int pageSize = 10;
    // header data that arrived before the header holder existed
    private List<BannerResp> pendingBanners;
    /**
     * Null means nothing is waiting; a null response is stored as an empty list, so it still
     * counts as arrived and is applied once.
     */
    private List<ModulesResp> pendingModules;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then stored in the inherited view field that onCreateView
        // returns.
        view = inflater.inflate(R.layout.fragment_shop, null);
        recyler = (RecyclerView) view.findViewById(R.id.recyler);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The adapter starts with no goods; loadGoods(0) fills it.
        adapter = new ShopAdapter(context, new ArrayList<GoodsResp>());
        recyler.setLayoutManager(new LinearLayoutManager(context));
        recyler.setAdapter(adapter);
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 0, which replaces the whole goods list.
                loadGoods(0);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the page after the last successful one, for example page 3
                // when currentPage is 2.
                loadGoods(currentPage + 1);
            }
        });
        // a move or lift on the list closes an open "more" overlay
        recyler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only when an overlay is open (the index is not -1) is it reset and the list
                // redrawn, so scrolling with nothing open costs no rebind.
                if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && adapter.MORE_SELECTE_INDEX != -1) {
                    adapter.MORE_SELECTE_INDEX = -1;
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and row taps
                // keep working.
                return false;
            }
        });
        // the header holder appears on the first layout: apply what is waiting then
        recyler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Every attached child triggers this check, but once both pending lists are null
                // it does nothing.
                if (pendingBanners != null || pendingModules != null) {
                    // Posted so that applyHeader runs after the current layout pass rather than in
                    // the middle of it.
                    recyler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyHeader();
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        // The banner and module requests run independently, and either may finish first; each one
        // stores its result and tries to apply it.
        RetrofitManager.getInstance().getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BannerResp>>() {
                    @Override
                    public void call(List<BannerResp> resps) {
                        pendingBanners = resps == null ? new ArrayList<BannerResp>() : resps;
                        applyHeader();
                    }
                }, logError("banner"));
        RetrofitManager.getInstance().getModuleList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ModulesResp>>() {
                    @Override
                    public void call(List<ModulesResp> resps) {
                        pendingModules = resps == null ? new ArrayList<ModulesResp>() : resps;
                        applyHeader();
                    }
                }, logError("module"));
        // The first goods page is requested together with the header data.
        loadGoods(0);
    }

    // hands banners/modules to the header once it exists (each only once)
    private void applyHeader() {
        // If a response arrives before the header holder exists, the data stays pending and the
        // attach listener retries later.
        if (adapter == null || adapter.headerHolder == null) {
            return;
        }
        if (pendingBanners != null) {
            // Each list is cleared after being handed over, so the header receives it only once.
            adapter.setBanner1Data(pendingBanners);
            pendingBanners = null;
        }
        if (pendingModules != null) {
            adapter.setBanner2Data(pendingModules);
            pendingModules = null;
        }
    }

    /** page 0 replaces the goods, a later page is appended; a failure keeps the list. */
    public void loadGoods(final int page) {
        // The first two arguments are fixed at "0", and page and size are sent as strings; a
        // load-more after page 2 sends "3" and "10".
        RetrofitManager.getInstance().getGoodsList("0", "0", "" + page, "" + pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsResp>>() {
                    @Override
                    public void call(List<GoodsResp> resps) {
                        // A null page is treated as an empty one, so refresh still clears the list
                        // and load-more appends nothing.
                        if (resps == null) resps = new ArrayList<>();
                        if (page == 0) {
                            // The adapter receives its own copy of the page instead of the
                            // response list.
                            adapter.reFreshData(new ArrayList<>(resps));
                        } else {
                            adapter.addItemData(resps);
                        }
                        // Updated only on success, so a failed load-more retries the same page
                        // number next time.
                        currentPage = page;
                        finishSpinner(page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("shop-goods-error", String.valueOf(throwable.getMessage()));
                        // The matching spinner is stopped on failure too, so the pull gesture does
                        // not stay stuck.
                        finishSpinner(page);
                    }
                });
    }

    private void finishSpinner(int page) {
        // Page 0 came from a refresh and any other page from load-more, so the page number decides
        // which indicator to stop.
        if (page == 0) refreshLayout.finishRefresh();
        else refreshLayout.finishLoadmore();
    }

    /**
     * Builds the error callback for the header requests; the name goes into the log tag, so
     * "banner" produces shop-banner-error.
     */
    private Action1<Throwable> logError(final String what) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("shop-" + what + "-error", String.valueOf(throwable.getMessage()));
            }
        };
    }
}
