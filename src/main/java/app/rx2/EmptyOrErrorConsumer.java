/*
 * An RxJava consumer whose behaviour depends on kind. Kind 0 ignores every value and reports its
 * name as EmptyConsumer. Any other kind treats the value as a Throwable, wraps it in
 * OnErrorNotImplementedException and passes it to DialogUtils.onErrorUndeliverable.
 */
package app.rx2;

import io.reactivex.functions.Consumer;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import app.util.DialogUtils;

public final class EmptyOrErrorConsumer implements Consumer {
    public final int kind;

    public EmptyOrErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                break;
            default:
                // For any kind other than 0 the value must be a Throwable, or the cast fails.
                DialogUtils.onErrorUndeliverable(new OnErrorNotImplementedException((Throwable) value));
                break;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }
}
