package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.AnimationInterpolator;

/**
 * A list adapter whose rows are animated in as the overview page's animation style asks; all
 * such adapters share one interpolator.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    public static final AnimationInterpolator interpolator = new AnimationInterpolator();
}
