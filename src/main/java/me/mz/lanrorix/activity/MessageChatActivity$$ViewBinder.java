/*
 * Binds the chat screen's title text and message list into the activity's fields, and routes
 * clicks on the back image to the activity's back method through a debouncing listener. bind
 * returns an unbinder that holds the back view. Calling unbind once clears both fields and
 * detaches the listener; a second call throws.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;

public class MessageChatActivity$$ViewBinder<T extends MessageChatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first because it, not the activity, keeps the back view so the
    // listener can be removed later.
    ChatUnbinder<T> unbinder = createUnbinder(target);
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.name, "field 'mTitleTv'"), R.id.name, "field 'mTitleTv'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.lv_chatting_history, "field 'mListView'"), R.id.lv_chatting_history, "field 'mListView'");
    unbinder.backView = finder.findRequiredView(source, R.id.img_back, "method 'back'");
    ((View) unbinder.backView).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    return unbinder;
  }

  protected ChatUnbinder<T> createUnbinder(T target) {
    return new ChatUnbinder<T>(target);
  }

  protected static class ChatUnbinder<T extends MessageChatActivity> implements Unbinder {
    private T target;

    View backView;

    protected ChatUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a repeated call
      // fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mTitleTv = null;
      target.mListView = null;

      // Removing the listener drops the anonymous listener's reference to target.
      backView.setOnClickListener(null);
    }
  }
}
