package errors;

import app.errors.ErrorUtils;

/**
 * Records a failed request's exception (ErrorUtils.log).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable, Throwable cause) {
        ErrorUtils.log(throwable, cause);
    }
}
