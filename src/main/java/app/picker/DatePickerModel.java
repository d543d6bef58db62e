package app.picker;

/**
 * Carries a screen to the code that calls back into it, with one value the call needs; kind tells
 * the callers' roles apart (20: the SplashFragment whose font family of size key finished loading).
 */
public final class DatePickerModel {

    public final Object target;
    public final int kind;
    public final Object key;

    public DatePickerModel(Object target, int kind, Object key) {
        this.target = target;
        this.kind = kind;
        this.key = key;
    }
}
