// Stand-in for the kotlin.time.Duration that Firebase Sessions' settings hand out as the session
// restart timeout (Firebase is not served here, and a Duration value cannot be built by name from
// Java): it holds the raw Duration value that kotlin.time.DurationKt.toDuration returns.
package time;

public final class SessionRestartTimeout {
    private final long rawValue;

    public SessionRestartTimeout(long rawValue) {
        this.rawValue = rawValue;
    }

    /** The raw kotlin.time.Duration value. */
    public long getRawValue() {
        return rawValue;
    }
}
