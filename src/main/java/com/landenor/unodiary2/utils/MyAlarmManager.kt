/*
 * Schedules and cancels the diary-writing reminder, a broadcast to MyAlarmReceiver, through the
 * system AlarmManager. setupAlarm and cancelWriteReminder build the same Intent with request code
 * 0, so both refer to the same PendingIntent. Scheduling again with that PendingIntent replaces
 * the earlier alarm instead of adding a second one.
 */
package com.landenor.unodiary2.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.orhanobut.logger.Logger
import com.landenor.unodiary2.MyAlarmReceiver

import java.util.Calendar

class MyAlarmManager(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * 일기작성알림 alarm 등록
     */
    fun setupAlarm(triggerMillis: Long) {
        val intent = Intent(context, MyAlarmReceiver::class.java)

        // A trigger time of 0 schedules nothing, and any existing alarm stays as it is.
        if (triggerMillis == 0L) {
            return
        }

        // PendingIntent 는 FLAG_IMMUTABLE, FLAG_MUTABLE 둘 중 하나를 명시해야 한다
        val flag: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent instead of creating a
        // second one.
        val sender = PendingIntent.getBroadcast(context, 0, intent, flag)

        // Doze 상태에서도 동작하도록 setAndAllowWhileIdle 사용
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerMillis, sender)
    }

    /*
     * 테스트 alarm 등록
     */
    fun setupTestAlarm(second: Int) {
        val nextNotifyTime = Calendar.getInstance()
        nextNotifyTime.timeInMillis = System.currentTimeMillis()

        // For example, second = 10 sets the trigger ten seconds after the current wall-clock time.
        nextNotifyTime.add(Calendar.SECOND, second)

        Logger.e("테스트 알람 set, ${second}초 뒤 FIRE!!")

        // Exceptions thrown while scheduling are printed and not rethrown.
        try {
            setupAlarm(nextNotifyTime.timeInMillis)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*
     * 일기작성알림 alarm 제거
     */
    fun cancelWriteReminder() {

        val intent = Intent(context, MyAlarmReceiver::class.java)
        val sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE)

        alarmManager.cancel(sender)
        // This cancels the PendingIntent as well as the alarm, so the next getBroadcast call
        // creates a fresh one.
        sender.cancel()
    }

}
