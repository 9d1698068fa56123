/*
 * When run, it reloads data through two singletons: coupons through CouponManager first, then
 * items through ItemManager.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.manager.CouponManager;
import me.mz.lanrorix.manager.ItemManager;

class ClearManagersRunnable implements Runnable
{
    ClearManagersRunnable(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        CouponManager.getInstance().loadCoupons();
        ItemManager.getInstance().loadItems();
    }

    final LivingOptionsActivity activity;
}
