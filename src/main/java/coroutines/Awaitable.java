package coroutines;

/**
 * await returns Object, so callers cast the result to the expected type.
 */
public interface Awaitable extends PhoneNumberFormat {
    Object await();
}
