/*
 * Key listener for the footer that always returns false, so every key event goes on to the view's
 * default handling.
 */
package me.mz.lanrorix.chatting.view;

import android.view.KeyEvent;
import android.view.View;

class FooterKeyListener implements View.OnKeyListener {
final CCPChattingFooter2 footer;

FooterKeyListener(CCPChattingFooter2 footer) {
    this.footer = footer;
}

@Override
public boolean onKey(View view, int keyCode, KeyEvent event) {
    switch (event.getAction()) {
        default:
            break;
    }

    return false;
}
}
