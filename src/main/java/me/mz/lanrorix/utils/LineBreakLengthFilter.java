package me.mz.lanrorix.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the pinned stream comment within its 3 lines: line breaks that would start a fourth line
 * are dropped from the input.
 */
public class LineBreakLengthFilter implements InputFilter {
    private static final int MAX_LINES = 3;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int breaks = count(dest.subSequence(0, dstart)) + count(dest.subSequence(dend, dest.length()));
        StringBuilder out = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == '\n' && ++breaks >= MAX_LINES) {
                changed = true;
                continue;
            }
            out.append(c);
        }
        return changed ? out : null;
    }

    private static int count(CharSequence s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\n') {
                n++;
            }
        }
        return n;
    }
}
