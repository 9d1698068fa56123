/*
 * Empty public interface with no methods; MarkerImpl implements it.
 */
package me.lanrorix.view;

public interface MarkerInterface {
}
