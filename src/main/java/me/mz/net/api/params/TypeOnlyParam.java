/*
 * Sends one int type as decimal text, with no token.
 */
package me.mz.net.api.params;

public class TypeOnlyParam extends BaseParam {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
