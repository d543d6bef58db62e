package app.auth;

/**
 * Stand-in for Google Play services' sign-in options (not served): only the default options that
 * a client configuration starts from.
 */
public final class AuthOptions {
    public static final AuthOptions DEFAULT = new AuthOptions();
}
