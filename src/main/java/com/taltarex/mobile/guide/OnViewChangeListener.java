/*
 * Callback interface that passes an int to implementers through OnViewChange.
 */
package com.taltarex.mobile.guide;

public interface OnViewChangeListener {

    public void OnViewChange(int view);
}
