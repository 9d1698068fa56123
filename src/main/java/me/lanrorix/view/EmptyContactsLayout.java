package me.lanrorix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;

/**
 * Shown on the add-friends screen when no phone contact uses the app: a note and an "add"
 * button (id R.id.add) the screen wires up.
 */
public class EmptyContactsLayout extends LinearLayout {

    public EmptyContactsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView note = new TextView(context);
        note.setText("\u901A\u8BAF\u5F55\u91CC\u8FD8\u6CA1\u6709\u597D\u53CB");
        note.setTextColor(Color.GRAY);
        note.setGravity(Gravity.CENTER);
        addView(note);
        TextView add = new TextView(context);
        add.setId(R.id.add);
        add.setText("\u6DFB\u52A0\u597D\u53CB");
        add.setTextColor(Color.rgb(252, 1, 119));
        add.setPadding(24, 24, 24, 24);
        add.setGravity(Gravity.CENTER);
        addView(add);
    }
}
