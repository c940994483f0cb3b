package com.renbera.sz.module_order.synthesize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renbera.sz.module_order.OrderTestSupport;
import com.renbera.sz.module_order.R;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The work-order screens' tests: the rules the login saves (VIN rule, permissions) and the screens' own lookups. */
public abstract class SynthesizeTestSupport extends OrderTestSupport {

  @Before
  public void loginRules() {
    String vin = "";
    for (JsonObject c : backend.table("config")) {
      if ("GlobalVinRule".equals(c.get("configKey").getAsString())) vin = c.get("configVal").getAsString();
    }
    // as the home screen saves them after login: the VIN rule and the user's order permissions
    RuntimeEnvironment.getApplication().getSharedPreferences("kw_preference", 0).edit()
        .putString("VIN_REGEX_RULE", vin).putBoolean("Key_EditOrder", true).putBoolean("Key_WithdrawPay", true)
        .putBoolean("Key_OrderFiance", true).putBoolean("Key_VisitCustomerDetail", true)
        .putBoolean("Key_ModifyVisitEmployee", true).commit();
  }

  protected static Intent intent(Class<?> screen) {
    return new Intent(RuntimeEnvironment.getApplication(), screen);
  }

  /** The bottom bar's total of an order screen. */
  protected static String total(Activity a) {
    return text(a.findViewById(R.id.order_bottom_total_price));
  }

  /** The texts of the view id in the rows of the screen's list. */
  protected static String lines(Activity a, int id) {
    StringBuilder out = new StringBuilder();
    for (View row : rows(a.findViewById(R.id.recyclerView), id)) {
      out.append(((TextView) row.findViewById(id)).getText()).append(';');
    }
    return out.toString();
  }

  /** Taps the view tapId in the list row whose view textId reads text. */
  protected static void tapRow(RecyclerView list, int textId, String text, int tapId) {
    for (View row : rows(list, textId)) {
      if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
        (row.getId() == tapId ? row : row.findViewById(tapId)).performClick();
        return;
      }
    }
    throw new AssertionError("no row reads " + text);
  }

  /** Changes the order's car as the customer picker hands the plate back. */
  protected void changeCar(Activity a, String carNo) {
    a.findViewById(R.id.header_car_number_change).performClick();
    shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().putExtra("carNo", carNo));
    waitUntil("the new car", () -> carNo.equals(text(a.findViewById(R.id.header_car_number))));
  }

  /** Leaves the seeded order one line, a part: order 1's 机油滤芯 at 45.00. */
  protected void partsOnly(int orderId) {
    JsonArray lines = new JsonArray();
    lines.add(backend.find("orderLines", "orderId", 1).getAsJsonArray("projects").get(2).deepCopy());
    backend.find("orderLines", "orderId", orderId).add("projects", lines);
  }

  /** Taps the yes button of the tip dialog that reads msg. */
  protected void yes(String msg) {
    waitUntil(msg, () -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.tipMsg) != null && msg.equals(text(d.findViewById(R.id.tipMsg)));
    });
    ShadowDialog.getLatestDialog().findViewById(R.id.tipYes).performClick();
  }

  /** Hands the result of the screen the caller started for a result back to the caller. */
  protected static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity done) {
    ShadowActivity s = shadowOf(done);
    shadowOf(caller).receiveResult(started.intent, s.getResultCode(), s.getResultIntent());
  }

  /** Opens the editor of the list line named name (its extras parcelled), lets edit fill it in, saves and hands the result back. */
  protected <T extends Activity> void editLine(Activity a, String name, Class<T> editor, Consumer<T> edit) {
    tapRow(a.findViewById(R.id.recyclerView), R.id.order_time_name, name, R.id.order_time_layout);
    ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
    T screen = open(editor, parcelled(started.intent));
    edit.accept(screen);
    screen.findViewById(R.id.orderMenu).performClick();
    returnResult(a, started, screen);
  }

  /** The intent as Android hands it to the started screen: its extras copied through a Parcel. */
  protected static Intent parcelled(Intent intent) {
    Parcel p = Parcel.obtain();
    intent.writeToParcel(p, 0);
    p.setDataPosition(0);
    Intent copy = Intent.CREATOR.createFromParcel(p);
    p.recycle();
    return copy;
  }

  protected static String str(JsonObject o, String field) {
    return o.get(field) == null || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
  }
}
