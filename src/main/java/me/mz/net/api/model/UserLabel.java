/*
 * One user label, read through its id and text; lanrorix_id, remarks and creator have no getter.
 */
package me.mz.net.api.model;

public class UserLabel extends BaseVO {
    private long user_label_id;//标签ID
    private String lanrorix_id;//平台账号
    private String content;//标签内容
    private String remarks;//备注
    private String creator;//创建者miaobo_id

    public long getUserLabelId() {
        return user_label_id;
    }

    public String getContent() {
        return content;
    }

}
