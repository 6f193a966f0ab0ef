// Stand-in for LiveChat's chat-window-android (com.livechatinc.inappchat; no registry serves it):
// the chat window, here a WebView showing the LiveChat chat page of the configured licence.
package com.livechatinc.inappchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class ChatWindowView extends FrameLayout {
    private static final int REQUEST_CODE_FILE_UPLOAD = 21354;

    private WebView webView;
    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener eventsListener;
    private boolean initialized;
    private ValueCallback<Uri[]> fileCallback;

    public ChatWindowView(Context context) {
        super(context);
    }

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfiguration(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setEventsListener(ChatWindowEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    /** Loads the chat page; setConfiguration() must come first. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initialize() {
        if (configuration == null) {
            throw new IllegalStateException("Config must be provided before initialization");
        }
        if (initialized) {
            return;
        }
        initialized = true;
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            private boolean loaded;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loaded) {
                    loaded = true;
                    if (eventsListener != null) eventsListener.onWindowInitialized();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return eventsListener != null && eventsListener.handleUri(request.getUrl());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && eventsListener != null) {
                    eventsListener.onError(ChatWindowErrorType.WebViewClient, error.getErrorCode(),
                            String.valueOf(error.getDescription()));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                if (eventsListener == null) return false;
                if (fileCallback != null) fileCallback.onReceiveValue(null);
                fileCallback = callback;
                eventsListener.onStartFilePickerActivity(params.createIntent(), REQUEST_CODE_FILE_UPLOAD);
                return true;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // No JavaScript interface is added, so the events listener never hears of new messages,
        // unlike the library, which passes each incoming chat message on as a NewMessageModel.
        webView.loadUrl(configuration.getChatUrl());
    }

    /**
     * Hands the file picker's result to the chat page. The library's returns whether the request was
     * the chat window's; here void, as android.view.View in the android-all jar already holds a
     * hidden void member of this signature.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_UPLOAD || fileCallback == null) return;
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        fileCallback = null;
    }

    /**
     * There is no hideChatWindow or onBackPressed here, so once shown the window stays up, while
     * the library offers both to close it.
     */
    public void showChatWindow() {
        setVisibility(View.VISIBLE);
        if (eventsListener != null) eventsListener.onChatWindowVisibilityChanged(true);
    }
}
