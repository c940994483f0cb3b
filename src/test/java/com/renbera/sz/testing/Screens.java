package com.renbera.sz.testing;

import static android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
import static android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Robolectric starts no activity by launch mode: the supports ask here before they build a started screen. */
public final class Screens {
  private Screens() {}

  /**
   * The open screen that Android hands the intent to, by the launch mode the manifest gives its class (singleTask: the
   * open one, the screens above it finished; singleTop: the top one), after its onNewIntent; null for a new screen.
   */
  public static Activity deliver(List<? extends ActivityController<?>> open, Intent intent) {
    int mode;
    try {
      mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    if (mode != LAUNCH_SINGLE_TASK && mode != LAUNCH_SINGLE_TOP) return null;
    for (int k = open.size() - 1; k >= 0; k--) {
      Activity a = open.get(k).get();
      if (a.isFinishing() || a.isDestroyed()) continue;
      if (a.getClass().getName().equals(intent.getComponent().getClassName())) {
        for (int above = k + 1; above < open.size(); above++) open.get(above).get().finish();
        open.get(k).newIntent(intent);
        return a;
      }
      if (mode == LAUNCH_SINGLE_TOP) return null;
    }
    return null;
  }
}
