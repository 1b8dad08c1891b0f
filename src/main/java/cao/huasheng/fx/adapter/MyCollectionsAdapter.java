/*
 * Backs a list of goods rows from item_good, setting only each row's name text from the adapter's
 * own list.
 */
package cao.huasheng.fx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cao.huasheng.fx.R;
import cao.huasheng.fx.https.resp.GoodsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections list: rows over a list that starts empty (nothing is fetched).
 */
public class MyCollectionsAdapter extends RecyclerView.Adapter {
    /**
     * Never null, so getItemCount returns size() without a check; while the list is empty the
     * count is 0 and no rows are bound.
     */
    private List<GoodsResp> beans = new ArrayList<>();
    private LayoutInflater inflater;

    public MyCollectionsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent gives layout params, while attachToRoot false leaves attaching to
        // RecyclerView.
        return new MyHolder(inflater.inflate(R.layout.item_good, parent, false));
    }

    /**
     * Only the name text is set; other views in item_good keep whatever the layout defines.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).tv_name.setText(beans.get(position).getTb_goods_name());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
