/*
 * Keeps app-lock state in shared preferences through AppSettings: the locked-app list stored as
 * Gson JSON, a password, an on/off flag and one remembered package name. An unset list reads as
 * empty because AppSettings.getString returns "" for a missing key. lockFalseCheckedApp reads the
 * remembered package, marks every matching list entry locked and writes the whole list back.
 * onActivityResumed only delegates to it.
 */
package com.jaldalio.onvaccine.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaldalio.onvaccine.data.AppLockData

class AppLockSettings {
    companion object {
        private val LOCK_LIST_KEY = "KEY_APP_LOCK_LIST"
        private val PASSWORD_KEY = "SETTING_APPLOCK_PASSWORD"
        private val MODE_KEY = "APPLOCK_MODE"
        private val CHECK_FALSE_APP_KEY = "KEY_CHECK_FALSE_APP"

        fun getAppLockList(): ArrayList<AppLockData> {
            val listStr = AppSettings.getString(LOCK_LIST_KEY)

            return if(listStr.isEmpty()) {
                arrayListOf()
            }else {
                // The TypeToken keeps the generic element type; a plain ArrayList class would make
                // Gson build map objects instead of AppLockData items.
                val type = object:TypeToken<ArrayList<AppLockData>>() {}.type
                Gson().fromJson<ArrayList<AppLockData>>(listStr, type)
            }
        }

        fun saveAppLockList(appLockList: ArrayList<AppLockData>) {
            val listStr = Gson().toJson(appLockList)
            AppSettings.setString(LOCK_LIST_KEY, listStr)
        }

        fun getPassword(): String {
            return AppSettings.getString(PASSWORD_KEY)
        }

        fun setPassword(password:String) {
            AppSettings.setString(PASSWORD_KEY, password)
        }

        fun isAppLockEnabled(): Boolean {
            return AppSettings.getBoolean(MODE_KEY)
        }

        fun setAppLockEnabled(isEnabled:Boolean) {
            AppSettings.setBoolean(MODE_KEY, isEnabled)
        }

        /**
         * Nothing clears this key, so every later lockFalseCheckedApp call re-locks the same
         * package.
         */
        fun setFalseCheckedApp(packageName: String) {
            AppSettings.setString(CHECK_FALSE_APP_KEY, packageName)
        }

        /**
         * 저장된 패키지명과 일치하는 앱을 모두 잠금 상태로 바꾼다
         */
        fun lockFalseCheckedApp() {
            val packageName = AppSettings.getString(CHECK_FALSE_APP_KEY)
            val appLockList = getAppLockList()
            // filter returns a new list holding the same objects, so setting isLocked changes the
            // items in appLockList that are saved below.
            appLockList.filter { it.packageName == packageName }.forEach { it.isLocked = true }
            saveAppLockList(appLockList)
        }

        /**
         * 앱 화면으로 돌아오면 잠시 풀어 둔 앱을 다시 잠근다
         */
        fun onActivityResumed() {
            lockFalseCheckedApp()
        }
    }

}
