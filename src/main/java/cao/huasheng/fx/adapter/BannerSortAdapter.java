/*
 * Shows each module as an image and a name in a row inflated from item_module. A tap on a row
 * opens ModuleActivity with that module passed in the intent. The list is read in place on each
 * bind, and a null list counts as empty.
 */
package cao.huasheng.fx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cao.huasheng.fx.R;
import cao.huasheng.fx.activitys.ModuleActivity;
import cao.huasheng.fx.https.resp.ModulesResp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Module grid cell of SimpleRecylerViewBanner: image and name; a tap opens ModuleActivity.
 */
public class BannerSortAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is used directly, so changes to it appear once the adapter is notified.
     */
    private List<ModulesResp> beans;
    private LayoutInflater inflater;

    public BannerSortAdapter(Context context, List<ModulesResp> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params with attachToRoot false, because RecyclerView
        // attaches the view itself.
        return new MyHolder(inflater.inflate(R.layout.item_module, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Made final so the click listener captures the module bound to this position.
        final ModulesResp bean = beans.get(position);
        Glide.with(context).load(bean.getImg())
                .placeholder(R.drawable.superfan_product_background600)
                .error(R.drawable.superfan_product_background600).into(myHolder.img_module);
        myHolder.tv_name.setText(bean.getName());
        // A new listener is set on every bind, so a recycled row opens the module it shows now
        // rather than an earlier one.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModuleActivity.class);
                // The module travels as an intent extra; this compiles only because ModulesResp is
                // Serializable or Parcelable.
                intent.putExtra("module", bean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        return beans == null ? 0 : beans.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        ImageView img_module;
        TextView tv_name;

        public MyHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so onBindViewHolder avoids repeated
            // findViewById calls.
            img_module = (ImageView) itemView.findViewById(R.id.img_module);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
