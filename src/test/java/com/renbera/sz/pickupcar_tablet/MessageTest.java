/*
 * Checks the message centre and push handling against the backend's "messages" table. The centre
 * is opened from home, and its taps and menu are expected to update the stored isRead flags, which
 * read() fetches straight from the backend. A push is simulated by calling
 * JPushRegisterReceiver.onReceive with an opened-notification intent; its typeId decides whether a
 * web screen starts or the home screen's web view loads the URL.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.fragment.MainFragment;
import com.renbera.sz.pickupcar_tablet.jpush.JPushRegisterReceiver;
import org.junit.Test;

/** The message centre lists and marks read; a tapped push opens the screen its typeId names. */
public class MessageTest extends ShellTestSupport {

  /**
   * Reads the flag from the backend, so the checks see what the app reported, not what it shows.
   */
  private boolean read(int id) {
    JsonObject m = backend.find("messages", "id", id);
    return m.get("isRead").getAsBoolean();
  }

  @Test
  public void messageCentreListsMarksReadAndOpensThePage() {
    MainActivity home = home();
    click(home, R.id.msgCenter);
    Activity centre = next();
    awaitText(centre, "新功能上线：电子保养报告");
    assertTrue(texts(centre).contains("系统公告"));
    tapText(centre, "新功能上线：电子保养报告");
    Intent web = started();
    // Tapping a message starts the web screen with its help page as the "url" extra.
    assertEquals("http://help.example/System/HelpContentDetailPreView/27", web.getStringExtra("url"));
    await("message 4 read", () -> read(4));
    // Only the tapped message is marked; 2 and 3 stay unread until the menu action.
    assertTrue(!read(2) && !read(3));

    click(centre, R.id.msgMenu);
    await("all read", () -> read(2) && read(3));
    // Message 5 belongs to another user, so marking all read must leave it unread.
    assertTrue("another user's message", !read(5));
  }

  @Test
  public void tappedPushOpensTheScreenItsTypeIdNames() {
    home();
    // The url is percent-encoded twice (%253A decodes to %3A, which decodes to :), and the screen
    // must get it fully decoded.
    Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
        .putExtra("cn.jpush.android.EXTRA", "{\"typeId\":1,\"messageId\":2,\"url\":\"http%253A%252F%252Fhelp.example%252Fnews\"}");
    new JPushRegisterReceiver().onReceive(app(), opened);
    Intent web = started();
    assertTrue(web.getComponent().getClassName().endsWith("WebViewActivity"));
    assertEquals("http://help.example/news", web.getStringExtra("url"));
    await("message 2 read", () -> read(2));
    // Builds the started web screen to check its title.
    Activity page = build(web);
    assertTrue(texts(page).contains("消息详情"));
  }

  @Test
  public void pushedPageShowsOnTheOpenHome() {
    home();
    // With typeId 9 the same push leads to the home screen's web view instead of a new web screen.
    Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
        .putExtra("cn.jpush.android.EXTRA", "{\"typeId\":9,\"messageId\":2,\"url\":\"http%253A%252F%252Fhelp.example%252Fnews\"}");
    new JPushRegisterReceiver().onReceive(app(), opened);
    MainActivity shown = next();
    // The home screen's fragment is looked up by its "main" tag.
    MainFragment main = (MainFragment) shown.getSupportFragmentManager().findFragmentByTag("main");
    assertEquals("http://help.example/news", shadowOf((WebView) main.getMWebView().getView()).getLastLoadedUrl());
  }
}
