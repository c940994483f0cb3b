/*
 * Tests two screens the order flow uses. MultipleSelectActivity hands back the ticked items as a
 * serialized list under backObjs. SignNameActivity hands back a drawn signature as a Base64 string
 * under signImageBase64. Each screen is opened directly with its intent through
 * OrderTestSupport.open and driven with clicks or touch events. Its result intent is then read
 * from the Robolectric shadow.
 */
package com.renbera.sz.module_order.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import com.renbera.sz.module_order.bean.WithCarObject;
import com.renbera.sz.module_order.common.activity.MultipleSelectActivity;
import com.renbera.sz.module_order.common.activity.SignNameActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The items left in the car and the customer's signature, as the pick-up order asks for them. */
@RunWith(RobolectricTestRunner.class)
public class CarItemsAndSignatureTest extends OrderTestSupport {

  @Test
  public void checkedItemsGoBack() {
    ArrayList<WithCarObject> items = new ArrayList<>();
    items.add(new WithCarObject(1, "行驶证"));
    items.add(new WithCarObject(2, "备胎"));
    items.add(new WithCarObject(3, "雨伞"));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleSelectActivity.class).putExtra("inCarObj", items);
    MultipleSelectActivity screen = open(MultipleSelectActivity.class, intent);
    RecyclerView list = screen.findViewById(R.id.multipleRecycler);
    // rows first lays the list out at a fixed 1200x4000 size, so all three items exist as
    // children.
    List<View> rows = rows(list, R.id.originalTxt);
    assertEquals(3, rows.size());
    // Ticks only the second item, 备胎.
    rows.get(1).findViewById(R.id.ifCheckLayout).performClick();
    // Lets posted updates run for 10 ms and lays the list out again before the menu click reads
    // the selection.
    idleFor(10);
    rows(list, R.id.originalTxt);
    screen.findViewById(R.id.orderMenu).performClick();
    @SuppressWarnings("unchecked")
    List<WithCarObject> back = (List<WithCarObject>) shadowOf(screen).getResultIntent().getSerializableExtra("backObjs");
    assertEquals(1, back.size());
    // Only the ticked item comes back, with its name intact.
    assertEquals("备胎", back.get(0).getName());
  }

  @Test
  public void signatureComesBackAsImage() {
    SignNameActivity screen = open(SignNameActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignNameActivity.class));
    View pad = screen.findViewById(R.id.signView);
    // The pad gets an explicit 800x400 layout so that the touch points fall inside it.
    pad.layout(0, 0, 800, 400);
    long t = SystemClock.uptimeMillis();
    // One stroke from (50,50) to (300,200), sent as down, move and up, gives the pad something to
    // draw.
    pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
    pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
    pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 200, 0));
    screen.findViewById(R.id.btnConfirm).performClick();
    String image = shadowOf(screen).getResultIntent().getStringExtra("signImageBase64");
    // A length over 100 only shows that a non-trivial image came back; its pixels are not checked.
    assertTrue(image != null && image.length() > 100);
  }
}
