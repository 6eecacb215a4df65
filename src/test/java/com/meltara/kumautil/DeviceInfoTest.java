/*
 * Checks under Robolectric, which supplies the application context, that DeviceInfo.dpToPx
 * multiplies dp by the screen density.
 */
package com.meltara.kumautil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByDensity() {
        // xhdpi has a density of 2, so 10 dp gives 20 px.
        assertEquals(20, DeviceInfo.dpToPx(RuntimeEnvironment.getApplication(), 10));
    }
}
