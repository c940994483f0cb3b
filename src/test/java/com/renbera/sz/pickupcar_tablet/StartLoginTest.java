/*
 * Checks the login screen's rules on the screen and on the server. Each test launches afresh,
 * fills the fields by id and clicks the button, then reads the resulting activity, toast or
 * recorded backend path.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.renbera.sz.module_login.activity.LoginActivity;
import com.renbera.sz.module_login.gesture.SetGestureActivity;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher start through the privacy terms to the login screen, and the login. */
public class StartLoginTest extends ShellTestSupport {

  @Test
  public void startLogsInAndOpensHome() {
    Activity login = launch();
    assertTrue(login instanceof LoginActivity);
    assertTrue(texts(login).contains("智修云"));
    type(login, R.id.login_user, "zhangsan");
    type(login, R.id.login_pwd, "123456");
    login.findViewById(R.id.btnLogin).performClick();
    Activity setGesture = next();
    assertTrue("first login sets a gesture", setGesture instanceof SetGestureActivity);
    // jumpStep skips gesture setup, so the test goes straight to home.
    setGesture.findViewById(R.id.jumpStep).performClick();
    Activity home = next();
    assertTrue(home instanceof MainActivity);
    awaitText(home, "接车员");
    assertTrue(texts(home).contains("扫一扫"));
  }

  @Test
  public void emptyPasswordIsRefusedByTheScreen() {
    Activity login = launch();
    type(login, R.id.login_user, "zhangsan");
    login.findViewById(R.id.btnLogin).performClick();
    assertEquals("密码不能为空", toast());
    // The empty password is refused before any login request reaches the backend.
    assertFalse(backend.calls().contains("/service/v1/StoreUser/login"));
  }

  @Test
  public void wrongPasswordShowsTheStandInsMessage() {
    Activity login = launch();
    type(login, R.id.login_user, "zhangsan");
    type(login, R.id.login_pwd, "000000");
    login.findViewById(R.id.btnLogin).performClick();
    // The reply comes back later, so the test waits for the toast; the login screen must then
    // still be open.
    await("the login reply", () -> "用户名或密码错误".equals(toast()));
    assertTrue(login instanceof LoginActivity && !login.isFinishing());
  }

  @Test
  public void afterThreeFailedLoginsTheSliderMustBeSlid() {
    Activity login = launch();
    type(login, R.id.login_user, "zhangsan");
    type(login, R.id.login_pwd, "000000");
    for (int i = 1; i <= 3; i++) {
      // Each round waits for one more toast than before, because all three failures show the same
      // text.
      int shown = ShadowToast.shownToastCount();
      login.findViewById(R.id.btnLogin).performClick();
      await("failed login " + i, () -> ShadowToast.shownToastCount() > shown);
    }
    assertEquals(View.VISIBLE, login.findViewById(R.id.seekBar).getVisibility());
    type(login, R.id.login_pwd, "123456");
    login.findViewById(R.id.btnLogin).performClick();
    // Read right after the click without waiting, so this refusal comes from the screen itself,
    // even with the right password.
    assertEquals("请先滑动验证条！", toast());
  }
}
