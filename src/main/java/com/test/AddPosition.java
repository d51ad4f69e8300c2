/*
 * Declares no members, so implementing it adds no methods or constants.
 */
package com.test;

public interface AddPosition {

}
