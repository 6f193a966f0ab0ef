/*
 * Receives Firebase Cloud Messaging pushes, logs them and turns each message's notification title
 * and body into a system notification. onMessageReceived passes the message to sendNotification,
 * which builds the notification for channel my_channel_01, plays the default notification sound,
 * registers that channel on Android O and later, then posts it. Exceptions are caught at every
 * level, so a failing message shows nothing but does not crash the service.
 */
package com.synetec.app243826.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synetec.app243826.R

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) { //Displaying data in log
        super.onMessageReceived(remoteMessage)
        Log.e(
            "MessageNotification",
            remoteMessage.toString()
        )
        Log.e("MessageNotification", remoteMessage.notification?.body.toString())

        try {
            sendNotification(remoteMessage)
        } catch (e: Exception) {
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            // The token itself is a credential and is not written to the log
            Log.e("Token", "new token received")
        } catch (e: Exception) {
        }
    }

    // Create notification
    fun sendNotification(remoteMessage: RemoteMessage) {
        try {
            val message: String = remoteMessage.notification?.body.toString()
            // The non-null assertion throws for a data-only message that has no notification part;
            // the surrounding catch then ends the method before anything is posted.
            val title: String? = remoteMessage.notification!!.title
            val mBuilder =
                NotificationCompat.Builder(applicationContext)
            mBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_app_icon_new
                )
            ) // notification icon
            mBuilder.setSmallIcon(R.mipmap.ic_launcher_app_icon_new) // notification small icon

            mBuilder.setContentTitle(title) // notification first message
            mBuilder.setContentText(message) // notification second message
            mBuilder.setSubText("") // notification right side message
            mBuilder.setAutoCancel(true)
            mBuilder.setChannelId("my_channel_01")
            // The sound is played here, separately from the notification; if this fails, the trace
            // is printed and posting still goes ahead.
            try {
                val notification: Uri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(applicationContext, notification)
                r.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val notifManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from API 26, and this id must match setChannelId above for the
            // notification to appear on that channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel =
                    NotificationChannel("my_channel_01", "title", importance)
                notifManager.createNotificationChannel(notificationChannel)
            }
            // The id is the current time in milliseconds cut to its low 32 bits, so successive
            // posts usually get distinct ids and appear side by side instead of replacing each
            // other.
            notifManager.notify(
                System.currentTimeMillis().toInt(),
                mBuilder.build()
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Both branches return the same drawable, so the SDK check does not change the result.
     */
    private fun getNotificationIcon(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.latestappicon else R.drawable.latestappicon
    }
}
