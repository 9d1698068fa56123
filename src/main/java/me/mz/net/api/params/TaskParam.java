/*
 * Sends six string fields: token, type, state, taskid, app_type and remarks. Because all six are
 * strings, none has a numeric default: each unset one goes out as "", under keys that follow the
 * field names exactly.
 */
package me.mz.net.api.params;

public class TaskParam extends BaseParam {

    private String token;
    private String type;
    private String state;
    private String taskid;
    private String app_type;
    private String remarks;

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setAppType(String app_type) {
        this.app_type = app_type;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


}
