/*
 * Empty final class implementing the empty MarkerInterface; it adds no members.
 */
package me.lanrorix.view;

final class MarkerImpl implements MarkerInterface {
}
