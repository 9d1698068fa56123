/*
 * Carries a fixed paid flag and an optional WeiXinOrderItem; getOrder returns null unless setOrder
 * was called after construction.
 */
package me.mz.lanrorix.event;

import me.mz.lanrorix.wxapi.WeiXinOrderItem;

/**
 * 微信下单结果
 */
public class OrderHolder {
    private final boolean paid;
    private WeiXinOrderItem order;

    public OrderHolder(boolean paid) {
        this.paid = paid;
    }

    public boolean getPaid() {
        return paid;
    }

    public WeiXinOrderItem getOrder() {
        return order;
    }

    public void setOrder(WeiXinOrderItem order) {
        this.order = order;
    }
}
