/*
 * Writes an AppLockData into a Parcel, rewinds it and rebuilds the object through CREATOR,
 * expecting the package name, app name and false lock flag to come back unchanged.
 */
package com.jaldalio.onvaccine.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLockDataTest {
    @Test
    fun lockStateSurvivesAParcel() {
        val parcel = Parcel.obtain()
        AppLockData("com.example.bank", "은행", false).writeToParcel(parcel, 0)
        // Writing leaves the cursor at the end, so the read must start again from position 0.
        parcel.setDataPosition(0)
        val copy = AppLockData.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals("com.example.bank", copy.packageName)
        assertEquals("은행", copy.appName)
        assertFalse(copy.isLocked)
    }
}
