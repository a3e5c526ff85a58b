/*
 * VIP purchase screen. onCreate starts ProductLoadTask on a background thread, with BuyHandler as
 * the activity's handler. renderProducts lays out one clickable card per product, alternating
 * between two columns, each showing price and duration and carrying its own ProductClickListener.
 * onResume sets the title for renewal or first purchase and wires the FAQ button to InfoActivity.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.stream.AdPrice;

import java.util.ArrayList;

/**
 * 充值vip会员
 */
public class VipBuyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The products renderProducts draws; while the list is empty, renderProducts changes nothing
     * on screen.
     */
    ArrayList<AdPrice> products = new ArrayList<AdPrice>();

    final Handler handler = new BuyHandler(this);

    /**
     * Converts dp to pixels using the screen density, and adding 0.5 makes the cast round to
     * nearest: 15dp at density 1.5 is 22.5, plus 0.5 gives 23.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void loadProducts() {
        // The progress view is shown first and hidden right away when there is no network; with a
        // network this method leaves it visible.
        findViewById(R.id.progress_bar_container_include).setVisibility(View.VISIBLE);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
            findViewById(R.id.progress_bar_container_include).setVisibility(View.GONE);
        } else {
            BackgroundExecutor.submit(new ProductLoadTask(this));
        }
    }

    final void renderProducts() {
        if (!products.isEmpty()) {
            LinearLayout layout1 = (LinearLayout) findViewById(R.id.vip_buy_products_col1);
            LinearLayout layout2 = (LinearLayout) findViewById(R.id.vip_buy_products_col2);
            // Both columns are cleared first, so rendering again does not duplicate cards.
            layout1.removeAllViewsInLayout();
            layout2.removeAllViewsInLayout();
            for (int i = 0; i < products.size(); i++) {
                AdPrice product = products.get(i);

                // 每个产品
                LinearLayout productView = new LinearLayout(this);
                productView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The params are read back after being set, so gravity and margins go onto the
                // same object the view already uses.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) productView.getLayoutParams();
                lp.gravity = Gravity.CENTER;

                int margin = dpToPx(10);
                lp.setMargins(margin, margin, margin, margin);
                productView.setLayoutParams(lp);
                int padding = dpToPx(15);
                productView.setPadding(padding, padding, padding, padding);
                productView.setGravity(Gravity.CENTER);
                productView.setOrientation(LinearLayout.VERTICAL);
                productView.setBackgroundDrawable(getResources().getDrawable(R.drawable.vip_buy_product_background));

                // 价格
                productView.setOnClickListener(new ProductClickListener(this,product));

                TextView priceView = new TextView(this);

                priceView.setSingleLine();
                // Text colours are ARGB ints with full alpha.
                priceView.setTextColor(0xFFF58900);
                priceView.setGravity(Gravity.CENTER);
                priceView.setTextSize(18);
                priceView.setText("￥" + product.price);

                productView.addView(priceView);

                // 时长
                TextView countView = new TextView(this);
                countView.setSingleLine();

                countView.setTextColor(0xFF828282);
                countView.setGravity(Gravity.CENTER);
                countView.setTextSize(16);
                // Duration text is the count followed by the unit name chosen by unitType.
                countView.setText(product.count + product.unitName(product.unitType));

                productView.addView(countView);

                // Even indices go to the first column and odd ones to the second, so products 0, 1
                // and 2 land in columns 1, 2 and 1.
                if (i % 2 == 0) {
                    layout1.addView(productView);
                } else {
                    layout2.addView(productView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_buy_faq:
                Intent intent = new Intent(this, InfoActivity.class);
                intent.putExtra("EXTRA_TITLE_RES", R.string.vip_faq_title);
                intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.user_vip_faq_items);
                intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.user_vip_faq_contents);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_buy);

        loadProducts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so the title matches the currently stored VIP state whenever
        // the screen returns.
        boolean isVip = UserPrefs.isLoggedIn(this)
                && PassportClient.parseUserInfo(this, UserPrefs.getVip(this)).enabled;
        ((TextView) findViewById(R.id.vip_title)).setText(isVip ? R.string.vip_renewal_title : R.string.vip_open_title);
        findViewById(R.id.vip_buy_faq).setOnClickListener(this);
    }

}
