/*
 * Schedules one wake-up broadcast to NightScanAlarmReceiver shortly after the next midnight and
 * can cancel it. The fire time is today's date at the given hour and minute, moved a day ahead if
 * already reached, plus a random 1–59 minute offset. The alarm fires once; the returned day
 * interval is only logged, so another alarm needs a new scheduling call. Both methods build the
 * same PendingIntent (request code 0, same receiver intent), which is what lets cancel match the
 * scheduled alarm.
 */
package com.jaldalio.onvaccine.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.jaldalio.onvaccine.receiver.NightScanAlarmReceiver
import java.util.Calendar

class NightScanAlarms {
    companion object {
        private fun calculateAlarmTimes(inputTime: String): MutableList<Long> {
            val hourAndMinuteArr = inputTime.split(":")
            val currentTime = System.currentTimeMillis()
            // Milliseconds are not reset, so the target keeps the current millisecond part.
            val calendar: Calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hourAndMinuteArr[0].toInt())
                set(Calendar.MINUTE, hourAndMinuteArr[1].toInt())
                set(Calendar.SECOND, 0)
            }
            // Math.random()*59 truncates to 0–58, plus 1 gives 1–59 minutes in ms; for example 0.5
            // gives 29+1=30 minutes, 1,800,000 ms.
            val rand = (1+ (Math.random()*59).toLong())*60*1000

            // Worked case at 23:00 for "00:00": midnight today is 23 h back, so term = -82,800,000
            // and the else branch gives now + 86,400,000 - 82,800,000, one hour ahead at the next
            // midnight. A term of exactly 0 also goes to the next day.
            var term = calendar.timeInMillis - currentTime
            Logger.log("alarm scan term ::: "+term)
            var initTime = if(term>0) {
                (calendar.timeInMillis)
            }else {
                currentTime+(AlarmManager.INTERVAL_DAY + term)
            }
            initTime += rand

            return arrayListOf(initTime, AlarmManager.INTERVAL_DAY)
        }

        fun cancelNightScanAlarm(context: Context) {
            val intent = Intent(context, NightScanAlarmReceiver::class.java)
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val manager: AlarmManager? = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

            manager?.cancel(pendingIntent)
        }

        fun scheduleNightScanAlarm(context: Context) {
            val intent = Intent(context, NightScanAlarmReceiver::class.java)
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val manager: AlarmManager? = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            val alarmData = calculateAlarmTimes("00:00")
            val initTime = alarmData[0]
            val interval = alarmData[1]
            Logger.log("setNightScanAlarm, initTime: "+AppUtils.convertDate(initTime, "HH:mm")+", interval: "+interval)
            // API 23+ uses the idle-allowed exact alarm so it can fire in Doze, API 19–22 uses
            // setExact, and older versions use set.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                manager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, initTime, pendingIntent)
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                manager?.setExact(AlarmManager.RTC_WAKEUP, initTime, pendingIntent)
            else
                manager?.set(AlarmManager.RTC_WAKEUP, initTime, pendingIntent)

        }
    }
}
