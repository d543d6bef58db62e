package app.toast;

import android.content.Context;

import app.helper.ActivityUiHelper;

/** Short toasts of a string resource, as the request callbacks show them on failure. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(int textRes, Context context) {
        ActivityUiHelper.showToast(textRes, context);
    }
}
