// Stand-in for LiveChat's chat-window-android (com.livechatinc.inappchat; no registry serves it):
// a message that arrived in the chat window.
package com.livechatinc.inappchat.models;

/**
 * Has no fields, unlike the library's model, which carries the message's content.
 */
public class NewMessageModel {
}
