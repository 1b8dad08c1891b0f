package cao.huasheng.fx.https.resp;

import lombok.Data;

/**
 * Lombok generates accessors from the field names as written, e.g. getTb_goods_id(), plus equals
 * and hashCode over every field, so renaming a field changes the accessors.
 */
@Data
public class GoodsResp {

    private String id;  //商品编号

    private String tb_goods_id;//商品ID

    private String tb_goods_name;//商品名字

    private String tb_goods_main_pic_url;//商品主图URL

    private String tb_goods_detail_page_url;//商品详情页URL

    //卖家昵称
    private String tb_shop_name;

    private String tb_goods_price;//商品价格

    private String tb_goods_monthly_sales_volume;//月销量

    private String tb_income_ratio;//佣金比例

    private String tb_commission;//预估佣金

    private String tb_sellers_want_want;//商家旺旺

    private String tb_taobaoke_short_link_url;//推广链接

    private String tb_taobaoke_link_url;//推广长链接

    private String tb_new_password;//淘宝口令

    private String tb_coupon_total;//优惠卷总数量

    private String tb_coupon_surplus;//剩余量

    private String tb_coupon_denomination;//优惠券面额

    private String tb_coupon_start_time;//开始时间

    private String tb_coupon_end_time;//结束时间

    private String tb_coupon_link;//地址

    private String tb_coupon_new_password;//优惠券口令

    private String tb_coupon_short_link;//优惠券链接

    private String tb_is_marketing_plan;//是否营销

    private String rf;//数据来源

    private String cat_id;//分类ID

    private String traits_id;//特性ID

    private String type;//类别ID

}
