package com.taltarex.mobile.common.adapter;

/**
 * The app's list adapters are the same kind as com.brinozo.android.adapter.FatherAdapter, so the
 * pull-refresh bases take them as such.
 */
public abstract class FatherAdapter<T> extends com.brinozo.android.adapter.FatherAdapter<T> {
}
