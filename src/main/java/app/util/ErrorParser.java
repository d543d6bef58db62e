package app.util;

import app.errors.ErrorUtils;
import retrofit2.Response;

/**
 * Reads the messages of the shop's error replies for the screens' callbacks (ErrorUtils does the
 * reading).
 */
public final class ErrorParser {

    private ErrorParser() {
    }

    /** The reply's messages, or fallback when the reply has none. */
    public static ErrorUtils.ParsedError parse(Response response, String fallback) {
        return ErrorUtils.parseError(response, fallback);
    }
}
