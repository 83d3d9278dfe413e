/*
 * Custom view that draws download progress on a single line: a blue reached segment, then the
 * percentage text, then a grey unreached segment. The setters keep progress within the range 0 to
 * max, and each change calls invalidate so that onDraw repaints. Stroke width, text size and gaps
 * all scale with the screen density read once in the constructor.
 */
package cn.com.talletia.android.appupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：已完成部分、百分比数字、未完成部分依次画在一行
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = Color.rgb(66, 145, 241);

    private static final int UNREACHED_COLOR = Color.rgb(204, 204, 204);

    private int max = 100;

    private int progress = 0;

    private final float density;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(2 * density);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(12 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text size plus 8dp plus the vertical padding; the width takes the
        // default size for the spec the parent gives.
        int height = (int) (textPaint.getTextSize() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses integer math: progress 37 of max 200 gives 3700 / 200 = 18, so the text shows
        // "18%".
        String text = getProgress() * 100 / getMax() + "%";
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float textWidth = textPaint.measureText(text);
        float gap = 3 * density;
        // Only the width left after the text and its two gaps is scaled by progress, so the text
        // still fits at 100%. For example, with width 300, text 30 and gap 6, progress 50/100
        // gives left + (300 - 30 - 12) / 2 = left + 129.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * getProgress() / getMax();
        float centerY = getHeight() / 2f;
        if (reachedEnd > left) {
            barPaint.setColor(REACHED_COLOR);
            canvas.drawLine(left, centerY, reachedEnd, centerY, barPaint);
        }
        // At zero progress no reached line is drawn, and the text starts at the left edge with no
        // gap.
        float textStart = reachedEnd > left ? reachedEnd + gap : left;
        // Subtracting half the sum of descent and ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + gap;
        if (unreachedStart < right) {
            barPaint.setColor(UNREACHED_COLOR);
            canvas.drawLine(unreachedStart, centerY, right, centerY, barPaint);
        }
    }

    public int getProgress() {
        return progress;
    }

    /** 超出[0,max]的值按边界处理 */
    public void setProgress(int progress) {
        // For example, -5 becomes 0, and 150 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of zero or below is ignored, which also keeps onDraw from dividing by zero.
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }
}
