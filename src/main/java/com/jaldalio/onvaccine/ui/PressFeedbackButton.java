/*
 * A button that manages its own pressed state from raw touch events: each constructor registers
 * the button as its own touch listener. DOWN sets pressed, UP clears it and fires performClick,
 * and CANCEL just clears it.
 */
package com.jaldalio.onvaccine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.jaldalio.onvaccine.util.Logger;

public class PressFeedbackButton extends AppCompatButton implements View.OnTouchListener {
    public PressFeedbackButton(Context context) {
        super(context);

        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {


        // getAction() is compared without masking, so a second finger's pointer events match no
        // branch; MOVE is ignored, so the button stays pressed while the finger slides.
        if(event.getAction()== MotionEvent.ACTION_DOWN) {
            Logger.log("DOWN");
            view.setPressed(true);
        }
        else if(event.getAction()== MotionEvent.ACTION_UP) {
            Logger.log("UP");
            view.setPressed(false);
            // The click fires wherever the finger is lifted, since the position is not checked
            // against the button bounds.
            view.performClick();
        }
        else if(event.getAction()== MotionEvent.ACTION_CANCEL) {
            view.setPressed(false);
        }

        // Returning true consumes every touch, so the view's own touch handling never runs; the
        // click is dispatched on UP above.
        return true;
    }

    public PressFeedbackButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnTouchListener(this);
    }
    public PressFeedbackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnTouchListener(this);
    }
}
