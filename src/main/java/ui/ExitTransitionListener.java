package ui;

import android.transition.Transition;

import androidx.fragment.app.Fragment;

import app.ui2.TransitionEndListener;

/**
 * The listener of the exit transition that a list row click (ClickHandler) sets on its screen.
 * kind is TransitionEndListener's (1 order details, 2 product overview, 3 cart), which does the
 * work when the transition ends.
 */
public final class ExitTransitionListener implements Transition.TransitionListener {

    public final TransitionEndListener listener;

    public ExitTransitionListener(int kind, Fragment fragment) {
        this.listener = new TransitionEndListener(kind, fragment);
    }

    @Override
    public void onTransitionStart(Transition transition) {
        listener.onTransitionStart(transition);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        listener.onTransitionEnd(transition);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        listener.onTransitionCancel(transition);
    }

    @Override
    public void onTransitionPause(Transition transition) {
        listener.onTransitionPause(transition);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        listener.onTransitionResume(transition);
    }
}
