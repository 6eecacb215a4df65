/*
 * Builds and posts the app's two notifications: an ongoing real-time notification and an
 * auto-cancelling malware alert. On Android O and later, createNotificationChannels should run
 * before anything is posted, because the builders use those channel IDs. The real-time
 * notification shows either a plain title and text or, in quick-launch mode, a RemoteViews layout
 * whose buttons send broadcasts. updateProgress rebuilds that notification with a percentage while
 * a scan runs. The quickStartViews and lastProgress fields carry state from one call to the next,
 * so progress updates should go through one long-lived instance.
 */
package com.jaldalio.onvaccine.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.services.MonitoringService
import com.jaldalio.onvaccine.util.AppSettings
import com.jaldalio.onvaccine.util.AppUtils
import com.jaldalio.onvaccine.util.FlashlightHelper
import com.jaldalio.onvaccine.util.PermissionConstants

class NotificationHelper(private val context: Context) {

    private val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The quick-start layout of the last built notification. A RemoteViews keeps every action set
     * on it, so each notification build starts a new one, and updateProgress edits that one.
     */
    private var quickStartViews: RemoteViews? = null

    /**
     * Starts at -1, below any percentage, so the first updateProgress call always posts. For
     * example, -1 and a first progress of 0 differ, so notify runs.
     */
    private var lastProgress: Int = -1

    /**
     * Posting with the same ID replaces the earlier notification of that kind, so at most one
     * real-time notification and one malware alert show at a time.
     */
    companion object {
        const val REALTIME_NOTIFICATION_ID = 1000
        const val MALWARE_NOTIFICATION_ID = 1001
        const val REALTIME_CHANNEL_ID = "realtime-channel"
        const val MALWARE_CHANNEL_ID = "malware-channel"
    }

