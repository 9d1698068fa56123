/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.im.sdk.core;

class SentinelB {
}
