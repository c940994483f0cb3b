/*
 * Walks the me tab's screens on top of the backend: meTab logs in and waits for the store name,
 * then each test taps through to a screen and checks what it shows or what the backend stored.
 * Password changes are checked against the users table and the toast, the avatar photo goes
 * through the camera intent and upload, and logout must clear the token both locally and in the
 * backend. One test calls the upload API directly through Retrofit without any screen.
 */
package com.renbera.sz.pickupcar_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import com.renbera.sz.baselibs.utils.CameraTool;
import java.io.FileOutputStream;
import com.renbera.sz.module_login.activity.LoginActivity;
import com.renbera.sz.pickupcar_tablet.activity.AboutActivity;
import com.renbera.sz.pickupcar_tablet.activity.ChangePwdActivity;
import com.renbera.sz.pickupcar_tablet.activity.MainActivity;
import com.renbera.sz.pickupcar_tablet.activity.SettingActivity;
import com.renbera.sz.pickupcar_tablet.activity.UserInfoActivity;
import com.renbera.sz.pickupcar_tablet.bean.FileUpResultDto;
import com.renbera.sz.pickupcar_tablet.bean.HttpResult;
import com.renbera.sz.pickupcar_tablet.http.AppRetrofit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;

/** The me tab's settings, password change, user info, about, logout. */
public class SettingsTest extends ShellTestSupport {

  /**
   * The store name showing means the me tab's reply has arrived.
   */
  private MainActivity meTab() {
    MainActivity home = home();
    click(home, R.id.bottom_me);
    awaitText(home, "仁博拉汽修旗舰店");
    return home;
  }

  @Test
  public void changePasswordIsStoredByTheStandIn() {
    MainActivity home = meTab();
    tapText(home, "安全设置");
    SettingActivity settings = next();
    click(settings, R.id.layoutChangePwd);
    ChangePwdActivity change = next();
    // 123456 is the seeded password used at login.
    type(change, R.id.oldPwd, "123456");
    type(change, R.id.newPwd, "abc789");
    type(change, R.id.confirmNewPwd, "abc789");
    // The mainMenu view submits the change.
    click(change, R.id.mainMenu);
    await("the change", change::isFinishing);
    // The toast is read after the screen finishes, since it outlives the screen.
    assertEquals("密码修改成功", toast());
    assertEquals("abc789", backend.find("users", "userId", 1).get("password").getAsString());
  }

  @Test
  public void wrongOldPasswordKeepsTheScreen() {
    MainActivity home = meTab();
    tapText(home, "安全设置");
    SettingActivity settings = next();
    click(settings, R.id.layoutChangePwd);
    ChangePwdActivity change = next();
    type(change, R.id.oldPwd, "111111");
    type(change, R.id.newPwd, "abc789");
    type(change, R.id.confirmNewPwd, "abc789");
    click(change, R.id.mainMenu);
    // The refusal arrives only as a toast, and the screen stays open.
    await("the refusal", () -> "原密码错误".equals(toast()));
    // The stored password is unchanged.
    assertEquals("123456", backend.find("users", "userId", 1).get("password").getAsString());
  }

  @Test
  public void userInfoAndAbout() {
    MainActivity home = meTab();
    click(home, R.id.userInfoLayout);
    UserInfoActivity info = next();
    // The phone number and the user name are both shown.
    assertTrue(texts(info).contains("13800000001"));
    assertTrue(texts(info).contains("zhangsan"));

    // The home screen's views still take the click while the info screen is open.
    click(home, R.id.aboutLayout);
    AboutActivity about = next();
    assertTrue(texts(about).contains("版本号：1.0.0"));
    click(about, R.id.about_privacy_policy);
    Intent web = started();
    // The privacy page is opened through a web screen whose title comes from the "title" extra.
    assertEquals("隐私政策", web.getStringExtra("title"));
    Activity page = build(web);
    assertTrue(texts(page).contains("隐私政策"));
  }

  @Test
  public void avatarPhotoIsUploadedAndKept() throws Exception {
    MainActivity home = meTab();
    click(home, R.id.userInfoLayout);
    UserInfoActivity info = next();
    click(info, R.id.avatarLayout);
    // The avatar tap starts a camera capture intent.
    Intent camera = started();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // The camera app writes its photo to the file the screen named.
    try (FileOutputStream out = new FileOutputStream(CameraTool.Companion.getPicFile())) {
      // Writes a 64 by 64 PNG into the file the screen named, as the camera app would.
      Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The result comes with no data intent, so the screen must read the photo from the file it
    // named.
    shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
    await("the upload", () -> "上传成功".equals(toast()));
    // The path from the upload reply is kept under HEAD_IMG.
    assertEquals("/upload/1.png", app().getSharedPreferences("kw_preference", 0).getString("HEAD_IMG", ""));
  }

  @Test
  public void appApiUploadSendsTheFile() {
    // The part is named "file" and holds three bytes.
    MultipartBody.Part part = MultipartBody.Part.createFormData("file", "summary.png",
        RequestBody.create(MediaType.parse("multipart/form-data"), new byte[] {1, 2, 3}));
    // blockingFirst waits for the first emission, so no looper polling is needed.
    HttpResult<FileUpResultDto> reply = AppRetrofit.INSTANCE.getService().uploadFile(part).blockingFirst();
    // The code and the picture path are what the backend answers for an upload.
    assertEquals(100301, reply.getCode());
    assertEquals("/upload/1.png", reply.getBiz().getPicUrl());
  }

  @Test
  public void logoutFromTheMeTabEndsTheSession() {
    MainActivity home = meTab();
    click(home, R.id.logOut);
    Activity login = next();
    assertTrue(login instanceof LoginActivity);
    // With "x" as the default, a removed key would fail too, so the token must be stored as an
    // empty string.
    assertEquals("", app().getSharedPreferences("kw_preference", 0).getString("TOKEN", "x"));
    // The backend's token is cleared as well, so the logout reached the server.
    assertEquals("", backend.find("users", "userId", 1).get("token").getAsString());
  }
}
