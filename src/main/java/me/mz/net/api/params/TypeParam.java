/*
 * Sends only an int type, written as text and "0" when unset.
 */
package me.mz.net.api.params;

public class TypeParam extends BaseParam {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
