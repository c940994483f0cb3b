/*
 * Reports whether a background service is among the running services that ActivityManager returns.
 * It matches by substring of the class name and logs each candidate name it checks.
 */
package com.renbera.sz.baselibs.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * <pre>
 *     desc   : 主要给接口服务提供工具类，如判断服务是否启用
 * </pre>
 */
public class CheckServiceUtil {
    /**
     * 判断后台服务是否运行
     * @param context
     * @param OnlineService
     *            判断的服务的包名+service类名
     * @return true 运行中 ，false 未运行
     */
    public static boolean isServiceRunning(Context context, String OnlineService) {
        ActivityManager m = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 需要特别注意 getRunningServices()参数为想要获取正在运行的服务数量，为int型
        List<ActivityManager.RunningServiceInfo> runningServices = m
                .getRunningServices(30);
        if (runningServices.size() <= 0) {
            return false;
        }
        Log.e("OnlineService：",OnlineService);
        for (int i = 0; i < runningServices.size(); i++) {

            Log.e("serviceName："  ,runningServices.get(i).service.getClassName());

            // This is a substring match: passing "OnlineService" also matches
            // "com.app.OnlineServiceHelper", so a short name can give true for a different
            // service.
            if (runningServices.get(i).service.getClassName().contains(
                    OnlineService)) {
                return true;
            }
        }
        return false;
    }
}
