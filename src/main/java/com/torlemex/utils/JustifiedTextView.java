/*
 * Lays out and draws text itself instead of using TextView. wrap splits each newline-separated
 * paragraph into lines of words that fit a width. onMeasure wraps to the padded spec width and
 * sets the height from the line count. onDraw wraps again to the real width and places each word
 * by hand. Setters that can change the height request layout and redraw. setAlignment only
 * redraws, because alignment never changes the line count.
 */
package com.torlemex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws plain text justified: words wrapped to the view width, the spare width of each line
 * spread between its words, except on the last line of a paragraph, which keeps the alignment.
 */
public class JustifiedTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int lineSpacing = 0;
    private Paint.Align alignment = Paint.Align.LEFT;
    /**
     * lines and lastOfParagraph are parallel lists: index i in both describes the same line. wrap
     * clears and refills both together.
     */
    private final List<String[]> lines = new ArrayList<>();
    private final List<Boolean> lastOfParagraph = new ArrayList<>();

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setText(String text) { this.text = text == null ? "" : text; requestLayout(); invalidate(); }

    public void setTextSize(int unit, float size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout(); invalidate();
    }

    public void setLineSpacing(int spacing) { this.lineSpacing = spacing; requestLayout(); invalidate(); }

    public void setAlignment(Paint.Align align) { this.alignment = align; invalidate(); }

    public void setTypeFace(Typeface typeface) { paint.setTypeface(typeface); requestLayout(); invalidate(); }

    /** Splits the text into lines of words that fit in width. */
    private void wrap(int width) {
        lines.clear();
        lastOfParagraph.clear();
        float space = paint.measureText(" ");
        for (String paragraph : text.split("\n")) {
            List<String> line = new ArrayList<>();
            float used = 0;
            // An empty paragraph splits to a single empty string. It is skipped below, but the
            // paragraph still adds an empty line, so blank lines keep their vertical space.
            for (String word : paragraph.trim().split("\\s+")) {
                if (word.isEmpty()) continue;
                float w = paint.measureText(word);
                // A new line starts only if the current one already has a word. A single word
                // wider than the view therefore sits alone and overflows instead of looping.
                // Example: width 100, used 60, space 5, word 40 gives 105 > 100, so the line
                // breaks.
                if (!line.isEmpty() && used + space + w > width) {
                    lines.add(line.toArray(new String[0]));
                    lastOfParagraph.add(false);
                    line.clear();
                    used = 0;
                }
                used += (line.isEmpty() ? 0 : space) + w;
                line.add(word);
            }
            lines.add(line.toArray(new String[0]));
            lastOfParagraph.add(true);
        }
    }

    private float lineHeight() { return paint.getFontSpacing() + lineSpacing; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Math.max(1, …) keeps the wrap width positive when padding is wider than the spec or the
        // spec size is 0.
        wrap(Math.max(1, width - getPaddingLeft() - getPaddingRight()));
        // Example: 3 lines with font spacing 20 and lineSpacing 4 give 72 plus vertical padding.
        // resolveSize then applies EXACTLY or AT_MOST limits.
        int height = (int) Math.ceil(lines.size() * lineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Wraps again because the final width can differ from the width passed to onMeasure.
        wrap(Math.max(1, width));
        // x positions are computed by hand, so the paint stays left-aligned. The chosen alignment
        // is applied as an x offset below.
        paint.setTextAlign(Paint.Align.LEFT);
        float space = paint.measureText(" ");
        // ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // padding.
        float y = getPaddingTop() - paint.ascent();
        for (int i = 0; i < lines.size(); i++, y += lineHeight()) {
            String[] words = lines.get(i);
            float wordsWidth = 0;
            for (String word : words) wordsWidth += paint.measureText(word);
            boolean justify = !lastOfParagraph.get(i) && words.length > 1;
            // Example: width 200, words totalling 140, 4 words gives a gap of 60 / 3 = 20. The
            // last line of a paragraph and a single-word line use a normal space instead.
            float gap = justify ? (width - wordsWidth) / (words.length - 1) : space;
            float lineWidth = wordsWidth + gap * Math.max(0, words.length - 1);
            float x = getPaddingLeft();
            // Centre and right alignment move only lines that are not justified.
            if (!justify && alignment == Paint.Align.CENTER) x += (width - lineWidth) / 2;
            else if (!justify && alignment == Paint.Align.RIGHT) x += width - lineWidth;
            for (String word : words) {
                canvas.drawText(word, x, y, paint);
                x += paint.measureText(word) + gap;
            }
        }
    }
}
