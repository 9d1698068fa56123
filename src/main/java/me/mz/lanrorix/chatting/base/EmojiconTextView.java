/*
 * Text view that converts [name] emoji tokens into image spans on every setText, using a size,
 * padding, limit and system-default flag taken from the Emojicon styleable attributes or from
 * defaults.
 */
package me.mz.lanrorix.chatting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class EmojiconTextView extends TextView {
    /**
     * Emoji height in pixels, defaulting to the text size.
     */
    private int emojiconSize;
    private int defaultTextSize;
    private int emojiconPadding = 0;
    private int emojiconLimit = -1;
    private boolean useSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Reads the emoji options, then re-sets the current text so it is converted with them.
     */
    private void initAttributes(AttributeSet attrs) {
        this.defaultTextSize = (int) getTextSize();
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);

            // Attributes are read by index 0 to 3 of the Emojicon styleable, each with the same
            // default as the field initialisers.
            emojiconSize = (int) a.getDimension(0, getTextSize());
            emojiconPadding = a.getInteger(1, 0);
            emojiconLimit = a.getInteger(2, -1);
            useSystemDefault = a.getBoolean(3, false);
            a.recycle();
        }
        // The superclass constructor can call setText before these fields are assigned, so the
        // text is reapplied here with the real settings.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty or null text skips span work and goes straight to the superclass.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.applyEmojiconSpans(getContext(), builder, emojiconSize, defaultTextSize, emojiconPadding, emojiconLimit, useSystemDefault);
            text = builder;
        }
        super.setText(text, type);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        // super.setText(CharSequence) routes back to the overridden two-argument setText, so spans
        // are rebuilt at the new size.
        super.setText(getText());
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only takes effect on the next setText call.
        this.useSystemDefault = useSystemDefault;
    }
}
