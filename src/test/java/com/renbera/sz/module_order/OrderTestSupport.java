package com.renbera.sz.module_order;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.Backend;
import com.google.gson.JsonObject;
import com.renbera.sz.testing.Router;
import com.renbera.sz.testing.Screens;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Backend stand-in on, the app pointed at it, the login's prefs in place (store 1, 张三 of role 2) and ARouter
 * reset; helpers that wait for the app's replies and read its views.
 */
public abstract class OrderTestSupport {
  protected Backend backend;
  private final List<ActivityController<?>> screens = new ArrayList<>();

  @Before
  public void startBackend() throws Exception {
    backend = Backend.start();
    System.setProperty("kw.server", backend.url());
    RuntimeEnvironment.getApplication().getSharedPreferences("kw_preference", Context.MODE_PRIVATE).edit()
        .putString("TOKEN", "test-token").putInt("STORE_ID", 1).putInt("USER_ID", 1).putInt("ROLE_ID", 2)
        .putInt("EMPLOYEE_ID", 1).putString("FULL_NAME", "张三").putString("USER_NAME", "zhangsan").commit();
    Router.reset();
  }

  @After
  public void stopBackend() {
    // Screens left open would stay subscribed to EventBus (and polling) into the next test.
    for (ActivityController<?> c : screens) {
      try {
        c.pause().stop().destroy();
      } catch (RuntimeException alreadyGone) {
        // finished by the test itself
      }
    }
    System.clearProperty("kw.server");
    backend.stop();
  }

  /** Opens a screen with that intent (as its route would carry it); it is closed after the test. */
  protected <T extends Activity> T open(Class<T> screen, Intent intent) {
    Activity open = Screens.deliver(screens, intent);
    if (open != null) return screen.cast(open);
    ActivityController<T> c = Robolectric.buildActivity(screen, intent);
    screens.add(c);
    return c.setup().get();
  }

  /** Runs the main looper until cond holds (the app's replies arrive on it). */
  protected void waitUntil(String what, BooleanSupplier cond) {
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (cond.getAsBoolean()) return;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("timed out waiting for " + what);
  }

  /** Lets the main looper's clock run on (debounced searches, posted updates). */
  protected void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  protected JsonObject order(int id) {
    return backend.find("orders", "id", id);
  }

  /** Text of the app's latest toast (KwToast puts it in its own view). */
  protected static String toastText() {
    android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
    if (t == null) return null;
    View tv = t.getView() == null ? null : t.getView().findViewById(com.renbera.sz.baselibs.R.id.tv_prompt);
    return tv != null ? text(tv) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
  }

  protected static String text(View v) {
    return ((TextView) v).getText().toString();
  }

  /** The rows of a list that hold the given view id, once laid out. */
  protected static List<View> rows(RecyclerView list, int id) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1200, 4000);
    List<View> out = new ArrayList<>();
    for (int k = 0; k < list.getChildCount(); k++) {
      if (list.getChildAt(k).findViewById(id) != null) out.add(list.getChildAt(k));
    }
    return out;
  }
}
