package me.mz.lanrorix.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps a name's width, counting a Chinese (non-ASCII) character 2 and any other 1, the same
 * measure as AppUtil.truncateToWidth. Input that would pass the cap is cut to what still fits.
 */
public class NameLengthFilter implements InputFilter {
    private final int maxWidth;

    /** Nicknames: 16 wide, i.e. 8 Chinese characters or 16 letters. */
    public NameLengthFilter() {
        this(16);
    }

    public NameLengthFilter(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        String input = source.subSequence(start, end).toString();
        int room = maxWidth - width(kept);
        if (width(input) <= room) {
            return null;
        }
        return room <= 0 ? "" : AppUtil.truncateToWidth(input, room);
    }

    private static int width(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            w += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return w;
    }
}
