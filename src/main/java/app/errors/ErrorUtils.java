package app.errors;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Errors of the shop's requests: a failed call is recorded, and an error reply's messages are read
 * from its body (a JSON "errors" list of texts or of objects with a "message", or a single
 * "message"/"error"/"errormessage" text); a reply without readable messages gives the caller's
 * fallback text.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** The messages read from an error reply. */
    public static final class ParsedError {
        private final String[] errorMessage;

        ParsedError(String[] errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String[] getErrorMessage() {
            return errorMessage;
        }
    }

    /** Records a failed call's exception (the second is the cause the caller passes on). */
    public static void log(Throwable throwable, Throwable cause) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static ParsedError parseError(Response response, String fallback) {
        final List<String> messages = new ArrayList<>();
        final ResponseBody body = response == null ? null : response.errorBody();
        if (body != null) {
            try {
                final JsonElement root = JsonParser.parseString(body.string());
                if (root.isJsonObject()) {
                    final JsonObject object = root.getAsJsonObject();
                    if (object.has("errors") && object.get("errors").isJsonArray()) {
                        final JsonArray errors = object.getAsJsonArray("errors");
                        for (JsonElement error : errors) {
                            addText(messages, error);
                        }
                    }
                    if (messages.isEmpty()) {
                        for (String key : new String[]{"message", "error", "errormessage"}) {
                            if (object.has(key)) {
                                addText(messages, object.get(key));
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                messages.clear();
            }
        }
        if (messages.isEmpty()) {
            messages.add(fallback);
        }
        return new ParsedError(messages.toArray(new String[0]));
    }

    /** Shows the reply's messages, joined by separator, or the text of fallbackRes when it has none. */
    public static void showError(int fallbackRes, Response response, String separator, Context context) {
        final String message = TextUtils.join(separator, parseError(response, context.getString(fallbackRes)).getErrorMessage());
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private static void addText(List<String> messages, JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonPrimitive()) {
            final String text = element.getAsString();
            if (!text.trim().isEmpty()) {
                messages.add(text);
            }
        } else if (element.isJsonObject() && element.getAsJsonObject().has("message")) {
            addText(messages, element.getAsJsonObject().get("message"));
        }
    }
}
