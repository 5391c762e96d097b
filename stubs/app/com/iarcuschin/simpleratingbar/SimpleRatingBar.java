// Stand-in for the SimpleRatingBar library (not served): a row of stars, drawn as plain squares, that
// takes a rating by tapping. Only what the app uses: the setters FeedbackActivity calls, Gravity,
// OnRatingBarChangeListener, getRating() and getNumberOfStars().
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    public enum Gravity { Left, Right }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numberOfStars = 5;
    private float stepSize = 1f;
    private float rating;
    private float starSize = 40f;
    private float starsSeparation = 10f;
    private boolean drawBorderEnabled = true;
    private int borderColor;
    private int pressedBorderColor;
    private boolean pressed;
    private Gravity gravity = Gravity.Left;
    private boolean indicator;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setNumberOfStars(int numberOfStars) {
        this.numberOfStars = numberOfStars;
        requestLayout();
    }

    public int getNumberOfStars() {
        return numberOfStars;
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(numberOfStars, Math.round(rating / stepSize) * stepSize));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setStarSize(float starSize) {
        this.starSize = starSize;
        requestLayout();
    }

    public void setStarsSeparation(float starsSeparation) {
        this.starsSeparation = starsSeparation;
        requestLayout();
    }

    public void setDrawBorderEnabled(boolean drawBorderEnabled) {
        this.drawBorderEnabled = drawBorderEnabled;
    }

    public void setStarBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setPressedBorderColor(int color) {
        pressedBorderColor = color;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (numberOfStars * starSize + (numberOfStars - 1) * starsSeparation);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator) {
            return false;
        }
        pressed = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = gravity == Gravity.Left ? event.getX() : getWidth() - event.getX();
            setRating((int) (x / (starSize + starsSeparation)) + 1);
            if (listener != null) {
                listener.onRatingChanged(this, rating, true);
            }
            performClick();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        borderPaint.setColor(pressed ? pressedBorderColor : borderColor);
        for (int star = 0; star < numberOfStars; star++) {
            int slot = gravity == Gravity.Left ? star : numberOfStars - 1 - star;
            float left = slot * (starSize + starsSeparation);
            // A star is filled whole when its index is below the rating, so 2.5 fills three
            // squares, whereas the library draws the last star partly filled.
            if (star < rating) {
                canvas.drawRect(left, 0, left + starSize, starSize, fillPaint);
            }
            if (drawBorderEnabled) {
                canvas.drawRect(left, 0, left + starSize, starSize, borderPaint);
            }
        }
    }
}
