/*
 * Sends a touch down and a touch up 10 ms apart at the same point to a PressFeedbackButton and
 * expects exactly one click, so the press feedback still lets a plain tap reach the click
 * listener.
 */
package com.jaldalio.onvaccine.ui

import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PressFeedbackButtonTest {
    @Test
    fun aTapClicksTheButton() {
        val button = PressFeedbackButton(RuntimeEnvironment.getApplication())
        var clicks = 0
        button.setOnClickListener { clicks++ }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(1, clicks)
    }
}
