/*
 * Callback that combines two values into one result; it is also a Kotlin Function.
 */
package app.rx.functions;

import kotlin.Function;

public interface BiFunction extends Function {

    Object apply(Object t1, Object t2);
}
