// Stand-in for Firebase Performance's AndroidLogger (not served here): writes to the debug log.
package app.logging;

import android.util.Log;

public final class Logger2 {

    public void debug(String message) {
        Log.d("FirebasePerformance", message);
    }
}
