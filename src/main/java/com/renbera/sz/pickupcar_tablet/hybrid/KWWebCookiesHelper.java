/*
 * Wraps the Tencent web SDK's cookie sync: syncCookies pushes cookies once, startSync starts
 * syncing and flushes cookies to storage, and stopSync halts syncing.
 */
package com.renbera.sz.pickupcar_tablet.hybrid;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class KWWebCookiesHelper {

    /**
     * 同步Cookies
     */
    public static void syncCookies(Context context) {
        Log.d("KWWebCookiesHelper", "KWWebCookiesHelper syncCookies");
        // createInstance must run before getInstance, which is why both syncCookies and startSync
        // call it first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < 21) {
            cookieManager.setAcceptCookie(true);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 开始同步Cookies
     */
    public static void startSync(Context context) {
        Log.d("KWWebCookiesHelper", "KWWebCookiesHelper startSync");
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().flush();
    }

    /**
     * 停止同步
     */
    public static void stopSync() {
        Log.d("KWWebCookiesHelper", "KWWebCookiesHelper stopSync");
        // Relies on an earlier syncCookies or startSync having created the sync manager.
        CookieSyncManager.getInstance().stopSync();
    }
}
