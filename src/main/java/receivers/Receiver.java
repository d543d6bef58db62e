package receivers;

/**
 * The receiver that a TriFunction is applied on (its first argument). Its callers call nothing on
 * it.
 */
public interface Receiver {
}
