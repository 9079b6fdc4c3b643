/*
 * Broadcast receiver that posts one notification with the app name and the no_write_today_diary
 * text each time it is called. On Android O and later it first creates the channel, which the
 * builder's CHANNEL_ID requires. Tapping the notification opens MainActivity and auto-cancel
 * removes it. The notification always uses the same id, so a new one replaces a notice that is
 * still showing.
 */
package com.landenor.unodiary2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts the write-reminder notification when the alarm set by MyAlarmManager fires. Tapping it
 * opens MainActivity.
 */
class MyAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 오레오부터 채널을 만듬.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name, so repeating this
            // on every broadcast keeps one channel and its first importance.
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.lbl_write_reminder),
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        val mainIntent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With request code 0 and FLAG_UPDATE_CURRENT, every notice shares one PendingIntent;
        // FLAG_IMMUTABLE meets the mutability flag that newer Android versions demand.
        val contentIntent = PendingIntent.getActivity(context, 0, mainIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.no_write_today_diary))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()

        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "diary_write_reminder_channel"
        /**
         * A fixed id makes each notify replace the previous notice instead of stacking another.
         */
        private const val NOTIFICATION_ID = 200
    }
}
