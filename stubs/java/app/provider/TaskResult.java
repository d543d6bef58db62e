// Stand-in for Firebase components' Provider (not served here): hands out one component instance.
package app.provider;

public interface TaskResult {
    Object get();
}
