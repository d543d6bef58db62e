package app.rx.functions;

import functional.FunctionType;

/**
 * Untyped supplier: get takes no argument and returns a value.
 */
public interface Supplier2 extends FunctionType {

    Object get();
}
