package me.mz.lanrorix.chatting.base;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import com.dev.tools.util.LogUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.mz.lanrorix.R;

/**
 * Maps bracketed token names to drawable resources and covers each known token with an
 * EmojiconSpan.
 */
public final class EmojiconHandler {

    private static final SparseIntArray emojiResources = new SparseIntArray(24);
    private static final SparseIntArray emojiSizes = new SparseIntArray();
    private static final HashMap<String, Integer> emojiResourceMap = new HashMap<String, Integer>();
    /**
     * Matches "[" then word characters then "]". For example, "hi [cry]!" matches "[cry]" at
     * offsets 3 to 8. An unknown name such as "[foo]" also matches but gets no span.
     */
    private static String emojiRegex = "\\[(\\w+)]";
    public static final String[] emojiCodes =
            {
                    "[adorable]", "[awkward]", "[beauty]", "[buss]", "[crafty]", "[cruel]", "[cry]", "[disgusted]", "[doge]", "[doubt]",
                    "[drool]", "[foodie]", "[fury]", "[glazed]", "[greedy]", "[gush]", "[hoohoo]", "[man]", "[nosepick]", "[ossified]",
                    "[scholar]", "[shocked]", "[sigh]", "[spit]"
            };

    static {

        // Keys keep their brackets because the lookup uses the whole match, not the captured name.
        emojiResourceMap.put("[adorable]", R.mipmap.emoji_1f604);
        emojiResourceMap.put("[awkward]", R.mipmap.emoji_1f603);
        emojiResourceMap.put("[beauty]", R.mipmap.emoji_1f600);
        emojiResourceMap.put("[buss]", R.mipmap.emoji_1f60a);
        emojiResourceMap.put("[crafty]", R.mipmap.emoji_263a);
        emojiResourceMap.put("[cruel]", R.mipmap.emoji_1f609);
        emojiResourceMap.put("[cry]", R.mipmap.emoji_1f60d);
        emojiResourceMap.put("[disgusted]", R.mipmap.emoji_1f618);
        emojiResourceMap.put("[doge]", R.mipmap.emoji_1f61a);
        emojiResourceMap.put("[doubt]", R.mipmap.emoji_1f617);
        emojiResourceMap.put("[drool]", R.mipmap.emoji_1f619);
        emojiResourceMap.put("[foodie]", R.mipmap.emoji_1f61c);
        emojiResourceMap.put("[fury]", R.mipmap.emoji_1f61d);
        emojiResourceMap.put("[glazed]", R.mipmap.emoji_1f61b);
        emojiResourceMap.put("[greedy]", R.mipmap.emoji_1f633);
        emojiResourceMap.put("[gush]", R.mipmap.emoji_1f601);
        emojiResourceMap.put("[hoohoo]", R.mipmap.emoji_1f614);
        emojiResourceMap.put("[man]", R.mipmap.emoji_1f60c);
        emojiResourceMap.put("[nosepick]", R.mipmap.emoji_1f612);
        emojiResourceMap.put("[ossified]", R.mipmap.emoji_1f61e);
        emojiResourceMap.put("[scholar]", R.mipmap.emoji_1f623);
        emojiResourceMap.put("[shocked]", R.mipmap.emoji_1f622);
        emojiResourceMap.put("[sigh]", R.mipmap.emoji_1f602);
        emojiResourceMap.put("[spit]", R.mipmap.emoji_1f62d);
    }

    /**
     * Applies emoji image spans to the [name] tokens found in the given {@link Spannable}.
     *
     * @param context     Android {@link Context} from which to obtain resources
     * @param text        Text in which to find and replace emoji tokens
     * @param emojiSize   the size of an emoji in pixels
     * @param textSize    the size of the text in pixels
     */
    public static void applyEmojicon(Context context, Spannable text, int emojiSize, int textSize, boolean useSystemDefault) {
        // Shorthand with no padding and no count limit (-1).
        applyEmojiconSpans(context, text, emojiSize, textSize, 0, -1, useSystemDefault);
    }

    /**
     * Applies emoji image spans to the [name] tokens found in the given {@link Spannable}.
     *
     * @param context     Android {@link Context} from which to obtain resources
     * @param text        Text in which to find and replace emoji tokens
     * @param emojiSize   the size of an emoji in pixels
     * @param textSize    the size of the text in pixels
     */
    public static void applyEmojiconSpans(Context context, Spannable text, int emojiSize, int textSize, int padding, int maxEmojiCount, boolean useSystemDefault) {

        // With the system-default flag, the text is left as given, including any earlier emoji
        // spans.
        if (useSystemDefault == false) {
            int textLength = text.length();
            int textLengthToProcess = textLength;
            if (maxEmojiCount >= 0 && maxEmojiCount < textLength - padding) {
                textLengthToProcess = maxEmojiCount + padding;
            }
            // remove spans throughout the text
            EmojiconSpan[] oldSpans = text.getSpans(0, textLength, EmojiconSpan.class);
            for (int i = 0; i < oldSpans.length; i++) {
                text.removeSpan(oldSpans[i]);
            }
            // Match offsets in the String line up with the Spannable because toString keeps every
            // character.
            String textStr = text.toString();
            Pattern p = Pattern.compile(emojiRegex);
            Matcher m = p.matcher(textStr);
            m.region(0, textLengthToProcess);
            while (m.find()) {
                String group = m.group();
                int pointer = m.start();
                LogUtils.log("EmojiconHandler", "start point:" + pointer + " pattern find:" + group);
                if (emojiResourceMap.get(group) != null) {
                    int id = emojiResourceMap.get(group);
                    // A resource id of zero or less gets no span.
                    if (id > 0) {
                        // The span covers the whole token, so "[cry]" at 3 to 8 draws as one
                        // image. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
                        // the span.
                        text.setSpan(new EmojiconSpan(context, id, emojiSize, textSize), pointer, pointer + group.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }



}
