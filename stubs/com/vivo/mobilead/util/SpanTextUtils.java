// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.SpanTextUtils (not in the sources): a text made of a lead, a highlighted part
// in the given colour ("#RRGGBB") and a tail. One class for the span-text helpers the card code names.
package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanTextUtils {

    public static SpannableStringBuilder buildText(String lead, String highlight, String color, String tail) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(lead);
        int start = builder.length();
        builder.append(highlight);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(tail);
        return builder;
    }
}
