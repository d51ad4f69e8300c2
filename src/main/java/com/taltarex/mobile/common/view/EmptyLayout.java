/*
 * Shows one of several placeholder states over a page, chosen by passing one of the int constants
 * to setErrorType. The children are inflated once in the constructor, and the current state is
 * kept in errorType, which the tap filter, setErrorMessage and setErrorImage all read. A custom
 * text or image is always stored, but applied at once only when the current state shows it;
 * otherwise it takes effect on the next setErrorType call.
 */
package com.taltarex.mobile.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

/**
 * Covers a page while it has nothing to show: a network error, loading, no data, or an error.
 * A tap on it, except while loading, goes to the listener of setOnLayoutClickListener.
 */
public class EmptyLayout extends LinearLayout {

    /**
     * setErrorType switches on these values; any other number makes the layout visible with the
     * image showing, but leaves the text and image as they were.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int ERROR = 5;

    private final ImageView ivError;
    private final ProgressBar pbLoading;
    private final TextView tvError;
    /**
     * Starts as loading, and the constructor calls setErrorType with the same value so the
     * children match it.
     */
    private int errorType = NETWORK_LOADING;
    private String errorMessage;
    private int errorImage = R.drawable.no_data;
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this);
        ivError = (ImageView) findViewById(R.id.ivEmptyImage);
        pbLoading = (ProgressBar) findViewById(R.id.pbEmptyLoading);
        tvError = (TextView) findViewById(R.id.tvEmptyMessage);
        // The filter is set through super so the caller's listener lives in layoutClickListener; a
        // later setOnClickListener call on this view would replace the filter, so callers use
        // setOnLayoutClickListener.
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (errorType != NETWORK_LOADING && layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        errorType = type;
        // Only HIDE_LAYOUT hides the whole layout; the child lines below still run for it but have
        // no visible effect.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        pbLoading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        ivError.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                ivError.setImageResource(R.drawable.page_icon_network);
                tvError.setText(R.string.empty_network_error);
                break;
            case NETWORK_LOADING:
                tvError.setText(R.string.empty_loading);
                break;
            case NODATA:
            case ERROR:
                ivError.setImageResource(errorImage);
                // A custom message overrides both defaults, so setting it once changes the text of
                // the no-data and the error state alike.
                if (errorMessage != null) {
                    tvError.setText(errorMessage);
                } else {
                    tvError.setText(type == NODATA ? R.string.empty_no_data : R.string.empty_error);
                }
                break;
        }
    }

    /** Text shown in the no-data and error states instead of the default one. */
    public void setErrorMessage(String message) {
        errorMessage = message;
        // In any other state the message is only stored. Passing null while no-data or error is
        // showing blanks the text until the next setErrorType restores a default.
        if (errorType == NODATA || errorType == ERROR) {
            tvError.setText(message);
        }
    }

    /** Image shown in the no-data and error states. */
    public void setErrorImage(int resId) {
        errorImage = resId;
        if (errorType == NODATA || errorType == ERROR) {
            ivError.setImageResource(resId);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    public void dismiss() {
        // Only the state and the visibility change; the children keep their content until
        // setErrorType sets them again.
        errorType = HIDE_LAYOUT;
        setVisibility(GONE);
    }
}
