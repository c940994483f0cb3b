package com.renbera.sz.module_order.synthesize;

import static org.junit.Assert.assertEquals;

import com.renbera.sz.baselibs.view.ContainerView;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The work order (综合单): open, edit and save, its lines, status, settlement, photos, car and links. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest extends SynthesizeTestSupport {

  @Test
  public void openEditAndSaveKeepsTheLinesAndTotal() {
    OrderTimeActivity a = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order's lines", () -> "680.00".equals(total(a)));
    assertEquals("更换机油机滤;全合成机油 5W-30 4L;机油滤芯;", lines(a, R.id.order_time_name));

    ((ContainerView) a.findViewById(R.id.header_coming_mile)).setContent("33000");
    a.findViewById(R.id.orderMenu).performClick();
    waitUntil("the save", () -> "保存成功".equals(toastText()));
    assertEquals("33000", str(order(1), "mileage"));
    assertEquals(3, order(1).getAsJsonArray("projects").size());
    assertEquals(680.0, order(1).get("totalPrice").getAsDouble(), 0.001);

    OrderTimeActivity again = open(OrderTimeActivity.class, intent(OrderTimeActivity.class).putExtra("orderId", 1));
    waitUntil("the order again", () -> "680.00".equals(total(again)));
    assertEquals(lines(a, R.id.order_time_money), lines(again, R.id.order_time_money));
  }
}
