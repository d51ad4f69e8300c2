/*
 * Receives each Arena result as a JSON string tagged with caller identifiers.
 */
package com.taltarex.arenasdk.main;

public interface EventCallback {
    void onFinish(String functionName, String seqID, String callbackData);
}
