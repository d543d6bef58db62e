package app.rx.functions;

import functional.FunctionType;

/**
 * Untyped two-argument function returning the combined value.
 */
public interface BiFunction extends FunctionType {

    Object apply(Object t1, Object t2);
}
