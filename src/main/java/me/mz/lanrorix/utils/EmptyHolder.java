/*
 * Class with no fields or methods; its instances carry no data.
 */
package me.mz.lanrorix.utils;

public class EmptyHolder {
}
