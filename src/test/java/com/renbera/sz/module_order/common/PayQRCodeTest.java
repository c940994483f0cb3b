/*
 * Opens the scan-to-pay screen with an order id, a total and a payment code address as intent
 * extras. It then checks that the code image received a drawable, and that the hint names Alipay
 * at first and WeChat after the WeChat option is tapped.
 */
package com.renbera.sz.module_order.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.common.activity.PayQRCodeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan-to-pay: the payment code the settlement hands over is shown (no screen of the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class PayQRCodeTest extends OrderTestSupport {

  @Test
  public void paymentCodeIsShown() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayQRCodeActivity.class)
        .putExtra("orderId", 1).putExtra("totalPrice", 680.0).putExtra("payQRCodeUrl", "http://pay.example/qr/FW202400001");
    PayQRCodeActivity screen = open(PayQRCodeActivity.class, intent);
    assertNotNull(((ImageView) screen.findViewById(R.id.payQRCode)).getDrawable());
    // The Alipay hint is what the screen shows before any option is tapped.
    assertEquals("支付宝扫一扫，支付款项", text(screen.findViewById(R.id.payTips)));
    screen.findViewById(R.id.wechatLayout).performClick();
    assertEquals("微信扫一扫，支付款项", text(screen.findViewById(R.id.payTips)));
  }
}
