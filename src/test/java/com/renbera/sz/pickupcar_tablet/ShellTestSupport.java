package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import backend.Backend;
import com.jakehan.jakecustomgesture.view.GestureLockView;
import com.renbera.sz.baselibs.utils.Constant;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.activity.SplashActivity;
import com.renbera.sz.testing.Router;
import com.renbera.sz.testing.Screens;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in and points the app at it, then runs the app as a user does: launcher start of
 * SplashActivity, each screen the app starts built from the intent it started, taps, typing and gestures on the
 * views, waiting for the stand-in's replies on the main looper. The device grants the runtime permissions, the
 * overlay and the notifications the splash asks for, and has its storage mounted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xhdpi")
public abstract class ShellTestSupport {
  protected Backend backend;
  private final List<ActivityController<?>> screens = new ArrayList<>();

  @Before
  public void startBackend() throws Exception {
    backend = Backend.start();
    System.setProperty("kw.server", backend.url());
    Router.reset();
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    ShadowSettings.setCanDrawOverlays(true);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // One storage for the whole run, as a device has: the app keeps the path it read at its first start.
    Path storage = Files.createDirectories(Paths.get(Constant.INSTANCE.getROOT_PATH()));
    ShadowEnvironment.setExternalStorageDirectory(storage);
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    shadowOf(notifications).setNotificationsEnabled(true);
    shadowOf(notifications).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
  }

  @After
  public void stopBackend() {
    // Destroyed, so they leave EventBus and hear no later test's events.
    for (ActivityController<?> c : screens) {
      try {
        c.pause().stop().destroy();
      } catch (RuntimeException alreadyGone) {
        // finished by the app
      }
    }
    System.clearProperty("kw.server");
    backend.stop();
  }

  protected Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The launcher's start: SplashActivity, the privacy terms accepted when asked; returns the screen it opens. */
  protected Activity launch() {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app(), SplashActivity.class);
    build(launcher);
    Dialog privacy = ShadowDialog.getLatestDialog();
    if (privacy != null && privacy.isShowing() && privacy.findViewById(R.id.privacyContent) != null) {
      privacy.findViewById(R.id.yes).performClick();
    }
    return next();
  }

  /** Start, then login as the seeded 张三 and skip the gesture: the home screen. */
  protected MainActivity home() {
    Activity login = launch();
    type(login, R.id.login_user, "zhangsan");
    type(login, R.id.login_pwd, "123456");
    login.findViewById(R.id.btnLogin).performClick();
    Activity setGesture = next();
    setGesture.findViewById(R.id.jumpStep).performClick();
    return next();
  }

  /** Builds (create to resume) the screen of the next activity the app starts. */
  @SuppressWarnings("unchecked")
  protected <T extends Activity> T next() {
    return (T) build(started());
  }

  /** The next activity intent the app starts (waits for it). */
  protected Intent started() {
    Intent[] found = new Intent[1];
    await("an activity to start", () -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
    return found[0];
  }

  protected Activity build(Intent intent) {
    Activity open = Screens.deliver(screens, intent);
    if (open != null) {
      layout(open);
      return open;
    }
    try {
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
      screens.add(c);
      Activity a = c.setup().get();
      layout(a);
      return a;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper until cond holds (the stand-in's replies arrive on it). */
  protected void await(String what, BooleanSupplier cond) {
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end) {
      // The looper's clock runs on with real time, so the app's delayed posts come due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (cond.getAsBoolean()) return;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("timed out waiting for " + what);
  }

  /** Waits until the screen shows text. */
  protected void awaitText(Activity a, String text) {
    await("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> texts(a).contains(text));
  }

  protected void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  protected void click(Activity a, int id) {
    a.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Measures and lays out the screen (lists make their rows). */
  protected static void layout(Activity a) {
    View decor = a.getWindow().getDecorView();
    int w = a.getResources().getDisplayMetrics().widthPixels;
    int h = a.getResources().getDisplayMetrics().heightPixels;
    decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, w, h);
  }

  /** The texts the screen shows (visible text views, laid out first). */
  protected static List<String> texts(Activity a) {
    layout(a);
    List<String> out = new ArrayList<>();
    collect(a.getWindow().getDecorView(), out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  /** The first visible view under root showing text. */
  protected static View viewWithText(View root, String text) {
    if (root.getVisibility() != View.VISIBLE) return null;
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Taps the row (or button) showing text: the nearest clickable view holding it. */
  protected void tapText(Activity a, String text) {
    layout(a);
    View v = viewWithText(a.getWindow().getDecorView(), text);
    if (v == null) fail("no \"" + text + "\" on " + a.getClass().getSimpleName() + ": " + texts(a));
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    v.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Draws a gesture through the dots (0-8, row by row) of the lock view. */
  protected void draw(Activity a, int... dots) {
    GestureLockView lock = a.findViewById(R.id.gestureLock);
    layout(a);
    float side = Math.min(lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight(),
        lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom()) / 3f;
    long t = SystemClock.uptimeMillis();
    for (int k = 0; k < dots.length; k++) {
      float x = lock.getPaddingLeft() + (lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight() - 3 * side) / 2 + side * (dots[k] % 3 + 0.5f);
      float y = lock.getPaddingTop() + (lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom() - 3 * side) / 2 + side * (dots[k] / 3 + 0.5f);
      lock.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
      if (k == dots.length - 1) lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Text of the app's latest toast (KwToast shows it in its own view). */
  protected static String toast() {
    Toast t = ShadowToast.getLatestToast();
    if (t == null) return null;
    View tv = t.getView() == null ? null : t.getView().findViewById(com.renbera.sz.baselibs.R.id.tv_prompt);
    return tv != null ? ((TextView) tv).getText().toString() : ShadowToast.getTextOfLatestToast();
  }
}
