// Stand-in for LiveChat's chat-window-android (com.livechatinc.inappchat; no registry serves it):
// which LiveChat licence and group the chat window opens, and who the visitor is.
package com.livechatinc.inappchat;

import android.net.Uri;

public class ChatWindowConfiguration {
    private final String licenceNumber;
    private final String groupId;
    private final String visitorName;
    private final String visitorEmail;

    private ChatWindowConfiguration(Builder builder) {
        licenceNumber = builder.licenceNumber;
        groupId = builder.groupId;
        visitorName = builder.visitorName;
        visitorEmail = builder.visitorEmail;
    }

    /** The chat page; its host is LiveChat's unless the system property livechat.url names another. */
    String getChatUrl() {
        Uri.Builder url = Uri.parse(System.getProperty("livechat.url", "https://secure.livechatinc.com"))
                .buildUpon()
                .appendEncodedPath("licence/" + licenceNumber + "/v2/open_chat.cgi");
        if (groupId != null) url.appendQueryParameter("groups", groupId);
        if (visitorName != null) url.appendQueryParameter("name", visitorName);
        if (visitorEmail != null) url.appendQueryParameter("email", visitorEmail);
        return url.build().toString();
    }

    public static class Builder {
        private String licenceNumber;
        private String groupId;
        private String visitorName;
        private String visitorEmail;

        public Builder setLicenceNumber(String licenceNumber) {
            this.licenceNumber = licenceNumber;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setVisitorName(String visitorName) {
            this.visitorName = visitorName;
            return this;
        }

        public Builder setVisitorEmail(String visitorEmail) {
            this.visitorEmail = visitorEmail;
            return this;
        }

        public ChatWindowConfiguration build() {
            if (licenceNumber == null) {
                throw new IllegalStateException("Licence number is required");
            }
            return new ChatWindowConfiguration(this);
        }
    }
}
