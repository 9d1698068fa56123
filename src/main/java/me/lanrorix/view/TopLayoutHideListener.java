/*
 * Click handler that, only when a listener is set, calls its onCopy and then shows the gray friend
 * text in place of the add-friend button. With no listener, neither view changes.
 */
package me.lanrorix.view;

import android.view.View;

class TopLayoutHideListener implements View.OnClickListener {
    final LivingOptTopLayout layout;

    TopLayoutHideListener(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        if (layout.listener != null) {
            layout.listener.onCopy();
            layout.grayFriendText.setVisibility(View.VISIBLE);
            layout.addFriendButton.setVisibility(View.GONE);
        }

    }
}
