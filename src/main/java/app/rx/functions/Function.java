/*
 * Callback that maps one value to a result; it is also a Kotlin Function.
 */
package app.rx.functions;

public interface Function extends kotlin.Function {

    Object apply(Object value);
}
