// Stand-in for LiveChat's chat-window-android (com.livechatinc.inappchat; no registry serves it):
// the callbacks a chat window gives its host. Java, as in the library, so that hosts may override
// with either Array<String>? or Array<out String>?.
package com.livechatinc.inappchat;

import android.content.Intent;
import android.net.Uri;

import com.livechatinc.inappchat.models.NewMessageModel;

public interface ChatWindowEventsListener {
    void onChatWindowVisibilityChanged(boolean visible);

    void onNewMessage(NewMessageModel message, boolean windowVisible);

    void onStartFilePickerActivity(Intent intent, int requestCode);

    void onRequestAudioPermissions(String[] permissions, int requestCode);

    void onWindowInitialized();

    boolean onError(ChatWindowErrorType errorType, int errorCode, String errorDescription);

    boolean handleUri(Uri uri);
}
