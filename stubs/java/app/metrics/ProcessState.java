// Stand-in for Firebase Performance's application process state (not served here).
package app.metrics;

public enum ProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND
}
