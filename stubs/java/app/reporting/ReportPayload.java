// Stand-in for a Firebase Performance internal (not served here): one counter to record.
package app.reporting;

public final class ReportPayload {
    public final String key;
    public final long value;

    public ReportPayload(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
