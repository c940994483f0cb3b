/*
 * Routes JSON messages that web pages send through the bridge's "callNativeFromHtml" handler to
 * native screen methods. Each registration parses the string payload with Gson into a
 * BaseJsResponse, drops messages that carry a nonzero error code, then switches on the event name
 * and forwards the raw JSON string plus the reply callback to the target. registerHandler targets
 * the MainFragment instance and registerActivityHandler the HybridActivity instance, each with its
 * own event set. Unknown events and thrown exceptions are answered with code 602, payloads that
 * parse to null with 605.
 */
package com.renbera.sz.pickupcar_tablet.hybrid;

import android.util.Log;

import com.google.gson.Gson;
import com.renbera.sz.baselibs.base.BaseJsResponse;
import com.renbera.sz.pickupcar_tablet.fragment.MainFragment;

public class KWNativeHandler {

    /**
     * The fragment instance is fetched when each message arrives, not at registration, so it must
     * exist by the time the page sends events.
     */
    public static void registerHandler(KWBridgeWebView webView) {
        webView.registerHandler("callNativeFromHtml", (data, function) -> {
            try {
                // A non-string payload throws ClassCastException here, which the catch block
                // answers with code 602.
                String value = (String) data;
                Gson gson = new Gson();
                BaseJsResponse response = gson.fromJson(value, BaseJsResponse.class);
                // Gson yields null for a null payload; replying 605 lets the page tell a malformed
                // message from an unknown event.
                if (response == null) {
                    function.onResult(new BaseJsResponse(605, "MISS EVENT", "参数格式错误", "").toString());
                    return;
                }
                // A nonzero error code is only logged and no reply is sent, so the page's callback
                // is never invoked for such messages.
                if (response.getErrorCode() != 0) {
                    Log.e("KWNativeHandler", response.getEventName() + " : " + response.getMessage());
                    return;
                }
                Log.e("KWNativeHandler", response.getEventName() + " : " + response.getMessage());
                // A missing event name makes the string switch throw NullPointerException, which
                // ends in the 602 reply from the catch block.
                switch (response.getEventName()) {
                    case "executeRouteInNative":
                        // The raw JSON string, not the parsed object, is passed on, so each target
                        // reads its own event-specific fields from it.
                        MainFragment.Companion.getRealInstance().jumpRoute(value, function);
                        break;
                    case "resultRoleidJs":
                        MainFragment.Companion.getRealInstance().h5DynamicRequestPermission(value, function);
                        break;
                    case "forward2CameraInNative":
                        MainFragment.Companion.getRealInstance().h5CallCaptureOrAlbum(value, function);
                        break;
                    case "getAppMessageNative":
                        MainFragment.Companion.getRealInstance().returnH5MessageCount(value, function);
                        break;
                    case "forward2OcrVinInNative":
                        MainFragment.Companion.getRealInstance().forward2OcrVinInNative(value, function);
                        break;
                    default:
                        function.onResult(new BaseJsResponse(602, "MISS EVENT", "switch to default", "").toString());
                }
            } catch (Exception e) {
                // The exception message becomes the reply text, so the page still gets an answer
                // when dispatch fails.
                Log.e("KWNativeHandler", e.getMessage());
                function.onResult(new BaseJsResponse(602, "", e.getMessage(), "").toString());
                e.printStackTrace();
            }
        });
    }

    /**
     * Same parsing and reply rules as registerHandler, but events go to the HybridActivity
     * instance and only exitH5InNative and forward2CameraInNative are recognised.
     */
    public static void registerActivityHandler(KWBridgeWebView webView) {
        webView.registerHandler("callNativeFromHtml", (data, function) -> {
            try {
                String value = (String) data;
                Gson gson = new Gson();
                BaseJsResponse response = gson.fromJson(value, BaseJsResponse.class);
                if (response == null) {
                    function.onResult(new BaseJsResponse(605, "MISS EVENT", "参数格式错误", "").toString());
                    return;
                }
                if (response.getErrorCode() != 0) {
                    Log.e("KWNativeHandler", response.getEventName() + " : " + response.getMessage());
                    return;
                }
                Log.e("KWNativeHandler", response.getEventName() + " : " + response.getMessage());
                switch (response.getEventName()) {
                    case "exitH5InNative":
                        HybridActivity.Companion.getInstance().exitH5(value, function);
                        break;
                    case "forward2CameraInNative":
                        HybridActivity.Companion.getInstance().h5CallCaptureOrAlbum(value, function);
                        break;
                    default:
                        function.onResult(new BaseJsResponse(602, "MISS EVENT", "switch to default", "").toString());
                }
            } catch (Exception e) {
                Log.e("KWNativeHandler", e.getMessage());
                function.onResult(new BaseJsResponse(602, "", e.getMessage(), "").toString());
                e.printStackTrace();
            }
        });
    }
}
