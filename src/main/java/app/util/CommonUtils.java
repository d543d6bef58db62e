package app.util;

import app.errors.ErrorUtils;
import retrofit2.Response;

/**
 * Colour and error-reply helpers under the name the payment confirmation and the product list
 * callbacks use; the work is done by AppUtils3 and ErrorUtils.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The colour moved towards white by factor (AppUtils3.lightenColor). */
    public static int lightenColor(float factor, int color) {
        return AppUtils3.lightenColor(factor, color);
    }

    /** The messages of an error reply, or the fallback text when it has none. */
    public static ErrorUtils.ParsedError parseError(Response response, String fallback) {
        return ErrorUtils.parseError(response, fallback);
    }
}
