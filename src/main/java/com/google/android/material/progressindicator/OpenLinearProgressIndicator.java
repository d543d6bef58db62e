package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A linear progress indicator that the app's ApptonizeLinearProgressIndicator can extend: Material
 * 1.4 (the newest whose resources aapt v1 reads) declares LinearProgressIndicator final. Built as
 * that class builds itself (its style, spec and drawables); it stands in Material's package only
 * to reach the spec and drawable factories there.
 */
public class OpenLinearProgressIndicator extends BaseProgressIndicator<LinearProgressIndicatorSpec> {

    public OpenLinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, com.google.android.material.R.attr.linearProgressIndicatorStyle, LinearProgressIndicator.DEF_STYLE_RES);
        setIndeterminateDrawable(IndeterminateDrawable.createLinearDrawable(getContext(), spec));
        setProgressDrawable(DeterminateDrawable.createLinearDrawable(getContext(), spec));
    }

    @Override
    LinearProgressIndicatorSpec createSpec(Context context, AttributeSet attrs) {
        return new LinearProgressIndicatorSpec(context, attrs);
    }
}
