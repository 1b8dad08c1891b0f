/*
 * Reads the saved name and avatar address from preferences once in onCreate and puts them on
 * screen; the back view closes the screen.
 */
package cao.huasheng.fx.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cao.huasheng.fx.R;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.utils.MyUtils;

import com.bumptech.glide.Glide;

/**
 * Shows the signed-in user's stored name and avatar.
 */
public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        ImageView imgUser = (ImageView) findViewById(R.id.img_user);
        // The values are read only when the screen is created, so a change made elsewhere shows up
        // after it is reopened.
        tvName.setText(MyUtils.getPreference(this, "userName"));
        // The same drawable stands in while the image loads and when the load fails, so the avatar
        // slot is never left empty.
        Glide.with(this).load(MyUtils.getPreference(this, "userImg"))
                .placeholder(R.drawable.superfan_product_background600)
                .error(R.drawable.superfan_product_background600).into(imgUser);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to whichever screen started it.
                finish();
            }
        });
    }
}
