// Stand-in for Firebase Performance's trace metric (not served here): a named metric.
package app.metrics;

public final class EventBuilder {
    public final String name;

    public EventBuilder(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "EventBuilder{" + name + "}";
    }
}
