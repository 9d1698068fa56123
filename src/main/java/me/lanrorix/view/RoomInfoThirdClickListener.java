/*
 * On click, passes the layout's uid to onWatchLive. The uid is read at click time, and nothing
 * happens without a listener.
 */
package me.lanrorix.view;

import android.view.View;

class RoomInfoThirdClickListener implements View.OnClickListener {
  final RoomInfoLayout layout;

  RoomInfoThirdClickListener(RoomInfoLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    if (layout.listener != null) {
      layout.listener.onWatchLive(layout.uid);
    }
  }
}
