/*
 * Binds the two balance TextViews of a MyWalletActivity by id and returns an unbinder that clears
 * them again. bind builds the unbinder first through the overridable createUnbinder, then assigns
 * each field. findRequiredView fails if a view is missing, so the layout must contain both ids.
 * The unbinder holds the target until unbind, which may run only once.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.mz.lanrorix.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    WalletUnbinder<T> unbinder = createUnbinder(target);
    target.mHeartValueTxt = finder.castView((View) finder.findRequiredView(source, R.id.txt_my_earn_heart_value, "field 'mHeartValueTxt'"), R.id.txt_my_earn_heart_value, "field 'mHeartValueTxt'");
    target.mDiamondValueTxt = finder.castView((View) finder.findRequiredView(source, R.id.txt_my_wallet_diamond_value, "field 'mDiamondValueTxt'"), R.id.txt_my_wallet_diamond_value, "field 'mDiamondValueTxt'");
    return unbinder;
  }

  /**
   * Subclasses can override this factory so that bind returns their own unbinder type.
   */
  protected WalletUnbinder<T> createUnbinder(T target) {
    return new WalletUnbinder<T>(target);
  }

  protected static class WalletUnbinder<T extends MyWalletActivity> implements Unbinder {
    private T target;

    protected WalletUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mHeartValueTxt = null;
      target.mDiamondValueTxt = null;
    }
  }
}
