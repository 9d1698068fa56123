/*
 * Connects FriendFragment's layout to its fields and click handlers. bind looks up four views by
 * id and casts them into the target's fields. It also attaches debounced click listeners to the
 * friend and connect buttons, and these call back into the fragment. It returns an unbinder that
 * keeps the two clickable views, so unbind can detach their listeners and null the target's
 * fields; unbind may run only once per bind.
 */
package me.mz.lanrorix.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dev.widget.pullToRefresh.library.PullToRefreshListView;

import me.mz.lanrorix.R;

public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the inflated view; the quoted text names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.btn_friend, "field 'btn_friend' and method 'onClickSetting'");
    target.btn_friend = finder.castView(view, R.id.btn_friend, "field 'btn_friend'");
    unbinder.friendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.refreshListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.none_friend, "field 'none_friend'");
    target.none_friend = finder.castView(view, R.id.none_friend, "field 'none_friend'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    // The connect button has no field on the fragment, so the unbinder holds the only reference
    // later used to detach its listener.
    view = finder.findRequiredView(source, R.id.btn_connect, "method 'onClickConnect'");
    unbinder.connectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickConnect();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder type.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends FriendFragment> implements Unbinder {
    private T target;

    View friendButtonView;

    View connectButtonView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws here instead of touching the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      friendButtonView.setOnClickListener(null);
      target.btn_friend = null;
      target.mListView = null;
      target.none_friend = null;
      target.head = null;

      connectButtonView.setOnClickListener(null);
    }
  }
}
