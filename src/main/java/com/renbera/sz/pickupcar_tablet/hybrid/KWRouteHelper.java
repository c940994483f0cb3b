/*
 * Builds login-redirect URLs for the hybrid web views: each method returns baseUrl plus
 * "/user/AppLoginDo" carrying the user's storage, role, user and store ids, a Reurl parameter
 * naming the page to open after login, and a sing value. The four methods differ only in the Reurl
 * target; sing is computed the same way in each, as an MD5 of the four ids followed by the key,
 * and a null UserInfo yields null instead of a URL.
 */
package com.renbera.sz.pickupcar_tablet.hybrid;

import com.renbera.sz.baselibs.utils.DeviceInfoUtil;
import com.renbera.sz.pickupcar_tablet.bean.CheckCar;
import com.renbera.sz.pickupcar_tablet.bean.UserInfo;

import java.net.URLEncoder;

public class KWRouteHelper {

    public static String generateRootUrl(String baseUrl, UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        String key = "YOUR_SIGN_KEY";
        // The ids are concatenated with no separator before hashing, e.g. StorageId 12, RoleId 4,
        // UserId 7, StoreId 30 give "124730" followed by the key; a null id is rendered as "null"
        // by String.format.
        String sing = DeviceInfoUtil.getMD5(String.format("%s%s%s%s%s",
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(), key), false);
        // Reurl is percent-encoded so its slashes and any ? or & stay inside one query value
        // instead of splitting the outer query string.
        String reurl = URLEncoder.encode(baseUrl + "/home/Index");
        return String.format("%s/user/AppLoginDo?StorageId=%s&roleid=%s&Userid=%s&Storeid=%s&Reurl=%s&sing=%s",
                baseUrl,
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(),
                reurl, sing);
    }

    /**
     * Also returns null when the CheckCar is missing, since its report, role and app-record ids
     * form the target query.
     */
    public static String generateReportUrl(String baseUrl, UserInfo userInfo, CheckCar info) {
        if (userInfo == null || info == null) {
            return null;
        }
        String key = "YOUR_SIGN_KEY";
        String sing = DeviceInfoUtil.getMD5(String.format("%s%s%s%s%s",
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(), key), false);
        // The inner & separators become %26 here, so reportid, roleid and apprecordid reach the
        // server as part of Reurl, not as AppLoginDo parameters; the outer roleid comes from
        // UserInfo instead.
        String reurl = URLEncoder.encode(baseUrl + "/CarCheck/MaintainReport?reportid=" + info.getReportId() +
                "&roleid=" + info.getRoleId() + "&apprecordid=" + info.getAppRecordId());
        return String.format("%s/user/AppLoginDo?StorageId=%s&roleid=%s&Userid=%s&Storeid=%s&Reurl=%s&sing=%s",
                baseUrl,
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(),
                reurl, sing);
    }

    public static String generateCommonUrl(String baseUrl, UserInfo userInfo, String url) {
        if (userInfo == null) {
            return null;
        }
        String key = "YOUR_SIGN_KEY";
        String sing = DeviceInfoUtil.getMD5(String.format("%s%s%s%s%s",
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(), key), false);
        // url is appended to baseUrl with no separator, so it should start with a slash, e.g.
        // "/home/Index".
        String reurl = URLEncoder.encode(baseUrl + url);
        return String.format("%s/user/AppLoginDo?StorageId=%s&roleid=%s&Userid=%s&Storeid=%s&Reurl=%s&sing=%s",
                baseUrl,
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(),
                reurl, sing);
    }

    public static String generateMyProfit(String baseUrl, UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        String key = "YOUR_SIGN_KEY";
        String sing = DeviceInfoUtil.getMD5(String.format("%s%s%s%s%s",
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(), key), false);
        String reurl = URLEncoder.encode(baseUrl + "/report/BonusDetail?type=2&businesstype=1&employtype=2&roleid=4");
        return String.format("%s/user/AppLoginDo?StorageId=%s&roleid=%s&Userid=%s&Storeid=%s&Reurl=%s&sing=%s",
                baseUrl,
                userInfo.getStorageId(),
                userInfo.getRoleId(),
                userInfo.getUserId(),
                userInfo.getStoreId(),
                reurl, sing);
    }
}
