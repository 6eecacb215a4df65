// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served here.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * A pie chart: one slice per entry in the data set's colours, drawn clockwise from the top, with a
 * hole in the middle that shows the centre text. Touch rotation, entry labels, the legend and the
 * description are kept as settings only: the app switches them all off.
 */
public class PieChart extends View {
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private PieData mData;
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    /** How much of each slice is drawn, 0 to 1; animateY runs it up. */
    private float mPhaseY = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolePaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.BLACK);
    }

    // region settings
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Radius of the hole in percent of the chart's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }
    // endregion

    /** Grows the slices from nothing over the given time along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (mData == null || radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float holeRadius = radius * mHoleRadiusPercent / 100f;
        drawSlices(canvas, mData.getDataSet(), cx, cy, radius, holeRadius);
        canvas.drawCircle(cx, cy, holeRadius, mHolePaint);
        drawCenterText(canvas, cx, cy, holeRadius);
    }

    private void drawSlices(Canvas canvas, PieDataSet dataSet, float cx, float cy, float radius, float holeRadius) {
        float total = 0f;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            total += dataSet.getEntries().get(i).getValue();
        }
        if (!(total > 0f)) {
            return; // no values (or not numbers): an empty ring
        }
        float density = getResources().getDisplayMetrics().density;
        // the gap between slices, as an angle at the outer edge
        float gapAngle = (float) Math.toDegrees(dataSet.getSliceSpace() * density / radius);
        float angle = 270f;
        mTextPaint.setTextSize(dataSet.getValueTextSize());
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            float value = dataSet.getEntries().get(i).getValue();
            float sweep = value / total * 360f * mPhaseY;
            mSlicePaint.setColor(dataSet.getColor(i));
            if (sweep > gapAngle) {
                canvas.drawArc(mCircleBox, angle + gapAngle / 2f, sweep - gapAngle, true, mSlicePaint);
            }
            if (dataSet.getValueTextSize() > 0f && sweep > 0f) {
                // the value in the middle of the slice's ring
                double middle = Math.toRadians(angle + sweep / 2f);
                float r = (radius + holeRadius) / 2f;
                String text = String.format("%.1f", value);
                canvas.drawText(text, cx + r * (float) Math.cos(middle) - mTextPaint.measureText(text) / 2f,
                        cy + r * (float) Math.sin(middle), mTextPaint);
            }
            angle += sweep;
        }
    }

    /** The centre text, wrapped and centred inside the hole. */
    private void drawCenterText(Canvas canvas, float cx, float cy, float holeRadius) {
        int width = (int) (holeRadius * 2f * 0.9f);
        if (mCenterText.length() == 0 || width <= 0) {
            return;
        }
        mTextPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
        StaticLayout layout = new StaticLayout(mCenterText, mTextPaint, width, Layout.Alignment.ALIGN_CENTER,
                1f, 0f, false);
        canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
