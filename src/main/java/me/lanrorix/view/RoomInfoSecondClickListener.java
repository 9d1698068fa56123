/*
 * On click, passes the layout's uid to onMicOff. The uid is read at click time, and nothing
 * happens without a listener.
 */
package me.lanrorix.view;

import android.view.View;

class RoomInfoSecondClickListener implements View.OnClickListener {
  final RoomInfoLayout layout;

  RoomInfoSecondClickListener(RoomInfoLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    if (layout.listener != null) {
      layout.listener.onMicOff(layout.uid);
    }
  }
}
