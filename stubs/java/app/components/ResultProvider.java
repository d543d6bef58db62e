// Stand-in for Firebase components' OptionalProvider (not served here): a provider that is set at
// most once; until then result is UNSET and callback waits for it.
package app.components;

import app.provider.ResultCallback;
import app.provider.TaskResult;

public final class ResultProvider implements TaskResult {
    public static final TaskResult UNSET = () -> null;

    public ResultCallback callback;
    public volatile TaskResult result;

    public ResultProvider(ResultCallback callback) {
        this.callback = callback;
        this.result = UNSET;
    }

    @Override
    public Object get() {
        return result.get();
    }
}
