// Stand-in for Firebase Sessions' settings provider interface (SettingsProvider; Firebase is not
// served here): where the sessions library reads whether sessions are on, their sampling rate and
// restart timeout, and asks for fresh settings. The app's manifest-backed settings implement it.
package sessions;

import kotlin.coroutines.Continuation;
import time.SessionRestartTimeout;

public interface SessionConfig {
    /** Null when the setting is not configured. */
    Boolean getSessionsEnabled();

    /** Null when the setting is not configured. */
    Double getSamplingRate();

    /** Null when the setting is not configured. */
    SessionRestartTimeout getRestartTimeout();

    /** A suspend call in the library: returns its result, here kotlin.Unit once the settings are current. */
    Object fetchSettings(Continuation continuation);
}
