/*
 * Connects native handlers and page JavaScript over a WebView by injecting a bridge script each
 * time a page finishes loading, then exchanging JSON messages through a JavaScript interface.
 * Native calls go through callHandler, which builds a message and hands it to dispatch; dispatch
 * holds messages in mQueue from page start until page finish, and otherwise evaluates them
 * straight into the page. Page messages arrive on notice and are posted to the main thread. There
 * receive either answers a pending native callback by its responseId or runs a registered handler,
 * whose reply travels back through dispatch. BridgeClient wraps any client the app sets, so page
 * start and finish always reset and flush the bridge.
 */
package com.renbera.sz.baselibs.webview_nativejsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way bridge between native handlers and the page's JavaScript.
 * <p>
 * Native side: {@link #registerHandler} makes a handler callable from the page;
 * {@link #callHandler} calls a handler the page registered, optionally with a callback for its
 * answer.
 * <p>
 * Page side: when a page has loaded, the bridge script defines {@code window.WebViewJavascriptBridge}
 * with {@code registerHandler(name, function(data, responseCallback))} and
 * {@code callHandler(name, data, function(responseData))}, then calls the functions the page put in
 * {@code window.WVJBCallbacks} with the bridge and fires a {@code WebViewJavascriptBridgeReady}
 * event on the document. Calls made before that are queued and sent once the bridge is there.
 * <p>
 * Data crosses as text: strings as they are, other values as their JSON (native objects as their
 * toString()). Handlers and callbacks run on the main thread.
 */
public class WVJBWebView extends WebView {

    private static final String TAG = "WVJBWebView";
    /**
     * The bridge script builds its send function from this same constant, so the page reaches
     * BridgeInterface.notice as window.WVJBInterface.notice.
     */
    private static final String INTERFACE_NAME = "WVJBInterface";

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    /**
     * The handler receives the page's data as text or null, whatever T it declares. Calling the
     * callback when the page sent no callbackId does nothing.
     */
    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * The early return keeps the first bridge, with its handlers and pending callbacks, if the
     * script runs twice on one page. Calls carry handlerName, data and callbackId; answers carry
     * responseId and responseData. Page ids begin with "js_" and native ids with "native_", so the
     * two sides' ids never collide.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){window." + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){"
            + "if(typeof data==='function'){callback=data;data=null;}"
            + "var m={handlerName:name,data:data};"
            + "if(callback){var id='js_'+(++uid)+'_'+new Date().getTime();callbacks[id]=callback;m.callbackId=id;}"
            + "send(m);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var respond=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=handlers[m.handlerName];"
            + "if(h){h(m.data,respond);}else{console.log('WebViewJavascriptBridge: no handler '+m.handlerName);}}"
            + "};"
            + "var pending=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(pending){for(var i=0;i<pending.length;i++){pending[i](window.WebViewJavascriptBridge);}}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    /**
     * Keyed by handler name; registering the same name again replaces the earlier handler.
     */
    private final Map<String, WVJBHandler<Object, Object>> mHandlers = new HashMap<>();
    /**
     * Callbacks for native calls still awaiting an answer, keyed by callbackId. An entry is
     * removed when its answer arrives, and all are dropped when a new page starts.
     */
    private final Map<String, WVJBResponseCallback<Object>> mCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while the current page has no bridge, holding the messages to send once onPageReady
     * runs; null means dispatch evaluates at once. It starts non-null, so calls made before the
     * first page finishes loading wait.
     */
    private List<JSONObject> mQueue = new ArrayList<>();
    /**
     * Only incremented on the main thread, because callHandler reposts itself there first.
     */
    private long mUniqueId;
    private ScrollInterface mScrollInterface;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
        // Calls super directly so the overridden setWebViewClient does not wrap this BridgeClient
        // in another one. With a null client, every event falls back to default WebViewClient
        // behaviour.
        super.setWebViewClient(new BridgeClient(null));
    }

    /** The client still hears everything; the bridge only adds its script when a page finishes. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Replaces the previous BridgeClient, so only the latest client hears events; passing null
        // restores the default behaviour.
        super.setWebViewClient(new BridgeClient(client));
    }

    public void setOnCustomScrollChangeListener(ScrollInterface scrollInterface) {
        mScrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    // ---- native API ----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        // The double cast erases the generic types. At call time the handler gets whatever asText
        // produced, which is a String or null.
        mHandlers.put(handlerName, (WVJBHandler<Object, Object>) (WVJBHandler<?, ?>) handler);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> responseCallback) {
        // Reposting keeps mCallbacks, mUniqueId and mQueue on the main thread; off that thread the
        // call returns before the message is even built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(() -> callHandler(handlerName, data, responseCallback));
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                // A non-string value is sent as String.valueOf, so a JSONObject {"a":1} reaches
                // the page as the string '{"a":1}', not as an object.
                message.put("data", data instanceof String ? data : String.valueOf(data));
            }
            if (responseCallback != null) {
                // For example, "native_3_" followed by the current time in milliseconds; the
                // counter alone already keeps ids unique within this view.
                String callbackId = "native_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mCallbacks.put(callbackId, (WVJBResponseCallback<Object>) (WVJBResponseCallback<?>) responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + handlerName, e);
            return;
        }
        dispatch(message);
    }

    // ---- plumbing ------------------------------------------------------------------------------

    private void dispatch(JSONObject message) {
        // A queued message stays a JSONObject and is only serialized when it is flushed.
        if (mQueue != null) {
            mQueue.add(message);
            return;
        }
        // The JSON text is pasted directly into the script as an object literal for the page's
        // _handleMessageFromNative.
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message.toString() + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private void onPageReady() {
        // The bridge script is sent before the queued messages, so the queued calls come after the
        // definition of WebViewJavascriptBridge.
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> queued = mQueue;
        // mQueue is set to null before the loop, so dispatch evaluates each queued message instead
        // of adding it back to the queue.
        mQueue = null;
        if (queued != null) {
            for (JSONObject message : queued) {
                dispatch(message);
            }
        }
    }

    private void onPageStarting() {
        // the new page has no bridge yet: hold native calls until it has
        if (mQueue == null) {
            mQueue = new ArrayList<>();
            // calls already sent to the old page can no longer be answered
            mCallbacks.clear();
        }
    }

    /** A message from the page: a call of a native handler, or the answer to a native call. */
    private void receive(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "bad message " + json, e);
            return;
        }
        // The null fallback makes a message without responseId count as a call from the page
        // rather than an answer.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback<Object> callback = mCallbacks.remove(responseId);
            // An answer whose callback is gone, because it was already answered or cleared on a
            // new page, is dropped.
            if (callback != null) {
                callback.onResult(asText(message.opt("responseData")));
            }
            return;
        }
        String handlerName = message.optString("handlerName", null);
        WVJBHandler<Object, Object> handler = handlerName == null ? null : mHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // The reply goes out through dispatch, so it is queued if a new page has started since the
        // call arrived.
        handler.handler(asText(message.opt("data")), responseData -> {
            // The page passed no callback, so there is nowhere to send the reply.
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                if (responseData != null) {
                    response.put("responseData", responseData instanceof String ? responseData : String.valueOf(responseData));
                }
            } catch (JSONException e) {
                Log.e(TAG, "response " + callbackId, e);
                return;
            }
            dispatch(response);
        });
    }

    /**
     * JSON null becomes null, objects and arrays become their JSON text, and other values become
     * their string, for example 42 becomes "42" and true becomes "true".
     */
    private static Object asText(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        return String.valueOf(value);
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String json) {
            // notice is called on a WebView thread. Posting keeps all bridge state on the main
            // thread and makes handlers run there.
            mMainHandler.post(() -> receive(json));
        }
    }

    /** Passes every event on to the client set by the app, and sets the bridge up on each page. */
    private class BridgeClient extends WebViewClient {

        /**
         * Null means every event gets WebViewClient's default behaviour.
         */
        private final WebViewClient mClient;

        BridgeClient(WebViewClient client) {
            mClient = client;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bridge starts queueing before the app's client hears of the new page, so calls
            // the client makes in its onPageStarted wait for the bridge.
            onPageStarting();
            if (mClient != null) {
                mClient.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bridge is injected and the queue flushed before the app's client hears of the
            // finish, so calls the client makes in onPageFinished go straight to the page.
            onPageReady();
            if (mClient != null) {
                mClient.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The answer of whichever client handles the event is returned unchanged.
            return mClient != null ? mClient.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mClient != null ? mClient.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mClient != null) {
                mClient.onLoadResource(view, url);
            } else {
                super.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (mClient != null) {
                mClient.onPageCommitVisible(view, url);
            } else {
                super.onPageCommitVisible(view, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mClient != null) {
                mClient.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (mClient != null) {
                mClient.onReceivedError(view, request, error);
            } else {
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (mClient != null) {
                mClient.onReceivedHttpError(view, request, response);
            } else {
                super.onReceivedHttpError(view, request, response);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mClient != null) {
                mClient.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return mClient != null ? mClient.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mClient != null ? mClient.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (mClient != null) {
                mClient.doUpdateVisitedHistory(view, url, isReload);
            } else {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }
}
