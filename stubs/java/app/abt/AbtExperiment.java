// Stand-in for Firebase A/B Testing's AbtExperimentInfo (not served here): one experiment, to and
// from the string map the A/B Testing calls pass around.
package app.abt;

import com.google.firebase.abt.AbtException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AbtExperiment {
    private static final String[] REQUIRED_KEYS = {"experimentId", "experimentStartTime", "triggerTimeoutMillis", "variantId"};

    public final String experimentId;
    public final String variantId;
    public final String triggerEventName;
    public final Date startTime;
    public final long triggerTimeoutMillis;
    public final String experimentName;

    public AbtExperiment(String experimentId, String variantId, String experimentName, Date startTime, long triggerTimeoutMillis, String triggerEventName) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.experimentName = experimentName;
        this.startTime = startTime;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
        this.triggerEventName = triggerEventName;
    }

    public HashMap toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("experimentId", experimentId);
        map.put("variantId", variantId);
        map.put("triggerEvent", triggerEventName);
        map.put("experimentStartTime", String.valueOf(startTime.getTime()));
        map.put("triggerTimeoutMillis", String.valueOf(triggerTimeoutMillis));
        map.put("experimentName", experimentName);
        return map;
    }

    /**
     * This stub stops at the first missing key and names only that one; Firebase's
     * AbtExperimentInfo gathers every missing key into its message.
     */
    public static void validate(Map map) throws AbtException {
        for (String key : REQUIRED_KEYS) {
            if (!map.containsKey(key)) {
                throw new AbtException("The following keys are missing from the experiment info map: " + key);
            }
        }
    }

    public static AbtExperiment fromMap(Map map) throws AbtException {
        validate(map);
        try {
            return new AbtExperiment((String) map.get("experimentId"), (String) map.get("variantId"), (String) map.get("experimentName"),
                    new Date(Long.parseLong((String) map.get("experimentStartTime"))),
                    Long.parseLong((String) map.get("triggerTimeoutMillis")), (String) map.get("triggerEvent"));
        } catch (NumberFormatException e) {
            throw new AbtException("Could not process experiment: one of the durations could not be converted into a long.");
        }
    }
}
