/*
 * Callback that takes a Receiver and two more values and returns a result.
 */
package app.rx.functions;

import kotlin.Function;

import receivers.Receiver;

public interface TriFunction extends Function {

    Object apply(Receiver t1, Object t2, Object t3);
}
