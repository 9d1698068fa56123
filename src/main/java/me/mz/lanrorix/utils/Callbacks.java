/*
 * Holds Callback, a nested interface that declares no methods of its own.
 */
package me.mz.lanrorix.utils;

public class Callbacks {
    public interface Callback {
    }
}
