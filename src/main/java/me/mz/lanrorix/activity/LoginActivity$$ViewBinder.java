/*
 * Wires the login screen's views into LoginActivity fields and attaches click listeners, then
 * undoes that on request. bind looks up each required view by id in the source and casts it into
 * the matching target field. For the two tappable layouts it also keeps the view in the unbinder
 * and sets a listener built from this binder and the target. The returned ViewUnbinder holds the
 * target until unbind, which clears listeners and fields once; a second call throws.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be recorded on it as they are
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rlayout_wechat_login, "field 'mWeChatLoginRLayout' and method 'onWeChatLogin'");
    target.mWeChatLoginRLayout = finder.castView(view, R.id.rlayout_wechat_login, "field 'mWeChatLoginRLayout'");
    unbinder.wechatView = view;
    view.setOnClickListener(new WeChatLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rlayout_webo_login, "field 'mWeBoLoginRLayout' and method 'onWeBoLogin'");
    target.mWeBoLoginRLayout = finder.castView(view, R.id.rlayout_webo_login, "field 'mWeBoLoginRLayout'");
    unbinder.weiboView = view;
    view.setOnClickListener(new WeiboLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txt_login_policy, "field 'mLoginPolicyTxt'");
    target.mLoginPolicyTxt = finder.castView(view, R.id.txt_login_policy, "field 'mLoginPolicyTxt'");
    view = finder.findRequiredView(source, R.id.number, "field 'mNumberEt'");
    target.mNumberEt = finder.castView(view, R.id.number, "field 'mNumberEt'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can return its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can remove the listener set in bind.
     */
    View wechatView;

    View weiboView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that unbind has already run.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      releaseViews(target);
      this.target = null;
    }

    /**
     * Clears listeners along with the fields, and relies on bind having filled wechatView and
     * weiboView beforehand.
     */
    protected void releaseViews(T target) {
      wechatView.setOnClickListener(null);
      target.mWeChatLoginRLayout = null;

      weiboView.setOnClickListener(null);
      target.mWeBoLoginRLayout = null;

      target.mLoginPolicyTxt = null;

      target.mNumberEt = null;
    }
  }
}
