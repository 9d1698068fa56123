/*
 * Sends token with pageNo and pageSize; for pageNo 2 and pageSize 20, toMap yields "2" and "20"
 * under those camel-case keys.
 */
package me.mz.net.api.params;

public class PageParam extends BaseParam {

    private String token;
    private int pageNo;
    private int pageSize;


    public void setToken(String token) {
        this.token = token;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
