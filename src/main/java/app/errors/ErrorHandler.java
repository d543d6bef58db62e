package app.errors;

import android.content.Context;

import retrofit2.Response;

/**
 * Reports failed requests: records the exception, or shows an error reply's messages (ErrorUtils
 * does the work).
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void report(Throwable throwable, Throwable cause) {
        ErrorUtils.log(throwable, cause);
    }

    public static void showErrorMessage(int fallbackRes, Response response, String separator, Context context) {
        ErrorUtils.showError(fallbackRes, response, separator, context);
    }
}
