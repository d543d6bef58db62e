/*
 * Callback that produces a value without taking arguments; it is also a Kotlin Function.
 */
package app.rx.functions;

import kotlin.Function;

public interface Supplier2 extends Function {

    Object get();
}
