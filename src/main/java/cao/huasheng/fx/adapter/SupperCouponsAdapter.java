/*
 * Runs a list whose rows reuse the item_good layout but take no data from beans. The string list
 * only sets the row count, and each row gets just the "more" overlay behaviour. MORE_SELECTE_INDEX
 * holds the position of the row with the open overlay, or -1. A btn_more tap opens that row's
 * overlay, and a release or move on an overlay closes it. Every change calls notifyDataSetChanged,
 * and the bind step then reveals the chosen row with a circular animation and hides all others.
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
import android.widget.RelativeLayout;

import cao.huasheng.fx.R;

import java.util.List;

public class SupperCouponsAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> beans;
    private LayoutInflater inflater;
    /**
     * Position of the row whose overlay is shown, -1 for none. Positions map straight to the list,
     * since there is no header.
     */
    public int MORE_SELECTE_INDEX=-1;
    public SupperCouponsAdapter(Context context, List<String> beans) {
        this.context = context;
        this.beans= beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Product views in this layout stay as the layout defines them, because no text or image
        // is set during binding.
        return new MyHolder(inflater.inflate(R.layout.item_good, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       final MyHolder myHolder=(MyHolder)holder;

        // Returning true on DOWN keeps the overlay receiving the gesture. UP or MOVE then resets
        // the selection and rebinds every row.
        myHolder.more_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("ACTION_DOWN", "pppppppppppppppp");
                        return true;
                    case MotionEvent.ACTION_UP:
                        //手指离开屏幕
                        if (MORE_SELECTE_INDEX != -1) {
                            MORE_SELECTE_INDEX = -1;
                            notifyDataSetChanged();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //手指与屏幕发生触碰,并且位置发生改变
                        if (MORE_SELECTE_INDEX != -1) {
                            MORE_SELECTE_INDEX = -1;
                            notifyDataSetChanged();
                        }
                        break;
                }
                return false;
            }
        });

       // The tag carries the row position, which the click handler stores as the new selection.
       myHolder.btn_more.setTag(position);
       myHolder.btn_more.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               int pos=(int)view.getTag();
               MORE_SELECTE_INDEX =pos;
               // Rebinding all rows lets the previously open row fall into the else branch below
               // and collapse.
               notifyDataSetChanged();
           }
       });

       if(position==MORE_SELECTE_INDEX){
           // Stays laid out but unseen until the posted reveal runs after layout, when its bounds
           // are valid.
           myHolder.more_bg.setVisibility(View.INVISIBLE);
           myHolder.more_bg.post(new Runnable() {
               @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
               @Override
               public void run() {
                   // get the center for the clipping circle
                   int cx = (myHolder.more_bg.getLeft() + myHolder.more_bg.getRight()) / 2;
                   // The centre is the midpoint of the overlay's bounds, and the radius is the
                   // distance from (0,0) to it. For bounds 0..300 by 0..80, that gives centre
                   // (150, 40) and a radius of about 155.2.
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
                   // Shown just after the reveal starts, so it appears through the expanding
                   // circle.
                   myHolder.more_bg.setVisibility(View.VISIBLE);
               }
           });
       }else {
           // Every non-selected row is collapsed, which also clears overlays left open on recycled
           // views.
           if(myHolder.more_bg.getVisibility()!=View.GONE){
               myHolder.more_bg.setVisibility(View.GONE);
           }

       }


    }


    @Override
    public int getItemCount() {
        // One row per string, whatever the string holds.
        return beans.size();
    }

    /**
     * Appends in order to the list given to the constructor, which therefore must accept add, then
     * rebinds all rows.
     */
    public void addItemData(List<String> addBeans) {
        for (int i=0;i<addBeans.size();i++){
            beans.add(addBeans.get(i));
        }
        notifyDataSetChanged();
    }


    private class MyHolder extends RecyclerView.ViewHolder{
        RelativeLayout more_bg;
        ImageView btn_more;
        public MyHolder(View itemView) {
            super(itemView);
            more_bg=(RelativeLayout)itemView.findViewById(R.id.more_bg);
            btn_more=(ImageView)itemView.findViewById(R.id.btn_more);
        }
    }

}
