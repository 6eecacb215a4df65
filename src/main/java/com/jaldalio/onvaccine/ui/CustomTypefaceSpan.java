/*
 * A text span that measures and draws with a given Typeface object rather than a family name, and
 * fakes bold or italic when the paint's previous typeface had that style but the new one lacks it.
 */
package com.jaldalio.onvaccine.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan  extends TypefaceSpan {
    private final Typeface typeface;

    /**
     * Constructs a {@link TypefaceSpan} from a family name.
     *
     */
    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);

        typeface = type;
    }


    private static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        // fakeStyle keeps style bits the old typeface had and the new one lacks; e.g. old
        // BOLD_ITALIC (3) with new NORMAL (0) gives 3, so fake bold and a -0.25 skew are both
        // applied. A null old typeface gives 0.
        int fakeStyle = (oldTypeface == null ? 0 : oldTypeface.getStyle()) & ~typeface.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Measuring and drawing make the same call, so the laid-out width matches what is
        // rendered.
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
