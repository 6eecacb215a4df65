/*
 * Builds three Android view animations and returns each one new and unstarted: a repeated fade, a
 * grow-from-centre scale and a short horizontal shake. The caller attaches the animation to a
 * view.
 */
package com.meltara.kumautil;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 애니메이션 생성 Class
 *
 * 사용 방법 : AnimationUtil.createFadeAnimation();
 */
public class AnimationUtil {
    /**
     * View를 천천히 사라졌다가, 다시 나타나도록 애니메이션 생성
     */
    public static Animation createFadeAnimation() {
        // Fades from fully opaque down to 10% opacity rather than to 0, so the view never vanishes
        // completely.
        AlphaAnimation animation = new AlphaAnimation(1, 0.1f);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        // Three repeats plus the first run give four 300 ms passes (1200 ms in all). REVERSE makes
        // these passes go out, back, out, back, so the view ends fully opaque again.
        animation.setRepeatCount(3);
        animation.setRepeatMode(AlphaAnimation.REVERSE);

        return animation;
    }

    /**
     * View를 처음에는 작게했다가 서서히 커지면서 원래 크기로 만드는 애니메이션
     */
    public static Animation createScaleAnimation() {
        // RELATIVE_TO_SELF with 0.5 on both axes puts the pivot at the view's centre, so it grows
        // outward from the middle.
        final ScaleAnimation  animation = new ScaleAnimation(0.1f,
                                                            1.0f,
                                                            0.1f,
                                                            1.0f,
                                                            Animation.RELATIVE_TO_SELF,
                                                            0.5f,
                                                            Animation.RELATIVE_TO_SELF,
                                                            0.5f);

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1500);

        return animation;
    }

    /**
     * View를 흔드는 애니메이션
     */
    public static Animation createShakeAnimation() {
        // The float constructor takes absolute pixel offsets, so the view slides between 5 px left
        // and 5 px right, with no vertical movement.
        TranslateAnimation animation = new TranslateAnimation(-5.0f, 5.0f, 0.0f, 0.0f);
        animation.setDuration(60);
        animation.setInterpolator(new LinearInterpolator());
        // There are four 60 ms passes (240 ms in all), alternating direction because of REVERSE.
        animation.setRepeatCount(3);
        animation.setRepeatMode(TranslateAnimation.REVERSE);

        return animation;
    }
}
