/*
 * Nothing in this class reassigns type, so toMap sends type as "1".
 */
package me.mz.net.api.params;

public class DefaultTypeParam extends BaseParam{

    private int type = 1;
}
