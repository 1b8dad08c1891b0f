/*
 * Search screen: past keywords, kept in the SQLite table search, appear as tappable chips in a
 * FlowLayout, and the results for a keyword fill a two-column grid that loads further pages on
 * demand. A search from the button stores a new keyword, rebuilds the chips and calls
 * getSearchGoods for page 0; scrolling to the end calls it in load-more mode. getSearchGoods, its
 * RxJava callbacks and onDestroy share the subscription, state and currentPage fields, so only the
 * newest request may update the list.
 */
package cao.huasheng.fx.activitys;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.huasheng.fx.R;
import cao.huasheng.fx.adapter.SupperFanAdapter;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.https.RetrofitManager;
import cao.huasheng.fx.https.req.GetSearchGoodsReq;
import cao.huasheng.fx.https.resp.GoodsResp;
import cao.huasheng.fx.myapp.MyApp;
import cao.huasheng.fx.myapp.MyStates;
import cao.huasheng.fx.utils.KeybordS;
import cao.huasheng.fx.utils.MyUtils;
import cao.huasheng.fx.widget.myviews.FlowLayout;
import cao.huasheng.fx.widget.myviews.XEditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity {

    /**
     * Replaced, not refilled, by each getSearchHistroy call with the list read from the database.
     */
    private List<String> keys = new ArrayList<>();
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_key)
    XEditText etKey;
    @BindView(R.id.tv_clear_etkey)
    ImageView tvClearEtkey;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_searchkey)
    TextView tvSearchkey;
    @BindView(R.id.rl_resoult_group)
    RelativeLayout rlResoultGroup;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    View loadingView;

    private SupperFanAdapter adapter;
    private GridLayoutManager manager;
    @BindView(R.id.img_clear_history)
    ImageView imgClearHistory;



    /**
     * The newest goods request; it is cancelled before another starts and when the activity is
     * destroyed.
     */
    public Subscription subscription;
    /**
     * Zero-based page index sent with each request. It is set to 0 on a new search, raised by one
     * per load-more and lowered again when that load-more fails. Example: a search then two
     * load-mores ask for pages 0, 1 and 2; if page 2 fails the index goes back to 1, and the next
     * load-more asks for 2 again.
     */
    public int currentPage = 0;
    public int prePage = 0;
    public int pageSize =10;
    /**
     * Mode of the latest request; the callbacks read this field when they run, not the mode their
     * own request started with.
     */
    public String state = "";

    private List<GoodsResp> goodsResps = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        loadingView = findViewById(R.id.loading_view);
        setLoadingView(loadingView);
        // Only load-more is used here: pull-to-refresh is off, and the header does not shift the
        // content.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        getSearchHistroy();
        // The adapter is built on goodsResps, and the grid has two columns.
        adapter=new SupperFanAdapter(context,goodsResps,2);
        manager =new GridLayoutManager(context,2);
        recyler.setLayoutManager(manager);
        recyler.setAdapter(adapter);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is requested for the searched key that the label shows, even if
                // the field has been edited since.
                getSearchGoods(tvSearchkey.getText().toString(), MyStates.loadMore);
            }
        });

    }


    @OnClick({R.id.img_back, R.id.img_search, R.id.img_clear_history, R.id.tv_searchkey, R.id.tv_clear_etkey})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.img_search:

                String key = etKey.getText().toString().trim();
                // After trim the key is never null, so only the empty check matters; a blank or
                // whitespace-only entry shows a toast and no search runs.
                if (key == null || key.equals("")) {
                    Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_LONG).show();
                    break;
                }
                Cursor cursor = MyApp.dbhelper.getReadableDatabase().rawQuery("select * from search where key=?", new String[]{key});
                // A key already stored is not inserted again, so the history holds each keyword
                // once, and the chips are rebuilt only when a row was added.
                if (cursor.getCount() == 0) {
                    MyApp.dbhelper.getReadableDatabase().execSQL("insert into search(key) values(?)", new Object[]{key});
                    MyApp.dbhelper.getReadableDatabase().close();
                    getSearchHistroy();
                }
                cursor.close();
                tvSearchkey.setText(key);
                if (KeybordS.isSoftInputShow((Activity) context)) {
                    KeybordS.closeKeybord(etKey,context);
                }
                getSearchGoods(key,MyStates.initRefresh);

                break;

            case R.id.img_clear_history:
                // Removes every stored keyword and clears the chips directly instead of re-reading
                // the empty table.
                MyApp.dbhelper.getReadableDatabase().execSQL("delete from search");
                flowLayout.removeAllViews();
                break;

            case R.id.tv_searchkey:
                rlResoultGroup.setVisibility(View.GONE);
                break;

            case R.id.tv_clear_etkey:
                rlResoultGroup.setVisibility(View.GONE);
                etKey.setText("");
                break;
        }
    }


    /**
     * Rebuilds the chip row from scratch: one inflated item per stored keyword, in the order the
     * query returns them, with the keyword also kept as the view's tag for the click handler.
     */
    public void getSearchHistroy() {
        keys.clear();
        keys = MyUtils.selectSearchHistory(context);
        flowLayout.removeAllViews();
        for (int i = 0; i < keys.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, null, false);
            final TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(keys.get(i));
            textView.setTag(keys.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = (String) v.getTag();

                    // A chip only fills the search field; the search still needs the search
                    // button.
                    etKey.setText(str);
                }
            });

            flowLayout.addView(view);
        }
    }


    public void getSearchGoods(String keyword,String mstate) {
        rlResoultGroup.setVisibility(View.VISIBLE);
        // A request still in flight is cancelled, so its reply is not read under the new state; a
        // cancelled load-more closes its footer here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            refreshLayout.finishLoadmore();
        }
        state = mstate;
        // Modes are compared by reference, so callers must pass the MyStates constants themselves.
        // A string with the same text but another instance matches neither branch, and the page is
        // left unchanged.
        if (state==MyStates.initRefresh){
            showLoading();
            currentPage=0;
            // A new search empties the current results and shows the loading view before the
            // request goes out.
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        else if (state==MyStates.loadMore){
            currentPage++;
        }
        GetSearchGoodsReq req=new GetSearchGoodsReq();
        req.setKeyword(keyword);
        req.setPage_index(currentPage+"");
        req.setPage_size(pageSize+"");
        // The request runs on an IO thread and its results arrive on the main thread, where the
        // adapter and refresh layout may be touched.
        subscription = RetrofitManager.getInstance().getSearchGoodsList(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsResp>>() {
                    @Override
                    public void call(List<GoodsResp> searchGoodsResps) {
                        // A new search replaces the list with the first page; load-more appends
                        // the page and closes the footer.
                        if (state==MyStates.initRefresh){
                            hiddenLoading();
                            adapter.setRefreshData(searchGoodsResps);
                        }else if (state==MyStates.loadMore){
                            adapter.addItemData(searchGoodsResps);
                            refreshLayout.finishLoadmore();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list stays as it was and only the indicator for the
                        // current mode is stopped. A failed load-more steps the page back, so the
                        // next one asks for the same page again.
                        if (state==MyStates.initRefresh){
                            hiddenLoading();
                        }else if (state==MyStates.loadMore){
                            currentPage--;
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending callbacks from touching this activity's views after it is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
