package callback;

/**
 * The host of PageFragment (MainActivity), which the content page casts its activity to.
 */
public interface ContentHost {
}
