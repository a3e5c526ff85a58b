/*
 * Builds an OrderInfo with partner, seller, trade number, body and fee, and hands it to
 * PurchaseOrderActivity under the pptv_order extra. It checks the name and price shown, then that
 * a buy click leaves paySuccess false and the screen open.
 */
package com.zalnera.androidphone.ui.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.jalvatia.v4.order.OrderInfo;
import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The order screen shows a VIP order, and buying it leaves it unpaid (no payment client pays). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderActivityTest {

    @Test
    public void vipOrderStaysUnpaid() {
        OrderInfo order = new OrderInfo();
        order.setPartner("2088000000000000");
        order.setSeller("seller@pay.example");
        order.setOutTradeNo("VIP20261216001");
        order.setBody("VIP会员1个月");
        order.setTotalFee("15");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class)
                .putExtra("pptv_order", order);
        PurchaseOrderActivity activity =
                Robolectric.buildActivity(PurchaseOrderActivity.class, intent).setup().get();
        assertEquals("VIP会员1个月", ((TextView) activity.findViewById(R.id.order_name_text)).getText().toString());
        // The price text is the fee 15 with 元 appended.
        assertEquals("15元", ((TextView) activity.findViewById(R.id.price_text)).getText().toString());

        activity.findViewById(R.id.buy_button).performClick();
        // Runs what the buy click posted before paySuccess and the finishing state are read.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.paySuccess);
        assertFalse(activity.isFinishing());
    }
}
