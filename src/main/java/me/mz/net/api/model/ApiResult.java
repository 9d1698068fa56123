package me.mz.net.api.model;

/**
 * Reply envelope. object holds the payload untyped until ResultParser.parseObject replaces it with
 * the requested type.
 */
public class ApiResult extends BaseVO {
    private boolean success;// 返回结果
    /*
    * code=0  刷新token
    * code=11 账号禁用
    * code=22 ID不存在
    * code=30 手机号码已存在
    * code=31 手机号码不存在
    * code=33 密码错误
    * code=40 验证码错误
    * code=51 已经为好友关系
    * code=53 已经申请好友
    * code=54 不是好友关系
    * code=55 对方不存在
    * code=56 封号了*/
    private int code;// 错误码,
    private String msg;// 失败原因
    private Object object;// 返回的对象
    private String total;// 总计数

    /**
     * Primitive int, so an absent code reads 0, the same value listed above for token refresh.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotal() {
        return total;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "MzResult{" +
                "success=" + success +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", object=" + object +
                ", total='" + total + '\'' +
                '}';
    }
}
