package app.enumswitch;

/**
 * Implementers must supply all six callbacks, because none has a default body.
 */
public interface LifecycleListener {
    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
