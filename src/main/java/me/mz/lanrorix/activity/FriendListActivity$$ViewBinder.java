/*
 * Binds FriendListActivity's header image, empty-state layout, header layout and divider on top of
 * the base refresh-list bindings, and wires the connect button's click listener. The matching
 * unbinder nulls those fields and detaches that listener when the screen is torn down.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity$$ViewBinder;

public class FriendListActivity$$ViewBinder<T extends FriendListActivity> extends BaseRefreshListActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only because the base bind builds its unbinder through createUnbinder, which
    // this class overrides to return a FriendListUnbinder.
    FriendListUnbinder unbinder = (FriendListUnbinder) super.bind(finder, target, source);

    target.iv_setting = finder.castView(finder.findRequiredView(source, R.id.img_go, "field 'iv_setting'"), R.id.img_go, "field 'iv_setting'");

    target.none_friend = finder.castView(finder.findRequiredView(source, R.id.none_friend, "field 'none_friend'"), R.id.none_friend, "field 'none_friend'");

    target.head_layout = finder.castView(finder.findRequiredView(source, R.id.head, "field 'head_layout'"), R.id.head, "field 'head_layout'");

    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");

    // The button is kept on the unbinder so that unbindViews can later remove the listener set on
    // the next line.
    unbinder.connectButton = finder.findRequiredView(source, R.id.btn_connect, "method 'onClickConnect'");
    unbinder.connectButton.setOnClickListener(new ConnectClickListener(this, target));
    return unbinder;
  }

  @Override protected FriendListUnbinder<T> createUnbinder(T target) {
    return new FriendListUnbinder<T>(target);
  }

  protected static class FriendListUnbinder<T extends FriendListActivity> extends RefreshListUnbinder<T> {
    View connectButton;

    protected FriendListUnbinder(T target) {
      super(target);
    }

    @Override protected void unbindViews(T target) {
      // Clears the base bindings first, then this screen's own fields.
      super.unbindViews(target);

      target.iv_setting = null;

      target.none_friend = null;

      target.head_layout = null;

      target.line = null;

      connectButton.setOnClickListener(null);
    }
  }
}
