package me.mz.lanrorix.fragment;

import android.view.View;

/**
 * A tap on the own preview sends a like (focus) to the partner; ImClient sends it only while
 * matched.
 */
class LocalViewClickListener implements View.OnClickListener {
    final ImFragment fragment;

    LocalViewClickListener(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.imClient != null) {
            fragment.imClient.sendLike();
        }
    }
}
