/*
 * Copies the phone-change activity's title, button and phone text views into its fields, and
 * clears them again. bind looks each one up by ID as a required view and casts it to the field
 * type, so a missing or mismatched view makes binding fail instead of leaving a null. unbind nulls
 * all three fields to drop the view references.
 */
package com.taltarex.mobile.individual.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;

public class ChangePhoneNum1Activity$$ViewBinder<T extends com.taltarex.mobile.individual.activity.ChangePhoneNum1Activity> implements ButterKnife.ViewBinder<T> 

{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) 

    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btnBindPhone, "field 'btnBindPhone'");
        target.btnBindPhone = finder.castView(view, R.id.btnBindPhone, "field 'btnBindPhone'");
        view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    }

    @Override
    public void unbind(T target) 

    {
        target.tvTitle = null;
        target.btnBindPhone = null;
        target.tvPhone = null;
    }
}
