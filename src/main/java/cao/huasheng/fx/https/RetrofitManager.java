/*
 * Builds one shared OkHttp and Retrofit stack and exposes each backend call as an RxJava
 * Observable. The constructor first builds the static client, then a Retrofit instance on the
 * base_url string resource with an RxJava call adapter and a Gson converter, and creates the
 * RetrofitService proxy from it. Four of the seven calls pass their request through
 * getPrepareRequestBase, which attaches a copy of the cached header and signs it. Calls that
 * return a BaseResponse map it down to its data before handing it to subscribers.
 */
package cao.huasheng.fx.https;

import cao.huasheng.fx.R;
import cao.huasheng.fx.https.base.BaseResponse;
import cao.huasheng.fx.https.base.RequestBase;
import cao.huasheng.fx.https.base.RequestHeader;
import cao.huasheng.fx.https.req.GetSearchGoodsReq;
import cao.huasheng.fx.https.resp.BannerResp;
import cao.huasheng.fx.https.resp.GoodsResp;
import cao.huasheng.fx.https.resp.ModulesResp;
import cao.huasheng.fx.https.resp.SortResp;
import cao.huasheng.fx.https.resp.VersionUpdateResp;
import cao.huasheng.fx.managers.SignatureManager;
import cao.huasheng.fx.utils.AppUtils;
import cao.huasheng.fx.utils.SystemUtils;
import cao.huasheng.fx.utils.UIUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.functions.Func1;

public class RetrofitManager {

    /**
     * Set by syncInit on the first getInstance call and returned unchanged afterwards.
     */
    public static  RetrofitManager instance;
    private  RetrofitService retrofitService;
    /**
     * Static, so it is built once and shared by every RetrofitManager created, including any made
     * through the public constructor.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Static cache for getRequestHeader; its values are captured on first use and not refreshed
     * afterwards.
     */
    private static RequestHeader header;

    /**
     * The unlocked null check skips locking once the instance exists, and syncInit checks again
     * under the class lock so only one thread constructs it.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            syncInit();
        }

        return instance;
    }

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
    }

    public RetrofitManager() {
        initOkHttpClient();
        // The service paths begin with "/", so Retrofit resolves them against the host root of
        // base_url and drops any path it holds.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UIUtils.getString(R.string.base_url))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // With RxJavaCallAdapterFactory.create(), each returned Observable sends its request only
        // when subscribed, on the subscribing thread.
        retrofitService = retrofit.create(RetrofitService.class);
    }

    private void initOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies. The interceptor is created on every call but
        // is only used when the client is first built.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (mOkHttpClient == null) {
                    File cacheFile = new File(UIUtils.getContext().getCacheDir(), "HttpCache");
                    // 1024 * 1024 * 100 = 104,857,600 bytes, a 100 MiB cap on the on-disk response
                    // cache.
                    Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // The logging interceptor runs once per call, including responses served from
                    // cache. The Stetho network interceptor sees only exchanges that reach the
                    // network. Retries cover connection failures, and the connect timeout is 5
                    // seconds.
                    builder.cache(cache)
                            .addInterceptor(httpLoggingInterceptor)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(5, TimeUnit.SECONDS);

                    mOkHttpClient = builder.build();
                }
            }
        }

    }

    /**
     * Built on first use and then reused. Every prepared request gets its own copy of it.
     */
    public RequestHeader getRequestHeader() {
        if(header == null) {
            header = new RequestHeader();
            header.setDebug(false);
            header.setPhone_id(SystemUtils.getAndroidId());
            header.setVersion(AppUtils.getVersionName());
            header.setQd_market(AppUtils.getMarket());
            // Replaces the "android" default that RequestHeader gives flat.
            header.setFlat(UIUtils.getString(R.string.platform));
            header.setIp(SystemUtils.getLocalIp());
        }
        return header;
    }
    /**
     * The header is attached before signing, so generateSign receives req with its header set. The
     * resulting sign is then written into the request's own copy of the header.
     */
    public <T extends RequestBase > T getPrepareRequestBase(T req) {
       // A copy, so that the next request's sign does not overwrite this one before it is sent.
       req.setRequestHeader(new Gson().fromJson(new Gson().toJson(getRequestHeader()), RequestHeader.class));
       // Within this class the shared header's sign is never set, so the copied header carries no
       // sign while generateSign reads req.
       req.getRequestHeader().setSign(SignatureManager.generateSign(req));
       return req;
    }


