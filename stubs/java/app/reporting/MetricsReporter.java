// Stand-in for a Firebase Performance internal (not served here): keeps the counters it is given,
// adding up the values recorded under one key.
package app.reporting;

import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;

public final class MetricsReporter {
    public static final Logger2 LOGGER = new Logger2();

    public final Map<String, Long> counters = new HashMap<>();

    public synchronized void record(String key, long value) {
        Long current = counters.get(key);
        counters.put(key, current == null ? value : current + value);
        LOGGER.debug("Counter " + key + " = " + counters.get(key));
    }
}
