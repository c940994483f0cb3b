/*
 * Runs the login and gesture screens from a fresh launch. Logging in leads through drawing a
 * gesture twice, and a later launch then asks for that gesture. It also checks that a tapped push
 * opens its order when no app process is running. Finally, it checks that the security-settings
 * switch turns the gesture off only after a correct verify, and still responds after the user
 * backs out of the set screen.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import com.renbera.sz.module_login.gesture.GestureActivity;
import com.renbera.sz.module_login.gesture.SetGestureActivity;
import com.renbera.sz.module_login.gesture.VerifyGestureActivity;
import com.renbera.sz.module_order.synthesize.activity.OrderTimeActivity;
import com.renbera.sz.pickupcar_tablet.activity.GestureSettingActivity;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.activity.SettingActivity;
import com.renbera.sz.pickupcar_tablet.jpush.JPushRegisterReceiver;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Set a gesture at the first login, unlock with it at the next start, turn it off after verifying. */
public class GestureTest extends ShellTestSupport {

  /**
   * Logs in as zhangsan, draws points 0,1,2,5,8 and then repeats them to confirm, ending on the
   * home screen.
   */
  private MainActivity loginSettingGesture() {
    Activity login = launch();
    type(login, R.id.login_user, "zhangsan");
    type(login, R.id.login_pwd, "123456");
    login.findViewById(R.id.btnLogin).performClick();
    Activity set = next();
    draw(set, 0, 1, 2, 5, 8);
    draw(set, 0, 1, 2, 5, 8);
    return next();
  }

  @Test
  public void setGestureThenUnlockAtTheNextStart() {
    loginSettingGesture();
    // The backend stores the pattern as its point indexes in drawing order.
    assertEquals("01258", backend.find("users", "userId", 1).get("gesture").getAsString());

    // With a gesture saved, the next launch opens the gesture unlock screen.
    Activity gesture = launch();
    assertTrue(gesture instanceof GestureActivity);
    draw(gesture, 0, 3, 6);
    // One wrong pattern shows the mismatch message with 4 attempts left.
    await("the mismatch", () -> texts(gesture).contains("手势不匹配，还有4次机会"));
    draw(gesture, 0, 1, 2, 5, 8);
    assertTrue(next() instanceof MainActivity);
  }

  @Test
  public void pushTappedWhileTheAppIsNotRunningOpensItsOrderWithoutTheGesture() {
    loginSettingGesture();
    // An empty process list makes the app look not running to the receiver.
    shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
    new JPushRegisterReceiver().onReceive(app(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
        .putExtra("cn.jpush.android.EXTRA", "{\"typeId\":7,\"orderId\":2,\"messageId\":2}"));
    // Builds the first screen the receiver starts. The screen it starts next is the order screen
    // itself, carrying orderId 2 from the push's JSON extra.
    build(started());
    Intent order = started();
    assertEquals(OrderTimeActivity.class.getName(), order.getComponent().getClassName());
    assertEquals(2, order.getIntExtra("orderId", 0));
  }

  /** The security settings, opened from the Me tab. */
  private SettingActivity settings(MainActivity home) {
    click(home, R.id.bottom_me);
    tapText(home, "安全设置");
    return next();
  }

  @Test
  public void gestureIsTurnedOffOnlyAfterVerifying() {
    SettingActivity settings = settings(loginSettingGesture());
    // The settings show the gesture as enabled (已启用) after the login set one.
    assertTrue(texts(settings).contains("已启用"));
    click(settings, R.id.layoutGesturePwd);
    GestureSettingActivity gestureSettings = next();
    // On an enabled gesture, the switch first starts the verify screen.
    click(gestureSettings, R.id.useGesture);
    Intent verifyIntent = started();
    VerifyGestureActivity verify = (VerifyGestureActivity) build(verifyIntent);
    draw(verify, 0, 1, 2, 5, 8);
    await("the verification", verify::isFinishing);
    Intent result = shadowOf(verify).getResultIntent();
    assertTrue(result.getBooleanExtra("verifyStatus", false));
    // The result is delivered by hand. getBoolean defaults to true below, so the check passes only
    // if the flag was written false.
    shadowOf(gestureSettings).receiveResult(verifyIntent, Activity.RESULT_OK, result);
    assertFalse(app().getSharedPreferences("kw_preference", Context.MODE_PRIVATE).getBoolean("IF_SET_GESTURE", true));
  }

  @Test
  public void switchLeftOnWithoutSettingAGestureStillWorks() {
    // home() reaches the settings without a gesture ever being set.
    SettingActivity settings = settings(home());
    click(settings, R.id.layoutGesturePwd);
    // Built here so the screen can be stopped and restarted as Android does around the set-gesture screen.
    ActivityController<GestureSettingActivity> c = Robolectric.buildActivity(GestureSettingActivity.class, started()).setup();
    try {
      GestureSettingActivity gestureSettings = c.get();
      click(gestureSettings, R.id.useGesture);
      assertEquals(SetGestureActivity.class.getName(), started().getComponent().getClassName());
      // The user backs out of the set-gesture screen without drawing.
      c.pause().stop().restart().resume();
      // The second tap must start the set screen again after the restart.
      click(gestureSettings, R.id.useGesture);
      assertEquals(SetGestureActivity.class.getName(), started().getComponent().getClassName());
    } finally {
      // Tears the screen down even when an assertion fails.
      c.pause().stop().destroy();
    }
  }
}
