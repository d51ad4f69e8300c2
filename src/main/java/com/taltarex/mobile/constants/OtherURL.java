/*
 * Declares no paths; an empty interface beside the other URL groups.
 */
package com.taltarex.mobile.constants;

public interface OtherURL {

}
