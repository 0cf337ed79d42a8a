/*
 * Works in two steps. justify decides whether the view already has a usable layout and otherwise
 * waits for one global layout pass; apply then measures each line of that layout and puts a
 * fixed-width replacement span on each space. The text is captured as a plain string at the call,
 * and apply compares it with the current text so it can skip stale work. The result goes back as
 * spannable text, which the view then lays out again with the wider spaces.
 */
package com.ixroria.bravovex.proguard.SupportingFiles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Justifies a TextView's text by widening the spaces of every line but the last of each
 * paragraph, for Android versions without TextView.setJustificationMode. The text is laid out
 * first, so a view not laid out yet is justified after its next layout. Spans already in the text
 * are dropped.
 */
public class TextJustifier {

    public static void justify(final TextView textView) {
        final String text = textView.getText().toString();
        // All three conditions must hold, because a laid-out view with a pending layout request
        // may still have stale line breaks.
        if (ViewCompat.isLaidOut(textView) && !textView.isLayoutRequested() && textView.getLayout() != null) {
            apply(textView, text);
            return;
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so it runs only once. Setting the justified text
                // triggers another layout, and that layout must not call apply again.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                apply(textView, text);
            }
        });
    }

    private static void apply(TextView textView, String text) {
        Layout layout = textView.getLayout();
        // The text was replaced meanwhile (a recycled row), or there is still no layout.
        if (layout == null || !text.equals(textView.getText().toString())) return;

        // Width left for text inside the padding and compound drawables; for example, a 400 px
        // view with 16 px on each side leaves 368.
        float available = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        Paint paint = textView.getPaint();
        // Width of a normal space, used to tell whether a line is already full.
        float spaceWidth = paint.measureText(" ");
        SpannableString justified = new SpannableString(text);

        // The loop stops before the last line of the whole text, so that line is never widened.
        for (int line = 0; line < layout.getLineCount() - 1; line++) {
            int start = layout.getLineStart(line);
            int end = layout.getLineEnd(line);
            // A paragraph's last line stays as it is.
            if (end > start && text.charAt(end - 1) == '\n') continue;
            while (end > start && text.charAt(end - 1) == ' ') end--;

            // The words are measured alone, so the widened spaces take all the rest of the line.
            int spaces = 0;
            float wordsWidth = 0;
            int wordStart = start;
            // The scan also visits end, so the last word is measured without a following space.
            // For example, "ab cd ef" gives three words and spaces = 2.
            for (int i = start; i <= end; i++) {
                if (i == end || text.charAt(i) == ' ') {
                    wordsWidth += paint.measureText(text, wordStart, i);
                    wordStart = i + 1;
                    if (i < end) spaces++;
                }
            }
            // A single-word line, or one whose words plus normal spaces already reach the width,
            // keeps its normal spacing.
            if (spaces == 0 || wordsWidth + spaces * spaceWidth >= available) continue;

            // The spare width is shared evenly. With available 368, words 300 and 2 spaces, each
            // space becomes 34.
            float width = (available - wordsWidth) / spaces;
            for (int i = start; i < end; i++) {
                if (text.charAt(i) == ' ') {
                    // Each space in the trimmed range gets the same width, matching the count used
                    // for the division.
                    justified.setSpan(new WideSpace(width), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The SPANNABLE buffer type keeps the WideSpace spans when the view stores the text.
        textView.setText(justified, TextView.BufferType.SPANNABLE);
    }

    /**
     * A space of the given width, rounded down so a line never outgrows the view.
     */
    private static class WideSpace extends ReplacementSpan {
        /**
         * Set per line, so every space on one line gets the same width while different lines may
         * differ.
         */
        private final float width;

        WideSpace(float width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The line keeps the height of the text around it.
            if (fm != null) paint.getFontMetricsInt(fm);
            // Truncation loses under a pixel per space, so the line can end a few pixels short of
            // the edge; for example, 34.7 gives 34.
            return (int) width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // A space shows nothing; only its width matters.
        }
    }
}
