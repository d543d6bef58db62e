package app.status;

import java.util.HashSet;

/**
 * Stand-in for the set of API scopes a Google Play services client asks for (not served).
 */
public final class Status2 extends HashSet<Object> {
}
