package com.renbera.sz.testing;

import com.alibaba.android.arouter.launcher.ARouter;
import org.robolectric.RuntimeEnvironment;

/** ARouter's statics outlive one test's Application (Robolectric reuses the class loader). */
public final class Router {
  private Router() {}

  /** Re-initialises ARouter on this test's Application (call in @Before). */
  public static void reset() {
    ARouter.openDebug();
    ARouter.getInstance().destroy();
    ARouter.init(RuntimeEnvironment.getApplication());
  }
}
