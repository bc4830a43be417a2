/*
 * Draws a TextView's text line by line, spreading extra space between characters so that wrapped
 * lines fill the view's measured width. onDraw resets the per-draw fields, takes the line breaks
 * from the view's Layout, and picks a path for each line: drawIndentedLine for a numbered first
 * line, drawJustified for lines inside a paragraph, and drawLine for paragraph ends. The fields
 * act as a cursor shared by these methods: baseY holds the current baseline, lineWidth the current
 * line's width, and charSpacing the spacing that drawLine reuses. The last two lines are handled
 * together.
 */
package com.zendevex;

import app.core.codec.text.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.assets.secure.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class JustifiedTextView extends TextView {
    /**
     * This is the baseline y of the line being drawn. It starts at the text size and grows by
     * lineHeight after each line.
     */
    private int baseY;
    /**
     * This holds the spacing returned by the latest drawJustified call. drawLine reads it, clamps
     * it and may shrink it, so an unjustified line is spaced like the line before it.
     */
    private float charSpacing = 0.0F;
    private int lineCount;
    private int lineEnd;
    private int lineHeight;
    private int lineIndex = 0;
    private int lineStart;
    /**
     * This is the measured width of the current line. drawIndentedLine reads it from the field, so
     * onDraw must set it before calling that method.
     */
    private float lineWidth;
    private int measuredWidth;
    private int nextLineEnd;
    private int nextLineIndex = 0;
    private int nextLineStart;
    private String nextLineText;
    private String lineText;

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(
            api = 21
    )
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Draws the text one character at a time, spreading the free width evenly between the characters.
    private float drawJustified(Canvas canvas, String text, float textWidth, int y, float x) {
        // When the text has two leading spaces, a fixed string is drawn at x, x advances by the
        // measured width of another fixed string, and the first three characters are dropped.
        boolean indented = this.hasIndent(text);
        int index = 2;
        if (indented) {
            canvas.drawText(StringDecoder2.decryptString(new byte[]{}, 167), x, y, this.getPaint());
            x += StaticLayout.getDesiredWidth(StringDecoder.decryptString(new byte[]{}, 140), this.getPaint());
            text = text.substring(3);
        }

        int gaps = text.length() - 1;
        // Two leading ideographic spaces (U+3000) are drawn as one unspaced prefix, and the loop
        // then starts at index 2. Otherwise it starts at 0.
        if (text.length() > 2 && text.charAt(0) == '\u3000' && text.charAt(1) == '\u3000') {
            String prefix = text.substring(0, 2);
            float prefixWidth = StaticLayout.getDesiredWidth(prefix, this.getPaint());
            canvas.drawText(prefix, x, y, this.getPaint());
            x += prefixWidth;
        } else {
            index = 0;
        }

        // The free width is divided over the gaps between all characters. For example,
        // measuredWidth 300, textWidth 280 and 11 characters give 20 / 10 = 2 px after each
        // character. The result is negative when the line is wider than the view.
        float spacing = (this.measuredWidth - textWidth) / gaps;

        for(; index < text.length(); ++index) {
            String character = String.valueOf(text.charAt(index));
            float charWidth = StaticLayout.getDesiredWidth(character, this.getPaint());
            canvas.drawText(character, x, y, this.getPaint());
            x += charWidth + spacing;
        }

        // Callers store this value in charSpacing, so the following drawLine call starts from the
        // same spacing.
        return spacing;
    }

    // Reduces the spacing by a third when the text would reach the view's width.
    private float computeSpacing(String text, float x, float spacing) {
        if (text != null && !TextUtils.isEmpty(text)) {
            // x is advanced over every character plus spacing, and the last character's width is
            // then added once more before the comparison with the view width.
            float lastCharWidth = StaticLayout.getDesiredWidth(text.substring(text.length() - 1), this.getPaint());
            for(int index = 0; index < text.length(); ++index) {
                x += StaticLayout.getDesiredWidth(String.valueOf(text.charAt(index)), this.getPaint()) + spacing;
            }

            if (x + lastCharWidth >= (float)this.measuredWidth) {
                // For example, a spacing of 3 becomes 2. The reduction is applied once per call.
                spacing -= spacing / 3.0F;
            }
        }

        return spacing;
    }

    private void resetState() {
        this.baseY = 0;
        this.charSpacing = 0.0F;
        this.lineStart = 0;
        this.lineEnd = 0;
        this.nextLineStart = 0;
        this.nextLineEnd = 0;
        this.lineWidth = 0.0F;
        this.lineText = "";
        this.nextLineText = "";
        this.lineHeight = 0;
        this.lineIndex = 0;
        this.nextLineIndex = 0;
    }

    /**
     * The first two characters, such as "1.", are drawn together at x 0. The rest of the line
     * starts after the sum of their individual widths and is justified with the full lineWidth,
     * unless it ends a paragraph or is the last line.
     */
    private void drawIndentedLine(Canvas canvas, String text, float y) {
        if (text != null && !text.isEmpty()) {
            if (text.length() >= 2) {
                String prefix = text.substring(0, 2);
                text = text.substring(2);
                canvas.drawText(prefix, 0.0F, y, this.getPaint());
                float firstWidth = StaticLayout.getDesiredWidth(prefix.substring(0, 1), this.getPaint());
                float secondWidth = StaticLayout.getDesiredWidth(prefix.substring(1, 2), this.getPaint());
                // lineIndex and lineCount come from the fields that onDraw is iterating over, not
                // from parameters.
                if (this.isNotParagraphEnd(text) && this.lineIndex != this.lineCount - 1) {
                    this.charSpacing = this.drawJustified(canvas, text, this.lineWidth, this.baseY, firstWidth + secondWidth);
                } else {
                    this.drawLine(canvas, text, firstWidth + secondWidth);
                }

            }
        }
    }

    private boolean hasIndent(String text) {
        boolean indented;
        // Only two ASCII spaces count here, and the text must be longer than 3 characters because
        // drawJustified then removes three.
        if (text.length() > 3 && text.charAt(0) == ' ' && text.charAt(1) == ' ') {
            indented = true;
        } else {
            indented = false;
        }

        return indented;
    }

    private void drawLine(Canvas canvas, String text, float x) {
        float spacing = this.charSpacing;
        // The spacing is negative when the previous justified line was wider than the view. It is
        // clamped to 0 so that characters never overlap.
        if (this.charSpacing < 0.0F) {
            spacing = 0.0F;
        }

        this.charSpacing = spacing;
        this.charSpacing = this.computeSpacing(text, x, this.charSpacing);

        for(int index = 0; index < text.length(); ++index) {
            String character = String.valueOf(text.charAt(index));
            float charWidth = StaticLayout.getDesiredWidth(character, this.getPaint());
            // This method draws at the baseY field, so callers must move baseY to the intended
            // line first.
            canvas.drawText(character, x, this.baseY, this.getPaint());
            x += charWidth + this.charSpacing;
        }

    }

    private boolean isNumberedItem(String text) {
        boolean numbered;
        if (text == null) {
            numbered = false;
        } else {
            // For example, "1. Item" matches and "10. Item" does not, because only one leading
            // digit followed by '.' is accepted.
            numbered = text.isEmpty() ? false : (text.length() > 2 && Character.isDigit(text.charAt(0)) && text.charAt(1) == '.' ? true : false);
        }

        return numbered;
    }

    private boolean isNotParagraphEnd(String text) {
        boolean notEnd;
        // A line ending in '\n' closes a paragraph, so it is drawn unjustified.
        if (text != null && text.length() != 0 && text.charAt(text.length() - 1) != '\n') {
            notEnd = true;
        } else {
            notEnd = false;
        }

        return notEnd;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // onDraw never calls super.onDraw, so these character-by-character draws are the only text
        // rendering.
        this.resetState();
        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.drawableState = this.getDrawableState();
        this.measuredWidth = this.getMeasuredWidth();
        String text = this.getText().toString();
        // The first baseline sits one text size below the top, and padding is not added to x or y.
        this.baseY += (int)this.getTextSize();
        // A log entry with the text length, or a fixed marker in its place, is written through
        // Logger.
        String logTag = StringDecoder2.decryptString(new byte[]{}, 253);
        StringBuilder logBuilder = new StringBuilder(StringDecoder2.decryptString(new byte[]{}, 165));
        if (text != null) {
            logBuilder.append(text.length());
        } else {
            logBuilder.append(StringDecoder2.decryptString(new byte[]{}, 103));
        }
        Logger.logTagged(logTag, logBuilder.toString());
        Layout layout = this.getLayout();
        if (layout != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // For example, descent − ascent = 37.2 rounds up to 38. With a multiplier of 1.2 and
            // an add of 4, this gives (int)(49.6) = 49 px between baselines.
            this.lineHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
            this.lineHeight = (int) (this.lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            this.lineCount = layout.getLineCount();
            String lineCountLog = StringDecoder.decryptString(new byte[]{}, 98) + this.lineCount;
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 196), lineCountLog);
            if (this.lineCount == 1) {
                // A single line is drawn as one string at x 0, without justification.
                canvas.drawText(text, 0.0F, this.baseY, this.getPaint());
            } else if (this.lineCount > 1) {
                boolean twoLines = this.lineCount == 2;

                while(this.lineIndex < this.lineCount) {
                    this.nextLineIndex = this.lineIndex + 1;
                    String logMessage;
                    if (this.nextLineIndex == this.lineCount - 1) {
                        // The next line is the last one: draw the current and the last line together.
                        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 124), StringDecoder2.decryptString(new byte[]{}, 12));
                        this.lineStart = layout.getLineStart(this.lineIndex);
                        this.lineEnd = layout.getLineEnd(this.lineIndex);
                        this.nextLineStart = layout.getLineStart(this.nextLineIndex);
                        this.nextLineEnd = layout.getLineEnd(this.nextLineIndex);
                        logMessage = StringDecoder2.decryptString(new byte[]{}, 33) + this.lineStart + StringDecoder.decryptString(new byte[]{}, 176) + this.lineEnd;
                        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 217), logMessage);
                        logMessage = StringDecoder2.decryptString(new byte[]{}, 48) + this.nextLineStart + StringDecoder.decryptString(new byte[]{}, 205) + this.nextLineEnd + StringDecoder.decryptString(new byte[]{}, 252) + (this.nextLineEnd - this.nextLineStart);
                        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 25), logMessage);
                        String branchTag;
                        // For example, with the current line at 10..15 and a last line at 15..17,
                        // the current line becomes text[10..14] and the last line text[14..17].
                        // Its width is measured without the moved character.
                        if (this.nextLineEnd - this.nextLineStart < 3) {
                            // A very short last line takes over the last character of the line before it.
                            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 242), StringDecoder2.decryptString(new byte[]{}, 80));
                            this.lineWidth = StaticLayout.getDesiredWidth(text, this.lineStart, this.lineEnd - 1, this.getPaint());
                            this.lineText = text.substring(this.lineStart, this.lineEnd - 1);
                            this.nextLineText = text.substring(this.nextLineStart - 1, this.nextLineEnd);
                            logMessage = StringDecoder2.decryptString(new byte[]{}, 226) + this.nextLineText + StringDecoder.decryptString(new byte[]{}, 203) + this.lineText + StringDecoder2.decryptString(new byte[]{}, 130) + this.lineWidth;
                            branchTag = StringDecoder2.decryptString(new byte[]{}, 109);
                        } else {
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 198), StringDecoder.decryptString(new byte[]{}, 226));
                            this.lineWidth = StaticLayout.getDesiredWidth(text, this.lineStart, this.lineEnd, this.getPaint());
                            this.lineText = text.substring(this.lineStart, this.lineEnd);
                            this.nextLineText = text.substring(this.nextLineStart, this.nextLineEnd);
                            logMessage = StringDecoder2.decryptString(new byte[]{}, 123) + this.nextLineText + StringDecoder.decryptString(new byte[]{}, 34) + this.lineText + StringDecoder2.decryptString(new byte[]{}, 138) + this.lineWidth;
                            branchTag = StringDecoder2.decryptString(new byte[]{}, 78);
                        }
                        Logger.logTagged(branchTag, logMessage);

                        // A numbered first line keeps its "N." prefix unspaced and justifies only
                        // the rest.
                        if (twoLines && this.isNumberedItem(this.lineText)) {
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 155), StringDecoder2.decryptString(new byte[]{}, 159));
                            logMessage = StringDecoder.decryptString(new byte[]{}, 197) + this.lineText + StringDecoder.decryptString(new byte[]{}, 47) + this.lineWidth + StringDecoder2.decryptString(new byte[]{}, 60) + this.baseY;
                            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 23), logMessage);
                            this.drawIndentedLine(canvas, this.lineText, this.baseY);
                        } else {
                            // The returned spacing is kept in charSpacing for the drawLine call on
                            // the last line.
                            this.charSpacing = this.drawJustified(canvas, this.lineText, this.lineWidth, this.baseY, 0.0F);
                        }

                        // The baseline moves down before the last line is drawn, because drawLine
                        // reads baseY.
                        this.baseY += this.lineHeight;
                        this.drawLine(canvas, this.nextLineText, 0.0F);
                        // All lines have now been drawn, so onDraw ends here.
                        return;
                    }

                    this.lineStart = layout.getLineStart(this.lineIndex);
                    this.lineEnd = layout.getLineEnd(this.lineIndex);
                    // The width is measured on the range within the full text, so no substring is
                    // needed for measuring.
                    this.lineWidth = StaticLayout.getDesiredWidth(text, this.lineStart, this.lineEnd, this.getPaint());
                    logMessage = StringDecoder.decryptString(new byte[]{}, 73) + (this.lineEnd - this.lineStart) + StringDecoder2.decryptString(new byte[]{}, 250) + this.lineStart + StringDecoder2.decryptString(new byte[]{}, 57) + this.lineEnd;
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 97), logMessage);
                    this.lineText = text.substring(this.lineStart, this.lineEnd);
                    if (this.lineIndex == 0 && this.isNumberedItem(this.lineText)) {
                        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 235), StringDecoder2.decryptString(new byte[]{}, 149));
                        logMessage = StringDecoder.decryptString(new byte[]{}, 43) + this.lineText + StringDecoder.decryptString(new byte[]{}, 102) + this.lineWidth + StringDecoder.decryptString(new byte[]{}, 164) + this.baseY;
                        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 221), logMessage);
                        this.drawIndentedLine(canvas, this.lineText, this.baseY);
                    } else if (this.isNotParagraphEnd(this.lineText) && this.lineIndex != this.lineCount - 1) {
                        this.charSpacing = this.drawJustified(canvas, this.lineText, this.lineWidth, this.baseY, 0.0F);
                    } else {
                        this.drawLine(canvas, this.lineText, 0.0F);
                    }

                    // lineIndex advances only after baseY, so each line is drawn at its own
                    // baseline.
                    this.baseY += this.lineHeight;
                    ++this.lineIndex;
                }
            }
        }

    }

    /**
     * This only delegates. Line positions are taken from getLayout() again on every onDraw, so
     * nothing is cached here.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
