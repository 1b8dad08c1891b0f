/*
 * Shows a header-less product list in which adapter position equals the index in beans. itemType
 * is fixed at construction and picks the row layout: 1 uses item_good, and any other value uses
 * item_good2. Binding loads the main picture with placeholder and error images, and sets the name
 * and monthly sales text. Tapping the buy label or the row calls showDetail with the goods id. A
 * per-row overlay driven by MORE_SELECTE_INDEX opens from btn_more and closes on a touch release
 * or move, each followed by a full rebind. setRefreshData replaces the list and addItemData
 * appends to it.
 */
package cao.huasheng.fx.adapter;

import android.animation.Animator;
import android.content.Context;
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
import cao.huasheng.fx.https.resp.GoodsResp;
import cao.huasheng.fx.myapp.TBUtile;

import com.bumptech.glide.Glide;

import java.util.List;

public class SupperFanAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<GoodsResp> beans;
    private LayoutInflater inflater;
    /**
     * Position of the row whose overlay is open, or -1 when none is.
     */
    public int MORE_SELECTE_INDEX=-1;
    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders created
     * afterwards.
     */
    public int itemType=1;
    public SupperFanAdapter(Context context,List<GoodsResp> beans,int  itemType) {
        this.context = context;
        this.beans= beans;
        this.itemType=itemType;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Returns the adapter's own list, so edits made through it change the rows without any
     * notification.
     */
    public List<GoodsResp> getBeans() {
        return beans;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // getItemViewType is not overridden, so all rows share one view type and itemType alone
       // picks the layout.
       if(itemType==1){
           return new MyHolder(inflater.inflate(R.layout.item_good, null));

       }else if(itemType==2){
           return new MyHolder(inflater.inflate(R.layout.item_good2, null));

       }else {
           // Any value other than 1 or 2 falls back to item_good2, the same as 2.
           return new MyHolder(inflater.inflate(R.layout.item_good2, null));
       }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       final MyHolder myHolder=(MyHolder)holder;
        // No offset: position 0 shows beans[0].
        GoodsResp bean=beans.get(position);
        Glide.with(context).load(bean.getTb_goods_main_pic_url())
                .placeholder(R.drawable.superfan_product_background600)
                .error(R.drawable.superfan_product_background600).into(myHolder.img_good);
        myHolder.tv_name.setText(bean.getTb_goods_name());
        myHolder.tv_fan.setText(bean.getTb_goods_monthly_sales_volume());
        // The handlers below read this tag to find which bean to open. Buy and row clicks lead to
        // the same showDetail call.
        myHolder.tv_buy.setTag(position);
        myHolder.tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //购买
                int pos=(int)view.getTag();
                TBUtile.getInstance().showDetail(context,beans.get(pos).getTb_goods_id());
            }
        });
        myHolder.ll_itemView.setTag(position);
        myHolder.ll_itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //详情
                int pos=(int)view.getTag();
                TBUtile.getInstance().showDetail(context,beans.get(pos).getTb_goods_id());
            }
        });

        // DOWN returns true so the overlay keeps getting the rest of the gesture. A release or any
        // move then closes the open overlay and rebinds.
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
                // Replaces any earlier selection. The rebind hides the old overlay and reveals
                // this one.
                MORE_SELECTE_INDEX =pos;
                notifyDataSetChanged();
            }
        });

        if(position==MORE_SELECTE_INDEX){
            // INVISIBLE keeps the overlay laid out, so the posted reveal can read its bounds.
            myHolder.more_bg.setVisibility(View.INVISIBLE);
            myHolder.more_bg.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    // get the center for the clipping circle
                    int cx = (myHolder.more_bg.getLeft() + myHolder.more_bg.getRight()) / 2;
                    // The centre is the midpoint of the overlay's bounds, and the final radius is
                    // the distance from (0,0) to it. For bounds 0..240 by 20..120, that gives
                    // centre (120, 70) and a radius of about 138.9.
                    int cy = (myHolder.more_bg.getTop() + myHolder.more_bg.getBottom()) / 2;

                    // get the initial radius for the clipping circle
                    float initialRadius = 0;

                    // get the final radius for the clipping circle
                    float finalRadius = (float) Math.sqrt(cx*cx+cy*cy);

                    // create the animator for this view (the start radius is zero)
                    Animator anim = ViewAnimationUtils.createCircularReveal(myHolder.more_bg, cx, cy, initialRadius, finalRadius);
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setDuration(250);
                    // make the view visible and start the animation
                    anim.start();
                    myHolder.more_bg.setVisibility(View.VISIBLE);
                }
            });
        }else {
            // All other rows collapse to GONE, including recycled views that had shown an overlay.
            if(myHolder.more_bg.getVisibility()!=View.GONE){
                myHolder.more_bg.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Takes the caller's list itself. Later addItemData calls append into it, and getBeans returns
     * it.
     */
    public void setRefreshData(List<GoodsResp> datas) {
        this.beans=datas;
        notifyDataSetChanged();
    }
    /**
     * Adds each new item after the existing ones in order, then rebinds every row.
     */
    public void addItemData(List<GoodsResp> datas) {
        for (int i=0;i<datas.size();i++){
            beans.add(datas.get(i));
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

}
