package com.jaldalio.onvaccine.util

import android.app.Application
import android.content.Context

/**
 * The application: keeps the context AppSettings reads its preferences through.
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: Context
    }
}
