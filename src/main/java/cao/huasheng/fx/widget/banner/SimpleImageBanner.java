/*
 * Banner whose pages are single images. The base banner keeps the BannerResp list and asks for a
 * view for each position; each view is an ImageView that Glide fills from that item's image url.
 */
package cao.huasheng.fx.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cao.huasheng.fx.R;
import cao.huasheng.fx.https.resp.BannerResp;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

/**
 * 图片轮播，每页一张BannerResp的图片
 */
public class SimpleImageBanner extends BaseIndicatorBanner<BannerResp, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the whole page and crops the overflow, so images with a different
        // aspect ratio leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same product background drawable is shown while the image loads and after a failed
        // load, so a page is never left without an image.
        Glide.with(mContext).load(mDatas.get(position).getImg())
                .placeholder(R.drawable.superfan_product_background600)
                .error(R.drawable.superfan_product_background600).into(imageView);
        return imageView;
    }
}
