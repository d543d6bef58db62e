package coroutines;

public abstract class MainDispatcherHolder {
    public static final DelayProvider mainDispatcher;

    static {
        int defaultValue = coroutinesupport.ParseDefaults.defaultValue;
        String property = null;
        // A SecurityException leaves property null, which falls back to the default delay.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        DelayProvider delay;
        // Only the property value "true", in any letter case, selects the main dispatcher. An
        // absent or unreadable property, or any other value, keeps the default delay.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = ToolbarClickListener.defaultDelay;
        } else {
            scheduling.DefaultScheduler defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            MainThreadDispatcher main = coroutinesupport.MainDispatcherLoader.dispatcher;
            dispatchers.HandlerDispatcher immediate = ((dispatchers.HandlerDispatcher) main).immediate;
            // Only a main dispatcher that supports delays replaces the default one
            delay = !(main instanceof DelayProvider) ? ToolbarClickListener.defaultDelay : (DelayProvider) main;
        }
        mainDispatcher = delay;
    }
}