    fun createNotificationChannels() {
        // Channels exist only from Android O. Older versions skip this step, and
        // createChannelBuilder then uses a builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance, no badge and no sound keep the ongoing notification quiet.
            val realtimeChannel = NotificationChannel(REALTIME_CHANNEL_ID, "실시간 검사", NotificationManager.IMPORTANCE_LOW)
            realtimeChannel.setShowBadge(false)
            realtimeChannel.setSound(null, null)
            notificationManager.createNotificationChannel(realtimeChannel)

            // High importance lets the alert appear on screen, while its sound is turned off.
            val malwareChannel = NotificationChannel(MALWARE_CHANNEL_ID, "악성 발견", NotificationManager.IMPORTANCE_HIGH)
            malwareChannel.setShowBadge(false)
            malwareChannel.setSound(null, null)
            malwareChannel.setVibrationPattern(LongArray(1) { _ ->
                0
            })
            malwareChannel.enableVibration(true)

            notificationManager.createNotificationChannel(malwareChannel)
        }
    }

    fun buildRealtimeNotification(): Notification {

        // Tapping the body sends the start broadcast with request code 0. The quick-start icon
        // sends the same action with code 1, so the two PendingIntents stay separate.
        val startPendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent("ACTION_NOTIFICATION_START_APPLICATION"),
                        PendingIntent.FLAG_UPDATE_CURRENT
                )

        // Built afresh on every call, even outside quick-launch mode.
        this.quickStartViews = null
        // The field was just cleared, so this returns a new layout with all five click actions and
        // the current flash icon.
        val quickStartViews = buildQuickStartViews()

        val builder = createChannelBuilder(REALTIME_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_noti_small)
                .setContentIntent(startPendingIntent)
                .setOngoing(true)

        // In normal mode the quick-start views built above are left unused.
        if (!AppSettings.isQuickLaunchMode) {
            builder.setContentTitle(context.getString(R.string.real_time_scanning))
            builder.setContentText(context.getString(R.string.notification_content_sub_text))
        } else {
            // From Android N the layout is set through setCustomContentView; older versions use
            // setContent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setCustomContentView(quickStartViews)
            } else {
                builder.setContent(quickStartViews)
            }
        }

        return builder.build()
    }

    private fun buildMalwareNotification(intent: Intent): Notification {
        // Request code 1 with FLAG_UPDATE_CURRENT makes a later alert with a matching intent
        // replace the extras of an earlier one, so tapping opens the newest result.
        val pendingIntent =
                PendingIntent.getActivity(
                        context,
                        1,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                )

        val titleSpannable= SpannableStringBuilder(context.getString(R.string.realtime_detect_malware))
        val spanColor = Color.parseColor("#eb674d")
        // Colors the first four characters of the title. The string must be at least four
        // characters long, or setSpan throws IndexOutOfBoundsException.
        titleSpannable.setSpan(ForegroundColorSpan(spanColor), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return createChannelBuilder(MALWARE_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_noti_small)
                .setContentIntent(pendingIntent)
                .setContentTitle(titleSpannable)
                .setContentText(context.getString(R.string.realtime_detect_malware_des))
                .setAutoCancel(true)
                .build()
    }

    /**
     * Below Android O the builder takes no channel ID.
     */
    private fun createChannelBuilder(channelId: String): NotificationCompat.Builder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
        }
    }

    private fun buildQuickStartViews(): RemoteViews? {
        // Builds and wires the layout only when none is held. Each button gets its own action and
        // request code, 1 through 5.
        if (quickStartViews == null) {
            val quickStartNotificationView =
                RemoteViews(
                    context.packageName,
                    R.layout.notification_quick_start
                )

            quickStartViews = quickStartNotificationView

            val startPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    1,
                    Intent("ACTION_NOTIFICATION_START_APPLICATION"),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

            quickStartNotificationView.setOnClickPendingIntent(
                R.id.notification_quick_start_app_icon,
                startPendingIntent
            )

            val scanPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    2,
                    Intent("NOTIFICATION_ACTION_SCAN"),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            quickStartNotificationView.setOnClickPendingIntent(
                R.id.notification_quick_start_scan,
                scanPendingIntent
            )

            val optPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    3,
                    Intent("NOTIFICATION_ACTION_OPTIMIZE"),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            quickStartNotificationView.setOnClickPendingIntent(
                R.id.notification_quick_start_optimize,
                optPendingIntent
            )

            val flashPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    4,
                    Intent("NOTIFICATION_ACTION_FLASH_LIGHT"),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            quickStartNotificationView.setOnClickPendingIntent(
                R.id.notification_quick_start_flash_light,
                flashPendingIntent
            )

            val settingPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    5,
                    Intent("NOTIFICATION_ACTION_SETTING"),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            quickStartNotificationView.setOnClickPendingIntent(
                R.id.notification_quick_start_setting,
                settingPendingIntent
            )
        }


        // Runs on every call, including on reused views, so the flash button follows the torch
        // state. The icon goes in the top slot, since the order is left, top, right, bottom.
        quickStartViews!!.let { view ->
            if (FlashlightHelper.isTorchOnState()) {
                view.setTextViewCompoundDrawables(R.id.notification_quick_start_flash_light, 0, R.drawable.quick_start_flash_on_icon, 0, 0)
            } else {
                view.setTextViewCompoundDrawables(R.id.notification_quick_start_flash_light, 0, R.drawable.quick_start_flash_off_icon, 0, 0)
            }

            // With no scan running, the app icon replaces the progress area. During a scan the
            // visibility is left for updateProgress to set.
            if (!PermissionConstants.SCAN) {
                view.setViewVisibility(R.id.notification_quick_start_progress_container, View.GONE)
                view.setViewVisibility(R.id.notification_quick_start_app_icon, View.VISIBLE)
            }
        }

        return quickStartViews
    }

    fun showMalwareNotification(resultIntent: Intent) {
        notificationManager.notify(MALWARE_NOTIFICATION_ID, buildMalwareNotification(resultIntent))
    }

    fun showRealtimeNotification() {
        notificationManager.notify(REALTIME_NOTIFICATION_ID, buildRealtimeNotification())
    }

    fun updateProgress(progress: Int) {
        // Acts only in quick-launch mode while MonitoringService runs. Otherwise nothing happens
        // and lastProgress stays as it was.
        if (AppSettings.isQuickLaunchMode && AppUtils.isServiceRunning(context, MonitoringService::class.java.name)) {
            val notification = buildRealtimeNotification()
            // The field is now set, so this returns the same object the new notification was just
            // built with and applies the flash state again.
            val views = buildQuickStartViews()

            if (PermissionConstants.SCAN) {
                views!!.setViewVisibility(R.id.notification_quick_start_app_icon, View.GONE)
                views.setViewVisibility(R.id.notification_quick_start_progress_container, View.VISIBLE)
                // For example, a progress of 42 shows "42%".
                views.setTextViewText(R.id.notification_quick_start_progress, "$progress%")
            } else {
                views!!.setViewVisibility(R.id.notification_quick_start_progress_container, View.GONE)
                views.setViewVisibility(R.id.notification_quick_start_app_icon, View.VISIBLE)
            }

            // Posts only when the value changed. Two calls with 42 both rebuild the views, but
            // only the first one posts.
            if (lastProgress != progress) {
                notificationManager.notify(REALTIME_NOTIFICATION_ID, notification)
            }

            lastProgress = progress
        }
    }
}
