package app.rx.functions;

import functional.FunctionType;

import receivers.Receiver;

/**
 * Untyped function whose first argument is a Receiver.
 */
public interface TriFunction extends FunctionType {

    Object apply(Receiver t1, Object t2, Object t3);
}
