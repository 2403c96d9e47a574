/*
 * A WebView that hosts the animated slide page and bridges it to native code in both directions.
 * The page calls send through the JavaScript interface named bridge, and each non-empty message
 * goes to the message handler. Native code calls callJS, which posts a
 * javascript:bridge.receive(...) URL to the UI thread. Navigation methods such as nextPage or
 * gotoPage build small named JSON commands and send them the same way, and page events coming back
 * from the handler are passed to the router listener. Main-frame load errors also go to that
 * listener, and destroy tears down the handler and, through it, any attached presenter.
 */
package com.baijiayun.ppt.anim;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.utils.LPLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PptWebView extends WebView implements PptContract.PptView, AnimRouterListener {
    private PptRouterListener routerListener;
    /**
     * Volatile because send is invoked on a background JavaScript bridge thread, while destroy
     * clears the field from another thread.
     */
    private volatile PptContract.PptMessageReceiver jsMessageHandler;
    private boolean isReady = false;

    public PptWebView(Context context, LiveRoom room) {
        super(context);
        // The handler is given this view, so the replies and page events it produces come back
        // through callJS and the page callbacks below.
        jsMessageHandler = new PptJsMessageHandler(this, room);

        init();
    }

    public void setRouterListener(PptRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        // Exposes send to page scripts as bridge.send; callJS talks back through the page's own
        // bridge.receive.
        addJavascriptInterface(this, "bridge");
        setVerticalScrollBarEnabled(false);
        getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 bytes, that is 8 MB, of application cache, stored in the app's cache
        // directory.
        getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes the WebView load page resources from the network instead of the HTTP
        // cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, an HTTPS page may load HTTP subresources.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // This setting is static, so it enables remote debugging for every WebView in the app
            // on API 19 and up.
            setWebContentsDebuggingEnabled(true);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame() && routerListener != null) {
                    routerListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, and the router listener is not told.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (routerListener != null)
                        routerListener.onPageError(errorCode, description);
                }
            }
        });
    }

    @JavascriptInterface
    public void send(final String data) {
        LPLogger.d("h5 ->" + data);
        // Reads the volatile field once, so a concurrent destroy cannot null it between the check
        // and the call.
        PptContract.PptMessageReceiver handler = jsMessageHandler;
        if (!TextUtils.isEmpty(data) && handler != null) {
            handler.handleMessage(data);
        }
    }

    public void setPPTPresenter(PptReceivePresenter pptPresenter) {
        jsMessageHandler.setPPTPresenter(pptPresenter);
    }

    @Override
    public void callJS(final String data) {
        LPLogger.d("h5 <-" + data);
        // loadUrl must run on the UI thread, so the work is posted; callJS can then be called from
        // the bridge thread or the Rx main thread alike.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // data must be a JSON object string. For {"name":"next_page"} this loads
                    // javascript:bridge.receive({"name":"next_page"}), passing an object literal
                    // to the page, and a string that does not parse is dropped with a stack trace.
                    loadUrl("javascript:bridge.receive(" + new JSONObject(data) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPageChangeFinish(final int page, final int width, final int height,
                                   final boolean hasPrevPage, final boolean hasNextPage,
                                   final boolean hasPrevStep, final boolean hasNextStep,
                                   final boolean isStepChange) {
        // Posted so the listener runs on the UI thread, even though the handler calls this from
        // the bridge thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (routerListener != null)
                    routerListener.onAnimPageChangeFinish(page, width, height, hasPrevPage, hasNextPage,
                            hasPrevStep, hasNextStep, isStepChange);

            }
        });
    }

    @Override
    public void onPageChangeStart(final boolean isStepChange) {
        post(new Runnable() {
            @Override
            public void run() {
                if (routerListener != null)
                    routerListener.onAnimPageChangeStart(isStepChange);
            }
        });
    }

    @Override
    public void onPageSize(int width, int height) {
        // Unlike the page change callbacks this is not posted, so the listener runs on the calling
        // thread, which is the bridge thread when the page sends size_change.
        if (routerListener != null)
            routerListener.onPageSizeChange(width, height);
    }

    /**
     * Jumps to step 0 of the given page; position is passed to the page as is, with no range check
     * here.
     */
    public void gotoPage(int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", "goto_page");
            object.put("page", position);
            object.put("step", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(object.toString());
    }

    @Override
    public void nextPage() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", "next_page");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callJS(object.toString());
    }

    @Override
    public void prevPage() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", "prev_page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(object.toString());
    }

    @Override
    public void nextStep() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", "next_step");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(object.toString());
    }

    @Override
    public void prevStep() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", "prev_step");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(object.toString());
    }

    /**
     * Sends a size_change command to the page; any size_change the page sends back reaches
     * onPageSize through the handler.
     */
    public void sizeChange() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", "size_change");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(object.toString());
    }

    @Override
    public void destroy() {
        // The handler is destroyed after the WebView, and the field is nulled so a late send from
        // the page finds no handler.
        super.destroy();
        jsMessageHandler.destroy();
        jsMessageHandler = null;
    }
}
