/*
 * Cuts its text to a line limit and appends "...", measuring with StaticLayout instead of the
 * platform ellipsize. Text changes and setMaxLines set needsEllipsize; the next onDraw then runs
 * applyEllipsis on the saved full text. applyEllipsis sets the shortened text while settingText
 * stops onTextChanged from overwriting fullText. It notifies StateChangeCallbacks when the
 * ellipsized state flips. Line spacing is mirrored into fields so the measurement matches what is
 * drawn.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    private static final String ELLIPSIS = "...";

    private final List<StateChangeCallback> listeners = new ArrayList<StateChangeCallback>();
    private boolean ellipsized;
    /**
     * -1 means no limit; applyEllipsis then shows the full text unchanged.
     */
    private int maxLines = -1;
    private String fullText;
    private boolean needsEllipsize;
    private boolean settingText;
    private float spacingMult = 1.0f;
    private float spacingAdd = 0.0f;

    /**
     * Measures at the content width (view width minus horizontal padding), using the same paint
     * and spacing the view draws with.
     */
    private Layout buildLayout(String textStr) {
        return new StaticLayout(textStr, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);
    }

    private void applyEllipsis() {
        boolean ellipsized = false;
        String textStr = fullText;
        if (maxLines != -1) {
            Layout layout = buildLayout(textStr);
            if (layout.getLineCount() > maxLines) {
                ellipsized = true;

                // This is the index just past the last character of the last allowed line. For
                // example, with maxLines 2 and the second line ending at 40, the first 40
                // characters are kept.
                int lastCharShown = layout.getLineEnd(maxLines - 1);

                textStr = fullText.substring(0, lastCharShown);
                layout = buildLayout(textStr + ELLIPSIS);

                // drop one character at a time until the text plus ellipsis fits
                while (layout.getLineCount() > maxLines) {
                    // textStr always has length lastCharShown here, so each pass removes exactly
                    // one trailing character.
                    lastCharShown -= 1;
                    textStr = textStr.substring(0, lastCharShown);
                    layout = buildLayout(textStr + ELLIPSIS);
                }
                textStr += ELLIPSIS;
            }
        }
        // Setting the text only when it differs avoids a redundant setText and invalidation on
        // every draw.
        if (!textStr.equals(getText())) {
            // Marks the change as internal, so onTextChanged keeps fullText instead of replacing
            // it with the shortened string.
            settingText = true;
            try {
                setText(textStr);
            } finally {
                settingText = false;
            }
        }

        // Cleared so later draws skip remeasuring until the text or limit changes again.
        needsEllipsize = false;

        // Callbacks fire only on a transition between full and shortened text, not on every pass.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (StateChangeCallback listener : listeners)
                listener.onStateChanged(ellipsized);
        }
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsize) {
            // Clears any platform ellipsizing through super, because the override below ignores
            // callers, so only this class's truncation applies.
            super.setEllipsize(null);
            applyEllipsis();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            fullText = text.toString();
            needsEllipsize = true;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.spacingAdd = add;
        this.spacingMult = mult;
        // Kept in fields because buildLayout needs the same spacing the TextView uses.
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        // A new limit forces a remeasure on the next draw even if the text is unchanged.
        needsEllipsize = true;
    }
}
