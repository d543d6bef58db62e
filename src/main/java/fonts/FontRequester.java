package fonts;

import android.content.Context;
import android.os.Handler;

import app.picker.DatePickerModel;
import app.ui2.TypefaceHolder;

/**
 * One font family being fetched for the splash screen: its requests run on handler's thread, the
 * typefaces that arrive go into results, and callback is told once every weight has answered. A
 * cancelled requester (the splash went away or a new round started) reports nothing.
 */
public final class FontRequester {

    public final Context context;
    public DatePickerModel callback;
    public TypefaceHolder results;
    public boolean cancelled;
    public Handler handler;

    public FontRequester(Context context, DatePickerModel callback) {
        this.context = context;
        this.callback = callback;
    }
}
