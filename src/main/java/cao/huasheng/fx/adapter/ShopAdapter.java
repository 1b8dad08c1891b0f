/*
 * Drives a product list topped by a header row holding two banners. Position 0 is the header and
 * positions 1..n show beans[position-1], so the count is beans.size()+1. The header holder is kept
 * in headerHolder when it is created, and setBanner1Data and setBanner2Data write into it. Both
 * must therefore be called only after the RecyclerView has created position 0. MORE_SELECTE_INDEX
 * marks the one product row whose more_bg overlay is revealed: btn_more opens it, and a release or
 * move on the overlay closes it, each followed by a full rebind.
 */
package cao.huasheng.fx.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.huasheng.fx.R;
import cao.huasheng.fx.activitys.WebActivity;
import cao.huasheng.fx.https.resp.BannerResp;
import cao.huasheng.fx.https.resp.GoodsResp;
import cao.huasheng.fx.https.resp.ModulesResp;
import cao.huasheng.fx.myapp.TBUtile;
import cao.huasheng.fx.widget.banner.SimpleImageBanner;
import cao.huasheng.fx.widget.banner.SimpleRecylerViewBanner;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GoodsResp> beans;
    private LayoutInflater inflater;
    /**
     * View type for position 0; getItemViewType returns 1 for every other position.
     */
    public static int HEADER=0;
    public HeaderHolder headerHolder;
    /**
     * Adapter position, header included, of the row with the open overlay, or -1 when none is
     * open. Tapping btn_more on the third product sets it to 3.
     */
    public int MORE_SELECTE_INDEX=-1;
    public List<ModulesResp> modulesResps = new ArrayList<>();
    private List<BannerResp> banner1List = new ArrayList<>();
    /**
     * Grows by one entry per setBanner2Data call, and banner2 is always given the whole outer
     * list.
     */
    public List<List<ModulesResp>> moduleList = new ArrayList<>();
    public ShopAdapter(Context context, List<GoodsResp> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Gives the list to banner1, starts auto-scroll, and makes a tap open WebActivity with the
     * tapped banner's url as the "url" extra.
     */
    public void setBanner1Data(final List<BannerResp> banner1List){
        this.banner1List = banner1List;
        headerHolder.banner1.setSource(banner1List);
        headerHolder.banner1.startScroll();
        headerHolder.banner1.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, WebActivity.class);
                // Reads the list captured from this call, so each later call installs a new
                // listener bound to its own list.
                intent.putExtra("url",banner1List.get(position).getUrl());
                context.startActivity(intent);
            }
        });
    }
    /**
     * Appends rather than replaces: two calls leave both lists in moduleList and in banner2's
     * source.
     */
    public void setBanner2Data(List<ModulesResp> modulesResps){
        moduleList.add(modulesResps);
        headerHolder.banner2.setSource(moduleList);
        headerHolder.banner2.startScroll();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only position 0 yields HEADER (see getItemViewType), so exactly one header holder is
        // kept.
        if(viewType ==HEADER){
            headerHolder=new HeaderHolder(inflater.inflate(R.layout.item_recylerheader, null));
            return headerHolder;
        }
        return new MyHolder(inflater.inflate(R.layout.item_good, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only product rows are bound here. The header's content arrives through the banner
        // setters instead.
        if(getItemViewType(position)==1){
            final MyHolder myHolder=(MyHolder)holder;
            // Subtracting 1 skips the header, so adapter position 1 shows beans[0].
            GoodsResp bean=beans.get(position-1);
            Glide.with(context).load(bean.getTb_goods_main_pic_url())
                    .placeholder(R.drawable.superfan_product_background600)
                    .error(R.drawable.superfan_product_background600).into(myHolder.img_good);
            myHolder.tv_name.setText(bean.getTb_goods_name());
            myHolder.tv_fan.setText(bean.getTb_goods_monthly_sales_volume());
            // The tag holds the adapter position, so both click handlers subtract 1 again before
            // indexing beans.
            myHolder.tv_buy.setTag(position);
            myHolder.tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //购买
                    int pos=(int)view.getTag();
                    // The buy button and the whole-row click both call showDetail with the same
                    // goods id.
                    TBUtile.getInstance().showDetail(context,beans.get(pos-1).getTb_goods_id());
                }
            });
            myHolder.ll_itemView.setTag(position);
            myHolder.ll_itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //详情
                    int pos=(int)view.getTag();
                    TBUtile.getInstance().showDetail(context,beans.get(pos-1).getTb_goods_id());
                }
            });

            // On the overlay, DOWN returns true so the view keeps receiving the gesture. A later
            // UP or MOVE closes any open overlay and rebinds all rows.
            myHolder.more_bg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.e("ACTION_DOWN","pppppppppppppppp");
                            return true;
                        case MotionEvent.ACTION_UP:
                            //手指离开屏幕
                            if(MORE_SELECTE_INDEX !=-1){
                                MORE_SELECTE_INDEX =-1;
                                notifyDataSetChanged();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            //手指与屏幕发生触碰,并且位置发生改变
                            if(MORE_SELECTE_INDEX !=-1){
                                MORE_SELECTE_INDEX =-1;
                                notifyDataSetChanged();
                            }
                            break;
                    }
                    return false;
                }
            });
            myHolder.btn_more.setTag(position);
            myHolder.btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos=(int)view.getTag();
                    // Only one overlay is open at a time. The rebind sends the previously open row
                    // through the else branch, which hides it.
                    MORE_SELECTE_INDEX =pos;
                    notifyDataSetChanged();
                }
            });

            if(position==MORE_SELECTE_INDEX){
                // INVISIBLE rather than GONE keeps the overlay laid out, so its bounds exist when
                // the posted reveal runs.
                myHolder.more_bg.setVisibility(View.INVISIBLE);
                // Posting defers the reveal until after the pending layout pass, when getLeft,
                // getRight, getTop and getBottom hold real values.
                myHolder.more_bg.post(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        // get the center for the clipping circle
                        int cx = (myHolder.more_bg.getLeft() + myHolder.more_bg.getRight()) / 2;
                        // With cx above, the centre is the midpoint of the overlay's bounds, and
                        // finalRadius is the distance from (0,0) to it. For bounds left 0, right
                        // 200, top 0, bottom 100, that gives cx 100, cy 50 and a radius of about
                        // 111.8 pixels.
                        int cy = (myHolder.more_bg.getTop() + myHolder.more_bg.getBottom()) / 2;

                        // get the initial radius for the clipping circle
                        float initialRadius = 0;

                        // get the final radius for the clipping circle
                        float finalRadius = (float) Math.sqrt(cx*cx+cy*cy);

                        // create the animator for this view (the start radius is zero)
                        Animator anim = ViewAnimationUtils.createCircularReveal(myHolder.more_bg, cx, cy, initialRadius, finalRadius);
                        anim.setInterpolator(new AccelerateInterpolator());
                        // The reveal lasts 250 ms and speeds up as it goes.
                        anim.setDuration(250);
                        // make the view visible and start the animation
                        anim.start();
                        // The overlay is made visible right after start, so its first visible
                        // frame is already clipped by the growing circle.
                        myHolder.more_bg.setVisibility(View.VISIBLE);
                    }
                });
            }else {
                // Non-selected rows collapse the overlay to GONE. The check avoids a redundant
                // visibility change on rows already collapsed.
                if(myHolder.more_bg.getVisibility()!=View.GONE){
                    myHolder.more_bg.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty beans list still shows the banners.
        return beans.size()+1;
    }

    /**
     * Swaps in the caller's list reference. Later addItemData calls add into that same list, so it
     * must support add.
     */
    public void reFreshData(List<GoodsResp> addBeans) {
        this.beans=addBeans;
        notifyDataSetChanged();
    }
    /**
     * Appends each item in order to the current list, then rebinds everything, header included.
     */
    public void addItemData(List<GoodsResp> addBeans) {
        for (int i=0;i<addBeans.size();i++){
            beans.add(addBeans.get(i));
        }
        notifyDataSetChanged();
    }

    private class MyHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_itemView;
        RelativeLayout more_bg;
        ImageView btn_more;

        ImageView img_good;
        TextView tv_fan,tv_name,tv_buy;
        public MyHolder(View itemView) {
            super(itemView);
            ll_itemView=(LinearLayout)itemView.findViewById(R.id.ll_itemView);
            more_bg=(RelativeLayout)itemView.findViewById(R.id.more_bg);
            btn_more=(ImageView)itemView.findViewById(R.id.btn_more);
            img_good=(ImageView)itemView.findViewById(R.id.img_good);
            tv_fan=(TextView)itemView.findViewById(R.id.tv_fan);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_buy=(TextView)itemView.findViewById(R.id.tv_buy);
        }
    }
    /**
     * hearder
     */
    private class HeaderHolder extends RecyclerView.ViewHolder{
        SimpleImageBanner banner1;
        SimpleRecylerViewBanner banner2;
        public HeaderHolder(View itemView) {
            super(itemView);
            banner1=(SimpleImageBanner)itemView.findViewById(R.id.banner);
            banner2=(SimpleRecylerViewBanner)itemView.findViewById(R.id.banner2);

        }
    }


}
