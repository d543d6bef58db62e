// Stand-in for Firebase In-App Messaging's experiment payload (not served here): the experiment a
// campaign runs in.
package app.payload;

/**
 * Holds one experiment's ids, name, start time, trigger timeout and trigger event name, fixed by
 * the constructor and read through getters.
 */
public final class ExperimentPayload {
    public final String experimentId;
    public final String variantId;
    public final String experimentName;
    public final long timeMillis;
    public final long triggerTimeout;
    public final String triggerEventName;

    public ExperimentPayload(String experimentId, String variantId, String experimentName, long timeMillis, long triggerTimeout, String triggerEventName) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.experimentName = experimentName;
        this.timeMillis = timeMillis;
        this.triggerTimeout = triggerTimeout;
        this.triggerEventName = triggerEventName;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public long getTriggerTimeout() {
        return triggerTimeout;
    }

    public String getTriggerEventName() {
        return triggerEventName;
    }

    @Override
    public String toString() {
        return "ExperimentPayload{" + experimentId + ", " + variantId + "}";
    }
}
