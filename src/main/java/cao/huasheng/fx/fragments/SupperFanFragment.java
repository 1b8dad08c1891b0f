/*
 * Shows a paged list of goods for one module, split into categories that come from the server. The
 * category list fills both a scrolling tab strip and a pull-down panel of all categories, and
 * picking a category in either one loads its first page. onCreateView chooses the header and the
 * grid by itemType; onViewCreated wires pull-to-refresh, load-more and touch handling and starts
 * the category request; getHttpsGoodsData makes every goods request. All requests share one
 * subscription field, so each new request cancels whatever was still running. The shared state and
 * currentPage fields tell the reply handler which spinner to close and whether to replace or
 * append rows.
 */
package cao.huasheng.fx.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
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
import cao.huasheng.fx.adapter.SupperFanAdapter;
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
 * 超级返商品页面。  --- 公共代码，   为优惠券或返单独写的相应代码，在onCreateView（）里面
 */
@SuppressLint("ValidFragment")
public class SupperFanFragment extends BaseFragment {

    @BindView(R.id.rl_loading_bg)
    RelativeLayout rlLoadingBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.top_group)
    RelativeLayout topGroup;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.indicator)
    ScrollIndicatorView indicator;
    @BindView(R.id.btn_open_moresort)
    LinearLayout btnOpenMoresort;
    @BindView(R.id.sort_recyler)
    RecyclerView sortRecyler;
    @BindView(R.id.btn_close_moresort)
    CardView btnCloseMoresort;
    @BindView(R.id.moresort_group)
    RelativeLayout moresortGroup;
    @BindView(R.id.ll_shaixuan)
    LinearLayout llShaixuan;
    @BindView(R.id.img_loading)
    ImageView imgLoading;

    @BindView(R.id.img_back)
    ImageView imgBack;
    TranslateAnimation moresort_ShowAction;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private List<GoodsResp> goods = new ArrayList<>();
    private SupperFanAdapter adapter;
    private GridLayoutManager manager;
    /**
     * Only the values 1 to 4 are handled in onCreateView; any other value leaves manager and
     * adapter unset for onViewCreated.
     */
    private int itemType = 2;
    private FlowLayoutManager flowLayoutManager;
    /**
     * Replaced wholesale by the category reply. It is empty until then, which the refresh and
     * load-more listeners check before indexing into it.
     */
    private List<SortResp> sortResps = new ArrayList<>();
    /**
     * Sent with every goods request; it is "0" unless the three-argument constructor sets it.
     */
    public String module_id = "0";
    public String title;
    /**
     * Zero-based page sent with the next goods request; each page asks for pageSize rows.
     */
    public int currentPage = 0;
    public int prePage = 0;
    public int pageSize = 10;
    /**
     * Mode of the request in flight, one of the MyStates values. The reply handlers read it when
     * the answer arrives; it is not captured when the request is made.
     */
    public String state = "xxxx";
    /**
     * Holds whichever request is running, either the category list or a goods page;
     * getHttpsGoodsData and onDestroyView cancel through it.
     */
    public Subscription subscription;

    private MoreSortAdapter moreSortAdapter;


    /**
     * Leaves module_id at "0" and title null. itemType 3 and 4 show title as text, so they need
     * the three-argument constructor to show one.
     */
    @SuppressLint("ValidFragment")
    public SupperFanFragment(int itemType) {
        super();
        this.itemType = itemType;
    }

    @SuppressLint("ValidFragment")
    public SupperFanFragment(int itemType, String moudle_id, String title) {
        super();
        this.itemType = itemType;
        this.module_id = moudle_id;
        this.title = title;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_supperfan, null);
        // The binding must happen before any bound field, such as tvTitle, is used below.
        unbinder = ButterKnife.bind(this, view);

        setLoadingView(view.findViewById(R.id.loading_view));

        // itemType 1 gives one column with the coupon title image, 2 a two-column grid with the
        // logo, and 3 and 4 one column with a text title and a back button. The adapter gets the
        // same column count as the grid.
        if (itemType == 1) {
            manager = new GridLayoutManager(context, 1);
            adapter = new SupperFanAdapter(context, goods, 1);
            tvTitle.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);


            imgTitle.setImageResource(R.mipmap.tf_coupon_title);
            imgTitle.setVisibility(View.VISIBLE);

        } else if (itemType == 2) {
            tvTitle.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);

            imgTitle.setImageResource(R.mipmap.icon_sf_logo);
            imgTitle.setVisibility(View.VISIBLE);

            manager = new GridLayoutManager(context, 2);
            adapter = new SupperFanAdapter(context, goods, 2);
        } else if (itemType == 3) {
            tvTitle.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.VISIBLE);
            imgTitle.setVisibility(View.GONE);
            tvTitle.setText(title);
            manager = new GridLayoutManager(context, 1);
            adapter = new SupperFanAdapter(context, goods, 1);
        } else if (itemType == 4) {
            tvTitle.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.VISIBLE);
            imgTitle.setVisibility(View.GONE);
            tvTitle.setText(title);
            manager = new GridLayoutManager(context, 1);
            adapter = new SupperFanAdapter(context, goods, 1);
        }

        // Slides the category panel down from 30 percent of the parent's height above its place,
        // with no horizontal move. For a parent 1000 px tall it starts 300 px higher and settles
        // in 150 ms.
        moresort_ShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, -0.3f,
                Animation.RELATIVE_TO_PARENT, 0f);
        moresort_ShowAction.setDuration(150);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Before the category list arrives there is no category to refresh, so the spinner
                // is closed at once. Otherwise the tab strip's current item picks the category.
                if (sortResps.size() <= 0) {
                    refreshlayout.finishRefresh();
                    return;
                }
                getHttpsGoodsData(sortResps.get(indicator.getCurrentItem()).getId(), MyStates.refresh);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same guard for load-more; the page counter only advances inside
                // getHttpsGoodsData.
                if (sortResps.size() <= 0) {
                    refreshlayout.finishLoadmore();
                    return;
                }
                getHttpsGoodsData(sortResps.get(indicator.getCurrentItem()).getId(), MyStates.loadMore);
            }
        });

        //获取分类列表
        subscription = RetrofitManager.getInstance()
                .getSortList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SortResp>>() {
                    @Override
                    public void call(final List<SortResp> resps) {
                        // The tab adapter, the panel adapter and later lookups by position all use
                        // this one list, so a tab index and a panel position refer to the same
                        // category.
                        sortResps = resps;
                        Log.e("sortResps--11---", sortResps.toString());
                        // setIndicator calls getHttpsGoodsData, which replaces the shared
                        // subscription, so from here on the field refers to the goods request.
                        setIndicator();
                        Log.e("sortResps---22--", sortResps.toString());
                        flowLayoutManager = new FlowLayoutManager();
                        sortRecyler.setLayoutManager(flowLayoutManager);
                        moreSortAdapter = new MoreSortAdapter(context, resps);
                        sortRecyler.setAdapter(moreSortAdapter);
                        //列表项点击事件
                        moreSortAdapter.setOnItemClickLister(new MoreSortAdapter.OnItemClickLister() {
                            @Override
                            public void onClickItem(int position) {
                                // Moves the tab strip to the chosen category, closes the panel,
                                // then loads that category's first page behind the full-screen
                                // loading view.
                                indicator.setCurrentItem(position);
                                if (moresortGroup.getVisibility() == View.VISIBLE) {
                                    moresortGroup.setVisibility(View.GONE);
                                }
                                getHttpsGoodsData(sortResps.get(position).getId(), MyStates.initRefresh);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the tabs and the panel stay empty, and refresh and load-more
                        // keep closing at once because sortResps is still empty.
                        LogUtils.e("sortResps--error-1-", throwable.getMessage());
                    }
                });

        recyler.setLayoutManager(manager);
        recyler.setItemAnimator(new DefaultItemAnimator());
        recyler.setAdapter(adapter);

        // Any drag or lift on the goods list clears the adapter's MORE_SELECTE_INDEX, if one is
        // set, and redraws the rows. ACTION_DOWN is consumed here; every other event returns false
        // and goes on to the list's own handling.
        recyler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("ACTION_DOWN", "pppppppppppppppp");
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (adapter.MORE_SELECTE_INDEX != -1) {
                            adapter.MORE_SELECTE_INDEX = -1;
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (adapter.MORE_SELECTE_INDEX != -1) {
                            adapter.MORE_SELECTE_INDEX = -1;
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                return false;
            }
        });

        // Consumes ACTION_DOWN on the category grid so that it stays the target of the rest of the
        // gesture.
        sortRecyler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                }
                return false;
            }
        });

        // A lift on the panel's own area closes it; consuming ACTION_DOWN is what lets the group
        // receive that later ACTION_UP.
        moresortGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (moresortGroup.getVisibility() == View.VISIBLE) {
                            moresortGroup.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 创建指示器
     */
    private void setIndicator() {
        indicator.setAdapter(new MyAdapter(sortResps));
        // selectSize equals unSelectSize (16 × 1.0 = 16), so the selected tab differs only by
        // color, not by size.
        float unSelectSize = 16;
        float selectSize = unSelectSize * 1.0f;
        int selectColor = getResources().getColor(R.color.main_color);
        int unSelectColor = getResources().getColor(R.color.gray2);
        // Underline bar in the main color, with height 5.
        indicator.setScrollBar(new ColorBar(context, ContextCompat.getColor(context, R.color.main_color), 5));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        indicator.setCurrentItem(0, true);
        // The first category's goods are requested only when there is at least one category; with
        // an empty list no request is made.
        if (!sortResps.isEmpty()) {
            getHttpsGoodsData(sortResps.get(0).getId(), MyStates.initRefresh);
        }
        // 设置切换监听器
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                moreSortAdapter.currentPosition = select;
                moreSortAdapter.notifyDataSetChanged();
                getHttpsGoodsData(sortResps.get(select).getId(), MyStates.initRefresh);
            }
        });
    }


    @OnClick({R.id.img_back, R.id.btn_open_moresort, R.id.btn_close_moresort, R.id.ll_shaixuan})
    public void onViewClicked(View view) {
        // The ids come from the @OnClick list. ll_shaixuan opens FiltrateActivity with no extras.
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.ll_shaixuan:
                Intent intent = new Intent(context, FiltrateActivity.class);
                context.startActivity(intent);
                break;
            case R.id.btn_open_moresort:
                // The slide-in runs only when the panel is hidden, so a second tap while it is
                // open does nothing; closing has no animation.
                if (moresortGroup.getVisibility() == View.GONE) {
                    moresortGroup.startAnimation(moresort_ShowAction);
                    moresortGroup.setVisibility(View.VISIBLE);
                }


                break;
            case R.id.btn_close_moresort:
                moresortGroup.setVisibility(View.GONE);


                break;
        }
    }


    /**
     * 联网获取数据，  并且，把数据发送给适配器，
     *
     * @param sort_id 类型ID
     */
    public void getHttpsGoodsData(String sort_id, String mState) {
        // Only one request is kept alive, so a reply for an earlier category or page cannot land
        // after a newer one, and the shared state field always matches the live request.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The cancelled request will never close its own spinner, so an open refresh or load-more
        // spinner is closed here, unless it is the one that started this request.
        if (refreshLayout.isRefreshing() && mState != MyStates.refresh) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading() && mState != MyStates.loadMore) {
            refreshLayout.finishLoadmore();
        }
        // prePage keeps the page from before this call so that a failed refresh or load-more can
        // roll back. For example, on page 3 a refresh asks for page 0, and if it fails the page is
        // set back to 3.
        prePage = currentPage;
        // initRefresh and refresh both restart at page 0, but only initRefresh covers the screen
        // with the loading view. loadMore asks for the next page; for example, from page 2 it
        // requests page 3 with pageSize 10.
        state = mState;
        if(state == MyStates.initRefresh) {
            showLoading();

            currentPage = 0;
            LogUtils.e("ppp----",sort_id);
        }else if(state == MyStates.refresh) {
            currentPage = 0;
        }else if(state == MyStates.loadMore) {
            currentPage++;
        }

        // The page and the size go to the server as decimal strings.
        subscription = RetrofitManager.getInstance()
                .getGoodsList(module_id, sort_id, "" + currentPage, "" + pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsResp>>() {
                    @Override
                    public void call(final List<GoodsResp> resps) {
                        LogUtils.e("goodsResp--", resps.toString());
                        LogUtils.e("goodsResp--", "" + currentPage);
                        // refresh and initRefresh replace the rows and loadMore appends them; each
                        // one closes only its own indicator.
                        if(state == MyStates.refresh) {
                            adapter.setRefreshData(resps);
                            refreshLayout.finishRefresh();
                        }else if(state == MyStates.initRefresh) {
                            adapter.setRefreshData(resps);
                            hiddenLoading();
                        }else if(state == MyStates.loadMore) {
                            adapter.addItemData(resps);
                            refreshLayout.finishLoadmore();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("uiui-fall-0000-", String.valueOf(throwable.getMessage()));
                        // A failed refresh or load-more puts back the page from before the call.
                        if(state == MyStates.refresh) {
                            currentPage = prePage;
                            refreshLayout.finishRefresh();
                        }else if(state == MyStates.initRefresh) {
                            // initRefresh only removes the loading view; currentPage stays at 0.
                            hiddenLoading();
                        }else if(state == MyStates.loadMore) {
                            currentPage = prePage;
                            refreshLayout.finishLoadmore();
                        }
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the category panel starts closed.
        if (!hidden) {
            moresortGroup.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that came after this would touch the unbound views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Feeds the tab strip with one tab per category, titled with the category's name. The root of
     * tab_top must be a TextView because of the cast in getView.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {

        private List<SortResp> sortResps;

        public MyAdapter(List<SortResp> sortResps) {
            this.sortResps = sortResps;
        }

        @Override
        public int getCount() {
            return sortResps.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tab view is reused, and only its text is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(sortResps.get(position).getName());
            return convertView;
        }
    }


}
