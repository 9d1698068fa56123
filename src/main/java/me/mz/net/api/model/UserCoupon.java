package me.mz.net.api.model;

/**
 * 用户优惠券
 */
public class UserCoupon extends BaseVO {
    private long user_coupon_id;//优惠券ID
    private String lanrorix_id;//用户ID
    private int type;//类型（1：用户补偿 2：好友邀请）
    private int state;//状态(1:有效 2:已使用 3:已过期)
    private long employ_id;
    private long overdue_time;//过期时间
    private int isdelete;
    private long create_time;//创建时间

    /**
     * Returns 0 when no expiry was sent, since the field is a primitive long.
     */
    public long getOverdueTime() {
        return overdue_time;
    }
}
