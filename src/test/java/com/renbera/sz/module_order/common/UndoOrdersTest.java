/*
 * Opens UndoOrdersActivity for a customer id and checks the list of that customer's unsettled
 * service records loaded from the test backend. One test cancels a record through the confirm
 * dialog and watches its status in the backend. Another reads the total shown on a row. The last
 * binds UndoOrdersAdapter by hand to check that a reused row holder takes the state of the row
 * bound last.
 */
package com.renbera.sz.module_order.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.renbera.sz.baselibs.view.dialog.CancelOrderDialog;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.ServiceOrderResultDto;
import com.renbera.sz.module_order.common.activity.UndoOrdersActivity;
import com.renbera.sz.module_order.common.adapter.UndoOrdersAdapter;
import com.renbera.sz.module_order.common.viewholder.UndoOrdersViewHolder;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A customer's unsettled service records, one of them cancelled. */
@RunWith(RobolectricTestRunner.class)
public class UndoOrdersTest extends OrderTestSupport {

  @Test
  public void unsettledOrderIsCancelled() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UndoOrdersActivity.class).putExtra("customerId", 2);
    UndoOrdersActivity screen = open(UndoOrdersActivity.class, intent);
    RecyclerView list = screen.findViewById(R.id.undoRecycler);
    waitUntil("the records", () -> !rows(list, R.id.workId).isEmpty());
    List<View> records = rows(list, R.id.workId);
    // Customer 2 holds exactly one such record in the backend.
    assertEquals(1, records.size());
    records.get(0).findViewById(R.id.orderChangeBtn).performClick();
    // The button opens a confirm dialog; tipYes confirms, and the backend's row is then expected
    // to reach status "24".
    ShadowDialog.getLatestDialog().findViewById(com.renbera.sz.baselibs.R.id.tipYes).performClick();
    waitUntil("the cancelled record", () -> "24".equals(order(2).get("serviceStatusid").getAsString()));
  }

  @Test
  public void aSettledRecordShowsItsTotalOnce() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UndoOrdersActivity.class).putExtra("customerId", 5);
    UndoOrdersActivity screen = open(UndoOrdersActivity.class, intent);
    RecyclerView list = screen.findViewById(R.id.undoRecycler);
    waitUntil("the records", () -> !rows(list, R.id.workId).isEmpty());
    // The price text must be exactly ¥2360.0, one figure with one decimal place.
    assertEquals("¥2360.0", text(rows(list, R.id.workPrice).get(0).findViewById(R.id.workPrice)));
  }

  @Test
  public void aRowAfterACancelledOneOffersCancelAgain() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UndoOrdersActivity.class).putExtra("customerId", 2);
    UndoOrdersActivity screen = open(UndoOrdersActivity.class, intent);
    Gson gson = new Gson();
    UndoOrdersAdapter adapter = new UndoOrdersAdapter(screen, Arrays.asList(
        gson.fromJson("{\"id\":1,\"serviceStatusid\":\"24\",\"billType\":0}", ServiceOrderResultDto.class),
        gson.fromJson("{\"id\":2,\"serviceStatusid\":\"5\",\"billType\":0}", ServiceOrderResultDto.class)));
    // One holder is bound to row 0 (status "24") and then row 1 (status "5"), as a RecyclerView
    // reuses holders; the button must then reflect row 1 alone, reading "作废" and opening the
    // cancel dialog.
    UndoOrdersViewHolder holder = adapter.onCreateViewHolder(screen.findViewById(R.id.undoRecycler), 0);
    adapter.onBindViewHolder(holder, 0);
    adapter.onBindViewHolder(holder, 1);
    holder.getOrderChangeBtn().performClick();
    assertEquals("作废", text(holder.getOrderChangeBtn()));
    assertTrue(ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
  }
}
