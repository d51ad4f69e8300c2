/*
 * Declares an empty public class with no fields or methods.
 */
package com.common.update;

public class OrangeUpdater {
}
