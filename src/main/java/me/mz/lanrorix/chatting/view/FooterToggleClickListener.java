/*
 * Resets the footer's input state and views, then switches panel mode: 2 becomes 1, and any other
 * mode becomes 2.
 */
package me.mz.lanrorix.chatting.view;

import android.view.View;

class FooterToggleClickListener implements View.OnClickListener {
final CCPChattingFooter2 footer;

FooterToggleClickListener(CCPChattingFooter2 footer) {
    this.footer = footer;
}

@Override
public void onClick(View v) {
    footer.resetInputState();
    footer.refreshInputViews();

    if (footer.panelMode != 2) {
        footer.setPanelMode(2);

    } else {
        footer.setPanelMode(1);
    }
}
}
