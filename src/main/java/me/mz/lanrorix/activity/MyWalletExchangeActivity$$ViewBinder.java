/*
 * Extends the header binder: super.bind binds the base header views, and then this class binds the
 * exchange list and the remaining-heart label. createUnbinder is overridden so the unbinder it
 * returns clears the base fields first, then these two.
 */
package me.mz.lanrorix.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity$$ViewBinder;

public class MyWalletExchangeActivity$$ViewBinder<T extends MyWalletExchangeActivity> extends BaseHeadActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // This cast holds only if the superclass bind builds its unbinder through createUnbinder,
    // which is overridden below to return an ExchangeUnbinder.
    ExchangeUnbinder<T> unbinder = (ExchangeUnbinder<T>) super.bind(finder, target, source);
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list_exchange_value, "field 'mListView'"), R.id.list_exchange_value, "field 'mListView'");
    target.mHeartLeftValueTxt = finder.castView((View) finder.findRequiredView(source, R.id.txt_exchange_reward_left_item_value, "field 'mHeartLeftValueTxt'"), R.id.txt_exchange_reward_left_item_value, "field 'mHeartLeftValueTxt'");
    return unbinder;
  }

  @Override protected ExchangeUnbinder<T> createUnbinder(T target) {
    return new ExchangeUnbinder<T>(target);
  }

  protected static class ExchangeUnbinder<T extends MyWalletExchangeActivity> extends HeadUnbinder<T> {
    protected ExchangeUnbinder(T target) {
      super(target);
    }

    /**
     * The base views are cleared first, then the two fields bound in this class.
     */
    @Override protected void unbindViews(T target) {
      super.unbindViews(target);
      target.mListView = null;
      target.mHeartLeftValueTxt = null;
    }
  }
}
