// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served here.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }

    /** The curve of an option: EaseInOutQuad speeds up over the first half and slows down over the second. */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        return input -> {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        };
    }
}
