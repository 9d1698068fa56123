/*
 * An empty class in the beauty package, with no fields or methods.
 */
package com.tornero.beauty;

class BeautyEngine$1 {
}
