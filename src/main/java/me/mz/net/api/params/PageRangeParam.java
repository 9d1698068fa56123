/*
 * Holds only pageNo and pageSize, with no token; both go out as "0" in the map when unset.
 */
package me.mz.net.api.params;

public class PageRangeParam extends BaseParam {
    private int pageNo;
    private int pageSize;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
