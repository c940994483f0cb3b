/*
 * Runs one scripted pass over the app and records every screen it reaches. launchShowingPrivacy
 * and launch give the first activity, next() gives the one each click opens, and show lays the
 * screen out, prints its visible texts and saves its picture. The steps must run in this order,
 * since each click acts on the screen the previous step opened and the second start uses the
 * gesture set during the first. The shot counter numbers the pictures in the order they are taken,
 * so the files in target/screens sort as the walk went.
 */
package com.renbera.sz.pickupcar_tablet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: starts the backend stand-in, starts the app as the launcher does (KwApp, SplashActivity) and
 * walks through it as a user: privacy terms, login, gesture, the home screen and its tabs, settings, about, the
 * message centre, the next start's gesture unlock. Prints each screen that opens (activity and texts) and saves
 * a picture of it in target/screens/. Not a test (its name doesn't end in Test); run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShellTestSupport {
  /**
   * Incremented before each save, so the first picture of a run gets 01.
   */
  private int shot;

  @Test
  public void start() throws IOException {
    System.out.println("Backend stand-in at " + backend.url() + " (kw.server)");
    Activity login = launchShowingPrivacy();
    show(login);
    type(login, R.id.login_user, "zhangsan");
    type(login, R.id.login_pwd, "123456");
    login.findViewById(R.id.btnLogin).performClick();
    Activity setGesture = next();
    show(setGesture);
    // The same five-point pattern goes in twice before home is expected, and the second start at
    // the end is answered with it as well.
    draw(setGesture, 0, 1, 2, 5, 8);
    draw(setGesture, 0, 1, 2, 5, 8);
    MainActivity home = next();
    // Waits until the to-do count is visible so the picture of home shows it.
    await("the to-do counts", () -> home.findViewById(R.id.prePriceNum).getVisibility() == View.VISIBLE);
    show(home);

    tab(home, R.id.bottom_order, "粤B67890");
    tab(home, R.id.bottom_contact, "赵六");
    tab(home, R.id.bottom_customer, "粤B33333");
    tab(home, R.id.bottom_me, "仁博拉汽修旗舰店");

    tapText(home, "安全设置");
    Activity settings = next();
    show(settings);
    // Each row is clicked on the settings screen itself, and the page it opens is shown before the
    // next row is clicked.
    click(settings, R.id.layoutChangePwd);
    show(next());
    click(settings, R.id.layoutGesturePwd);
    show(next());
    click(home, R.id.userInfoLayout);
    show(next());
    click(home, R.id.aboutLayout);
    show(next());

    // Goes back to the first tab, then opens the message centre from it.
    click(home, R.id.bottom_main);
    click(home, R.id.msgCenter);
    Activity centre = next();
    // Waits for the message's title before taking the picture, so the list is in it.
    awaitText(centre, "新功能上线：电子保养报告");
    show(centre);
    tapText(centre, "新功能上线：电子保养报告");
    show(next());

    System.out.println("-- next start --");
    // A second launcher start in the same run, answered below with the pattern set above.
    Activity gesture = launch();
    show(gesture);
    draw(gesture, 0, 1, 2, 5, 8);
    show(next());
  }

  private Activity launchShowingPrivacy() throws IOException {
    android.content.Intent launcher = new android.content.Intent(android.content.Intent.ACTION_MAIN)
        .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setClass(app(), SplashActivity.class);
    Activity splash = build(launcher);
    show(splash);
    // The splash screen shows the privacy terms as a dialog, whose window show does not cover, so
    // it is captured and printed here; accepting it opens the next screen.
    Dialog privacy = ShadowDialog.getLatestDialog();
    save(privacy.getWindow().getDecorView(), "privacy-terms");
    System.out.println("   dialog: " + texts(privacy.getWindow().getDecorView()));
    privacy.findViewById(R.id.yes).performClick();
    return next();
  }

  private void tab(MainActivity home, int tab, String expected) throws IOException {
    click(home, tab);
    // The expected text is data the tab loads, e.g. a plate number on the orders tab, so the
    // picture waits until it is among the visible texts.
    await(expected, () -> texts(home).toString().contains(expected));
    show(home);
  }

  private void show(Activity a) throws IOException {
    layout(a);
    System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a));
    save(a.getWindow().getDecorView(), a.getClass().getSimpleName());
  }

  private static java.util.List<String> texts(View root) {
    java.util.List<String> out = new java.util.ArrayList<>();
    walk(root, out);
    return out;
  }

  private static void walk(View v, java.util.List<String> out) {
    // A view that is not VISIBLE is skipped together with all its children, so hidden panels add
    // nothing.
    if (v.getVisibility() != View.VISIBLE) return;
    // Buttons and other TextView subclasses count too; empty ones are left out.
    if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
      out.add(((android.widget.TextView) v).getText().toString());
    }
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) walk(((android.view.ViewGroup) v).getChildAt(i), out);
    }
  }

  private void save(View decor, String name) throws IOException {
    // A dialog's decor view may not be laid out yet; measuring it with at most the screen's size
    // lets it take its content's size.
    if (decor.getWidth() == 0) {
      int w = decor.getResources().getDisplayMetrics().widthPixels;
      int h = decor.getResources().getDisplayMetrics().heightPixels;
      decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
      decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }
    File dir = new File("target/screens");
    dir.mkdirs();
    // Bitmap.createBitmap rejects a zero width or height, so an empty view still gives a 1x1
    // picture.
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    // Locale.ROOT keeps the digits ASCII; the sixth picture, taken of MainActivity, is
    // 06-MainActivity.png.
    File f = new File(dir, String.format(Locale.ROOT, "%02d-%s.png", ++shot, name));
    try (FileOutputStream out = new FileOutputStream(f)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   picture: " + f.getPath());
  }
}
