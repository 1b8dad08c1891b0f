/*
 * Shows a list of SortResp names as a single-choice row of labels. onBindViewHolder gives the item
 * at currentPosition the selected background and main color, and every other item the unselected
 * style. A click stores the tapped position in currentPosition, tells the optional
 * OnItemClickLister, then rebinds all rows so the highlight moves. currentPosition starts at 0, so
 * the first item is highlighted before any tap.
 */
package cao.huasheng.fx.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.huasheng.fx.R;
import cao.huasheng.fx.https.resp.SortResp;

import java.util.List;

public class MoreSortAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<SortResp> beans;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted item. Callers that set it directly must call notifyDataSetChanged
     * themselves for the new style to appear.
     */
    public int currentPosition=0;
    public MoreSortAdapter(Context context,List<SortResp> beans) {
        this.context = context;
        this.beans= beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root does not get layout params from the
        // RecyclerView.
        return new MyHolder(inflater.inflate(R.layout.item_moresort, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       MyHolder myholder=(MyHolder)holder;
        myholder.textView.setText(beans.get(position).getName());
       if(currentPosition==position){
           myholder.textView.setBackgroundResource(R.drawable.more_sort_selected);
           myholder.textView.setTextColor(ContextCompat.getColor(context,R.color.main_color));
       }else {
           myholder.textView.setBackgroundResource(R.drawable.more_sort_noselected);
           myholder.textView.setTextColor(ContextCompat.getColor(context,R.color.gray2));
       }
        // The click handler reads the position back from this tag rather than from the captured
        // parameter.
        myholder.mitemView.setTag(position);
        myholder.mitemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pisition=(int)view.getTag();
                // Set before the callback, so a listener that reads currentPosition already sees
                // the new selection.
                currentPosition=pisition;
                if(onItemClickLister!=null){
                    onItemClickLister.onClickItem(pisition);
                }
                // A full rebind is needed because two rows change style: the previously selected
                // one and the newly selected one.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }



    private class MyHolder extends RecyclerView.ViewHolder{
        TextView textView;
        LinearLayout mitemView;
        public MyHolder(View itemView) {
            super(itemView);
            textView=(TextView)itemView.findViewById(R.id.textView);
            mitemView=(LinearLayout)itemView.findViewById(R.id.itemView);
        }
    }

    /**
     * Optional: while null, clicks still move the highlight but report to no one.
     */
    private OnItemClickLister onItemClickLister;
    public void setOnItemClickLister(OnItemClickLister onItemClickLister){
        this.onItemClickLister=onItemClickLister;
    }
    public interface OnItemClickLister{
        void onClickItem(int pisition);

    }
}
