package app.util;

import app.errors.ErrorUtils;
import retrofit2.Response;

/** Reads the messages of an error reply (see {@link ErrorUtils#parseError}). */
public final class ErrorParser {

    private ErrorParser() {
    }

    public static ErrorUtils.ParsedError parse(Response response, String fallback) {
        return ErrorUtils.parseError(response, fallback);
    }
}
