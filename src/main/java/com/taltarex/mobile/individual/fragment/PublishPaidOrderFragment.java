/*
 * Another empty support-library Fragment with no view or behaviour of its own.
 */
package com.taltarex.mobile.individual.fragment;

import android.support.v4.app.Fragment;

public class PublishPaidOrderFragment extends Fragment {
}
