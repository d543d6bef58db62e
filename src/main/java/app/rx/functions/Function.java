package app.rx.functions;

import functional.FunctionType;

/**
 * Untyped one-argument function returning the mapped value.
 */
public interface Function extends FunctionType {

    Object apply(Object value);
}
