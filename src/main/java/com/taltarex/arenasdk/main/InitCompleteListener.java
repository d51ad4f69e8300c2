/*
 * Callback carrying a function name, sequence ID, status text and info text.
 */
package com.taltarex.arenasdk.main;

public interface InitCompleteListener {
    void onFinish(String functionName, String seqID, String status, String info);
}
