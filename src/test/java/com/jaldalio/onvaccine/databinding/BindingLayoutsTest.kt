/*
 * Inflates two generated binding classes and checks what they put on screen. On the security-grade
 * screen, the title and click listener set on the binding reach its included title bar. The bottom
 * button bar shows its two labels.
 */
package com.jaldalio.onvaccine.databinding

import android.os.Looper.getMainLooper
import android.view.LayoutInflater
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun titleAndBackClickReachTheIncludedTitleBar() {
        val binding = MySecurityGradeBinding.inflate(inflater)
        var clicked: View? = null
        binding.setTitle("내 보안 등급")
        binding.setClickListener { clicked = it }
        // Pending binding values are applied on the main looper, so right after the setters the
        // title text is still empty.
        assertEquals("", binding.customTitle.titleText.text.toString())

        shadowOf(getMainLooper()).idle()
        assertEquals("내 보안 등급", binding.customTitle.titleText.text.toString())
        // The included bar's root sits directly inside the outer root.
        assertSame(binding.root, binding.customTitle.root.parent)
        binding.customTitle.backButton.performClick()
        assertSame(binding.customTitle.backButton, clicked)
    }

    @Test
    fun bottomButtonsAreFoundByTheirTags() {
        val binding = BottomBtnBinding.inflate(inflater)
        assertEquals("취소", binding.leftButton.text.toString())
        assertEquals("확인", binding.rightButton.text.toString())
    }
}
