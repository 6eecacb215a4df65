package com.jaldalio.onvaccine.util

import android.app.Application
import android.content.Context
import com.jaldalio.onvaccine.notification.NotificationHelper

/**
 * The application: keeps the context AppSettings reads its preferences through, and creates the
 * notification channels.
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        NotificationHelper(this).createNotificationChannels()
    }

    companion object {
        @JvmStatic
        lateinit var instance: Context
    }
}
