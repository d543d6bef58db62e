package app.animation;

import android.animation.TimeInterpolator;

/**
 * The easing of the list items' entrance animation: fast at first, slowing to a stop.
 */
public final class AnimationInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return 1.0F - (1.0F - input) * (1.0F - input);
    }
}
