// Stand-in for Firebase Performance's trace metric builder (not served here): h() builds the metric,
// under the name its callers use.
package app.metrics;

public final class EventPayload {
    public String name;

    public EventBuilder h() {
        return new EventBuilder(name);
    }
}
