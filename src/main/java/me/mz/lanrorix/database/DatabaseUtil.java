/*
 * Declares an empty package-private class with no members.
 */
package me.mz.lanrorix.database;

class DatabaseUtil {

}
