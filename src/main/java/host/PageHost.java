package host;

/**
 * The host of WebViewFragment (MainActivity), which the web view screen casts its activity to.
 */
public interface PageHost {
}
