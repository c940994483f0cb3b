/*
 * Checks that a customer found by plate in ChooseCustomerActivity leads to WashActivity on a tap,
 * with that customer attached. The screen is opened with isOrder true and chooseFrom 2. The plate
 * is typed and the looper clock run on past the search delay. The test then waits for the
 * backend's answer to fill the list before tapping the row.
 */
package com.renbera.sz.module_order.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.VipCustomerResultDto;
import com.renbera.sz.module_order.common.activity.ChooseCustomerActivity;
import com.renbera.sz.module_order.wash.activity.WashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find a customer by plate and go on where chooseFrom says (2: a wash order). */
@RunWith(RobolectricTestRunner.class)
public class ChooseCustomerTest extends OrderTestSupport {

  @Test
  public void tappedCustomerOpensWashOrder() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCustomerActivity.class)
        .putExtra("isOrder", true).putExtra("chooseFrom", 2);
    ChooseCustomerActivity screen = open(ChooseCustomerActivity.class, intent);
    ((EditText) screen.findViewById(R.id.queryContent)).setText("粤B67890");
    // 900 ms of looper time lets the delayed search fire before the wait for its reply.
    idleFor(900);
    RecyclerView list = screen.findViewById(R.id.cusRecycler);
    waitUntil("the customer found", () -> !rows(list, R.id.carPlate).isEmpty());
    View row = rows(list, R.id.carPlate).get(0);
    assertEquals("粤B67890", text(row.findViewById(R.id.carPlate)));
    // The tap goes to rootLayout, the row's own layout, rather than to the plate text.
    row.findViewById(R.id.rootLayout).performClick();

    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(WashActivity.class.getName(), next.getComponent().getClassName());
    // customerInfo carries the found customer's record; id 2 is the one matched by 粤B67890.
    assertEquals(Integer.valueOf(2), ((VipCustomerResultDto) next.getSerializableExtra("customerInfo")).getId());
  }
}
