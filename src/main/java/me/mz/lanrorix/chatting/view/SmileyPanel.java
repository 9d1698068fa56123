package me.mz.lanrorix.chatting.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;

import me.mz.lanrorix.chatting.base.EmojiconHandler;
import me.mz.lanrorix.chatting.base.EmojiconTextView;

/**
 * The chat footer's emoticon panel: one cell per emoticon code; a tap inserts the code into the
 * input at the cursor, where it shows as its image. DEFAULT_STATE is the panel closed.
 */
public class SmileyPanel extends GridLayout {
    public static final int DEFAULT_STATE = 0;

    public SmileyPanel(Context context, final EditText input) {
        super(context);
        setColumnCount(8);
        for (final String code : EmojiconHandler.emojiCodes) {
            EmojiconTextView cell = new EmojiconTextView(context);
            cell.setTextSize(24);
            cell.setEmojiconSize((int) cell.getTextSize());
            cell.setGravity(Gravity.CENTER);
            cell.setText(code);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = Math.max(input.getSelectionStart(), 0);
                    input.getText().insert(at, code);
                }
            });
            addView(cell);
        }
    }
}
