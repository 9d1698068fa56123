/*
 * Empty package-private class with no fields, methods or constructors of its own.
 */
package me.lanrorix.view;

class EmptyHolder {
}
