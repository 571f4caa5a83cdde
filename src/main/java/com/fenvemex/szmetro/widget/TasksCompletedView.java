/*
 * Circular progress badge made of a filled disc, a progress arc drawn clockwise from twelve
 * o'clock just outside it, a percentage or custom label in the middle, and two thin rings. The
 * constructor reads size and colours from XML attributes before building the paints from them, so
 * that order matters. Setters store the new value and call postInvalidate, which may be called off
 * the UI thread. onDraw recomputes the centre from the current size on every pass.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvemex.szmetro.R;

public class TasksCompletedView extends View {

    private int progress;
    private float strokeWidth;
    private int centerX;
    private int centerY;
    private int fillColor;
    private int strokeColor;
    /**
     * Disc radius, 80 by default; the label text size is half of it.
     */
    private float radius;
    private float arcRadius;    // 画弧的半径
    private float textWidth;
    private float textHeight;
    /**
     * Fixed at 100, so progress reads as a percentage.
     */
    private int max = 100;
    private String customText;

    private Paint fillPaint;
    private Paint outerRingPaint;
    private Paint innerRingPaint;
    private Paint progressPaint;
    private Paint textPaint;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Style.FILL);

        outerRingPaint = new Paint();
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setColor(strokeColor);
        outerRingPaint.setStyle(Style.STROKE);
        outerRingPaint.setStrokeWidth(2);

        innerRingPaint = new Paint();
        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setColor(Color.WHITE);
        innerRingPaint.setStyle(Style.STROKE);
        innerRingPaint.setStrokeWidth(2);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(strokeColor);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        // Text is half the disc radius; textHeight is the full ascent-to-descent height rounded
        // up, which is later used to centre the label.
        textPaint.setTextSize(radius / 2);
        FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        radius = attributes.getDimension(R.styleable.TasksCompletedView_radius, 80);
        strokeWidth = attributes.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);
        fillColor = attributes.getColor(R.styleable.TasksCompletedView_fillColor, 0xffffffff);
        strokeColor = attributes.getColor(R.styleable.TasksCompletedView_strokeColor, 0xffffffff);
        // The arc sits half a stroke outside the disc so its inner edge meets the disc; the
        // defaults give 80 + 5 = 85.
        arcRadius = radius + strokeWidth / 2;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setCustomText(String customText) {
        this.customText = customText;
        postInvalidate();
    }

    public void setCenterColor(int centerColor) {
        this.fillPaint.setColor(centerColor);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;

        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // At zero or negative progress neither arc nor label is drawn, only the disc and the
        // rings.
        if(this.progress > 0) {
            RectF rectf = new RectF();
            rectf.left = (centerX - arcRadius);
            rectf.top = (centerY - arcRadius);
            // Bounding box of the arc circle, centred on the view, spanning the centre ±
            // arcRadius.
            rectf.right = arcRadius * 2 + (centerX - arcRadius);
            rectf.bottom = arcRadius * 2 + (centerY - arcRadius);

            // Starts at -90, the top, and sweeps clockwise by progress/max of a full turn: 25 of
            // 100 gives 90 degrees.
            canvas.drawArc(rectf, -90, 360 * ((float)progress / max), false, progressPaint);

            String text = progress + "%";
            // customText replaces the percentage label whenever it is set.
            if (customText != null)  text = customText;
            textWidth = textPaint.measureText(text, 0, text.length());
            // Centred horizontally by half the measured width; lowering the baseline by a quarter
            // of the text height brings the glyphs near the vertical middle.
            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
        }
        // Inner white ring sits 2 px outside the disc; the outer ring sits at arcRadius plus half
        // a stroke plus 2, which is 92 with the defaults, just outside the arc.
        canvas.drawCircle(centerX, centerY, radius + 2f, innerRingPaint);
        canvas.drawCircle(centerX, centerY, arcRadius + strokeWidth / 2 + 2f, outerRingPaint);
    }
}
