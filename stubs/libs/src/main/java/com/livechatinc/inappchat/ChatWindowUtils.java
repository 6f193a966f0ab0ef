// Stand-in for LiveChat's chat-window-android (com.livechatinc.inappchat; no registry serves it):
// puts a full-screen chat window over an activity.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class ChatWindowUtils {
    private ChatWindowUtils() {
    }

    /** A hidden chat window over the whole activity; showChatWindow() brings it up. */
    public static ChatWindowView createAndAttachChatWindowInstance(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ChatWindowView view = new ChatWindowView(activity);
        view.setVisibility(View.GONE);
        content.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
