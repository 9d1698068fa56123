/*
 * Keeps a System.nanoTime start mark, set on construction and again by reset.
 */
package me.mz.lanrorix.utils;

public class Stopwatch {

    private long startNanos;

    public Stopwatch(){
        startNanos = System.nanoTime();
    }

    public void reset(){
        startNanos = System.nanoTime();
    }

}
