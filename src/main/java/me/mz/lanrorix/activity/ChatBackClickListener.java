/*
 * Debounced click listener for MessageChatActivity's back control. Each accepted click is
 * forwarded to the activity's back method along with the clicked view.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatBackClickListener extends DebouncingOnClickListener {
  final MessageChatActivity activity;

  ChatBackClickListener(
    final MessageChatActivity$$ViewBinder binder,  MessageChatActivity paramMessageChatActivity) {
    this.activity = paramMessageChatActivity;
  }

  public void doClick( View paramView) {
    this.activity.back(paramView);
  }
}
