/*
 * Forwards items from an upstream to downstream. If the upstream completes without emitting, it
 * subscribes itself to source and completes downstream only when that source ends. isFirstRun is
 * true until an item arrives or the switch to source has happened. Subscriptions from both sources
 * are collected in one CompositeDisposable.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class RepeatObserver implements Observer {
    public final Observer downstream;
    public final ObservableSource source;
    public boolean isFirstRun;
    public final CompositeDisposable disposables;

    public RepeatObserver(Observer downstream, ObservableSource source) {
        this.downstream = downstream;
        this.source = source;
        this.isFirstRun = true;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public final void onNext(Object t) {
        // Any item marks the run as non-empty, so the next completion passes straight downstream.
        if (isFirstRun)
            isFirstRun = false;

        downstream.onNext(t);
    }

    @Override
    public final void onComplete() {
        if (isFirstRun) {
            // Cleared before subscribing, so a source that also completes empty completes
            // downstream instead of subscribing again.
            isFirstRun = false;
            ((Observable) source).subscribe(this); // Nothing was emitted: continue with the fallback source
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Errors from either source go straight downstream, with no switch to source.
        downstream.onError(e);
    }
}
