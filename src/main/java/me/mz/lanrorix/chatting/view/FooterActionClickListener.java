/*
 * Forwards every click on its view to the footer's performFooterAction, whichever view was
 * clicked.
 */
package me.mz.lanrorix.chatting.view;

import android.view.View;

class FooterActionClickListener implements View.OnClickListener {
final CCPChattingFooter2 footer;

FooterActionClickListener(CCPChattingFooter2 footer) {
    this.footer = footer;
}

@Override
public void onClick(View v) {
    footer.performFooterAction();
}
}