    public Observable<List<ModulesResp>> getModuleList() {
        // Subscribers receive only the data payload; a response whose data is null is emitted as
        // null.
        Observable<List<ModulesResp>> resp = retrofitService.getModuleList(getPrepareRequestBase(new RequestBase())).map(new Func1<BaseResponse<List<ModulesResp>>, List<ModulesResp>>() {
            @Override
            public List<ModulesResp> call(BaseResponse<List<ModulesResp>> listBaseResponse) {
                return listBaseResponse.getData();
            }
        });
        return resp;
    }

    public Observable<List<SortResp>> getSortList() {
        Observable<List<SortResp>> resp = retrofitService.getSortList(getPrepareRequestBase(new RequestBase())).map(new Func1<BaseResponse<List<SortResp>>, List<SortResp>>() {
            @Override
            public List<SortResp> call(BaseResponse<List<SortResp>> listBaseResponse) {
                return listBaseResponse.getData();
            }
        });
        return resp;
    }

    public Observable<List<GoodsResp>> getGoodsList(String trairId, String catId, String pageIndex, String pageSize) {
        // Goes out as form fields, so no RequestHeader or sign is attached, unlike the calls that
        // go through getPrepareRequestBase.
        Observable<List<GoodsResp>> resp = retrofitService.getGoodsList(trairId,catId,pageIndex,pageSize).map(new Func1<BaseResponse<List<GoodsResp>>, List<GoodsResp>>() {
            @Override
            public List<GoodsResp> call(BaseResponse<List<GoodsResp>> listBaseResponse) {
                return listBaseResponse.getData();
            }
        });
        return resp;
    }
    public Observable<List<GoodsResp>> getSearchGoodsList(GetSearchGoodsReq req) {
        Observable<List<GoodsResp>> resp = retrofitService.getSearchGoodsList(getPrepareRequestBase(req)).map(new Func1<BaseResponse<List<GoodsResp>>, List<GoodsResp>>() {
            @Override
            public List<GoodsResp> call(BaseResponse<List<GoodsResp>> listBaseResponse) {
                return listBaseResponse.getData();
            }
        });
        return resp;
    }

    public Observable<List<BannerResp>> getBannerList() {
        Observable<List<BannerResp>> resp = retrofitService.getBannerList(getPrepareRequestBase(new RequestBase())).map(new Func1<BaseResponse<List<BannerResp>>, List<BannerResp>>() {
            @Override
            public List<BannerResp> call(BaseResponse<List<BannerResp>> listBaseResponse) {
                return listBaseResponse.getData();
            }
        });
        return resp;
    }
    public Observable<VersionUpdateResp> getVersionUpdateData() {
        // The RequestBase is sent unprepared, so its header is null; default Gson leaves null
        // fields out, making the body an empty JSON object.
        Observable<VersionUpdateResp> resp = retrofitService.getVersionUpdateData(new RequestBase()).map(new Func1<BaseResponse<VersionUpdateResp>, VersionUpdateResp>() {
            @Override
            public VersionUpdateResp call(BaseResponse<VersionUpdateResp> vsp) {
                return vsp.getData();
            }
        });
        return resp;
    }
    public Observable<ResponseBody> getModuleList2() {
        // Returns the raw body unmapped; without @Streaming, Retrofit reads the whole body into
        // memory before emitting it.
        Observable<ResponseBody> resp = retrofitService.getModuleList2(new RequestBase());
        return resp;
    }

}
