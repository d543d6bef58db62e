/*
 * Attaches a subscriber wrapper to the upstream source each time it is subscribed. Kind 0 wraps
 * with an ItemTest and kind 1 with an ItemMapper; for these two kinds, ItemFilter subscribers get
 * a ConditionalOperatorSubscriber. Any other kind first gets a Collection from a Callable and
 * hands it to FilterHost.
 */
package app.rx.operators;

import app.analytics.Analytics;

import app.core.ItemFilter;

import checks.NullChecks;

import flow.FlowSource;

import java.util.Collection;
import java.util.concurrent.Callable;

import lambdas.ItemMapper;
import lambdas.ItemTest;

import streams.ItemSubscriber;

import subscriptions.NoOpSubscription;

public final class SupplierObservable extends UpstreamFlowable {

    public final int kind;
    public final Object argument;

    public SupplierObservable(FlowSource source, Object argument, int kind) {
        super(source);
        this.kind = kind;
        this.argument = argument;
    }

    // The kind picks the wrapper placed between the source and the subscriber;
    // any kind other than 0 and 1 collects into a collection from a Callable.
    @Override
    public final void subscribeActual(ItemSubscriber subscriber) {
        Collection objects;
        switch (kind) {
            case 0:
                if (subscriber instanceof ItemFilter) {
                    source.subscribe(new ConditionalOperatorSubscriber((ItemFilter) subscriber, (ItemTest) argument, 0));
                } else {
                    source.subscribe(new PredicateSubscriber(subscriber, (ItemTest) argument));
                }
                break;
            case 1:
                if (subscriber instanceof ItemFilter) {
                    source.subscribe(new ConditionalOperatorSubscriber((ItemFilter) subscriber, (ItemMapper) argument, 1));
                } else {
                    source.subscribe(new VariantFragment(subscriber, (ItemMapper) argument));
                }
                break;
            default:
                try {
                    // The Callable runs once per subscription, so each subscriber gets its own
                    // collection.
                    Object supplied = ((Callable) argument).call();
                    NullChecks.requireNonNull(supplied,
                            "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
                    objects = (Collection) supplied;
                } catch (Throwable t) {
                    Analytics.throwIfFatal(t);
                    // A Throwable from the Callable or the null check goes straight to the
                    // subscriber, and the source is never subscribed. onSubscribe with a no-op
                    // subscription comes first because a subscriber must receive onSubscribe
                    // before any other signal.
                    subscriber.onSubscribe(NoOpSubscription.INSTANCE);
                    subscriber.onError(t);
                    return;
                }

                source.subscribe(new FilterHost(subscriber, objects));
        }
    }
}
