/*
 * Declares the backend endpoints as Retrofit POST methods that each return an RxJava Observable,
 * which RetrofitManager calls and unwraps. Six of them send a RequestBase or its subclass as a
 * Gson JSON body and expect a BaseResponse wrapping typed data. getGoodsList posts four form
 * fields instead, and the /app.apk call returns the raw response body.
 */
package cao.huasheng.fx.https;

import cao.huasheng.fx.https.base.BaseResponse;
import cao.huasheng.fx.https.base.RequestBase;
import cao.huasheng.fx.https.req.GetSearchGoodsReq;
import cao.huasheng.fx.https.resp.BannerResp;
import cao.huasheng.fx.https.resp.GoodsResp;
import cao.huasheng.fx.https.resp.ModulesResp;
import cao.huasheng.fx.https.resp.SortResp;
import cao.huasheng.fx.https.resp.VersionUpdateResp;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RetrofitService {

    @POST("/public/index.php/mobile/index/getTraits")
    Observable<BaseResponse<List<ModulesResp>>> getModuleList(@Body RequestBase req);

    @POST("/public/index.php/mobile/index/getCats")
    Observable<BaseResponse<List<SortResp>>> getSortList(@Body RequestBase req);

    @FormUrlEncoded
    @POST("/public/index.php/mobile/index/lst")
    Observable<BaseResponse<List<GoodsResp>>> getGoodsList(
            @Field("traits_id") String trairId,
            @Field("cat_id") String catId,
            @Field("page_index") String pageIndex,
            @Field("page_size") String pageSize);

    @POST("/public/index.php/mobile/index/getBanner")
    Observable<BaseResponse<List<BannerResp>>> getBannerList(@Body RequestBase req);

    @POST("/public/index.php/mobile/index/search")
    Observable<BaseResponse<List<GoodsResp>>> getSearchGoodsList(@Body GetSearchGoodsReq req);
    @POST("/public/index.php/mobile/index/getVersion")
    Observable<BaseResponse<VersionUpdateResp>> getVersionUpdateData(@Body RequestBase req);

    /**
     * Typed as a raw ResponseBody, so nothing is parsed and no BaseResponse wrapper is expected.
     */
    @POST("/app.apk")
    Observable<ResponseBody> getModuleList2(@Body RequestBase req);
}
