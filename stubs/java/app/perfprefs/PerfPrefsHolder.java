// Stand-in for Firebase Performance's device cache (not served here): the shared preferences it
// opens once a context is known.
package app.perfprefs;

import android.content.SharedPreferences;

public final class PerfPrefsHolder {
    public volatile SharedPreferences prefs;
}
