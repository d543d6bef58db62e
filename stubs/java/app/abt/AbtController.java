// Stand-in for Firebase A/B Testing's FirebaseABTesting (not served here): keeps the active
// experiments in memory; there is no Analytics to report them to.
package app.abt;

import com.google.firebase.abt.AbtException;

import java.util.ArrayList;
import java.util.List;

public final class AbtController {
    public final List<AbtExperiment> experiments = new ArrayList<>();

    public synchronized void clearExperiments() throws AbtException {
        experiments.clear();
    }

    public synchronized void setExperiments(List list) throws AbtException {
        experiments.clear();
        experiments.addAll(list);
    }
}
