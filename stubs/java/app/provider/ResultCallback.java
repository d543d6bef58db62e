// Stand-in for Firebase components' deferred handler (not served here): told once when a provider
// becomes available.
package app.provider;

public interface ResultCallback {
    void onResult(TaskResult result);
}
