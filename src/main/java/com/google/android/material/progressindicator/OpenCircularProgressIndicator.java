package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A circular progress indicator that the app's ApptonizeCircularProgressIndicator can extend:
 * Material 1.4 (the newest whose resources aapt v1 reads) declares CircularProgressIndicator final.
 * Built as that class builds itself (its style, spec and drawables); it stands in Material's
 * package only to reach the spec and drawable factories there.
 */
public class OpenCircularProgressIndicator extends BaseProgressIndicator<CircularProgressIndicatorSpec> {

    public OpenCircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, com.google.android.material.R.attr.circularProgressIndicatorStyle, CircularProgressIndicator.DEF_STYLE_RES);
        setIndeterminateDrawable(IndeterminateDrawable.createCircularDrawable(getContext(), spec));
        setProgressDrawable(DeterminateDrawable.createCircularDrawable(getContext(), spec));
    }

    @Override
    CircularProgressIndicatorSpec createSpec(Context context, AttributeSet attrs) {
        return new CircularProgressIndicatorSpec(context, attrs);
    }
}
