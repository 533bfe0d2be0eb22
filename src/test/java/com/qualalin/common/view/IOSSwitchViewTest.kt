/*
 * Drives an IOSSwitchView through taps on its track and through forced state changes under
 * Robolectric. It checks the checked flag, the values passed to onSetChecked, and the thumb offset
 * and track tint once the switch is at rest.
 */
package com.qualalin.common.view

import android.view.View
import android.widget.FrameLayout
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IOSSwitchViewTest {
    @Test
    fun trackTapTogglesUnlessVetoedAndForceOverridesTheVeto() {
        val context = RuntimeEnvironment.getApplication()
        val switch = IOSSwitchView(context)
        // The track is the switch's first child and the thumb is the track's first child; the test
        // depends on that layout.
        val track = switch.getChildAt(0) as FrameLayout
        val seen = mutableListOf<Boolean>()
        switch.onSetChecked = { seen += it }

        track.performClick()
        assertTrue(switch.checked)

        // When onVerifyChecked returns false the tap is vetoed, so checked stays true and
        // onSetChecked is not called.
        switch.onVerifyChecked = { false }
        track.performClick()
        assertTrue(switch.checked)

        // force = true goes past the veto, and animate = false puts the thumb and tint in their
        // end state at once, so they can be read straight away.
        switch.setCheckedState(checked = false, force = true, animate = false)
        assertFalse(switch.checked)
        // Only two callbacks happen: the tap that turned the switch on and the forced false; the
        // vetoed tap added nothing.
        assertEquals(listOf(true, false), seen)
        // Unchecked at rest: the thumb is back at the start and the track shows the off colour.
        val thumb: View = track.getChildAt(0)
        assertEquals(0f, thumb.translationX)
        assertEquals(context.getColor(R.color.offColor), track.backgroundTintList!!.defaultColor)
        switch.setCheckedState(checked = true, force = true, animate = false)
        assertEquals(context.getColor(R.color.onColor), track.backgroundTintList!!.defaultColor)
    }
}
