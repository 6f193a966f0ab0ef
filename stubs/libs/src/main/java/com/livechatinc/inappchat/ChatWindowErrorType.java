// Stand-in for LiveChat's chat-window-android (com.livechatinc.inappchat; no registry serves it):
// where a chat window error came from.
package com.livechatinc.inappchat;

public enum ChatWindowErrorType {
    WebViewClient
}
