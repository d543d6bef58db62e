/*
 * Converts raw style strings from the startup JSON into typed values: enum lookups, a parsed
 * colour and a parsed width:height ratio. Each converter returns the caller's default for null,
 * blank or unrecognised input instead of throwing. Colour and ratio parse failures are reported to
 * Crashlytics before falling back. Callers such as ImageSettings pass their own defaults, so the
 * fallback is set at each call site.
 */
package nl.fentetia.app.model.gson.startup;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

public final class StyleParser {

    /**
     * The argument must not be null, since a switch on a null enum throws NullPointerException;
     * every value other than CENTER_CROP maps to FIT_CENTER.
     */
    public static ImageView.ScaleType convertImageResizingToScaleType(ImageResizing imageResizing) {
        switch (imageResizing) {
            case CENTER_CROP:
                return ImageView.ScaleType.CENTER_CROP;
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }

    /**
     * Matches the trimmed value case-insensitively against each style text and returns the first
     * match in declaration order. getHeader, getImageResizing, getLoaderStyle and getSearchType
     * follow the same pattern.
     */
    static AnimationStyle getAnimationStyle(String value, AnimationStyle defaultValue) {
        if (value == null || value.trim().isEmpty())
            return defaultValue;

        for (AnimationStyle type : AnimationStyle.values()) {
            if (value.trim().equalsIgnoreCase(type.style()))
                return type;
        }

        return defaultValue;
    }

    /**
     * A blank hex uses altHex if given, else the colour resource; a hex that Color.parseColor
     * rejects, such as "red1", is logged and takes the same fallback. Surrounding spaces are
     * trimmed, so " #FF0000 " parses.
     */
    public static int getColorInt(Context context, String hex, String altHex, int defaultColorResId) {
        if (hex == null || hex.trim().isEmpty())
            return altHex != null ? Color.parseColor(altHex) : ContextCompat.getColor(context, defaultColorResId);

        try {
            return Color.parseColor(hex.trim());
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
            return altHex != null ? Color.parseColor(altHex) : ContextCompat.getColor(context, defaultColorResId);
        }

    }

    static HeaderLayoutType getHeader(String value, HeaderLayoutType defaultValue) {
        if (value == null || value.trim().isEmpty())
            return defaultValue;

        for (HeaderLayoutType type : HeaderLayoutType.values()) {
            if (value.trim().equalsIgnoreCase(type.type()))
                return type;
        }

        return defaultValue;
    }

    // Parses a "width:height" ratio, ignoring whitespace.
    static float[] getImageRatio(String value, float[] defaultValue) {
        if (value == null || value.trim().isEmpty())
            return defaultValue;

        // Removing all whitespace first turns "16 : 9" into "16:9", and the greedy pattern splits
        // at the last colon into 16 and 9. Text with two colons, such as "1:2:3", leaves "1:2" in
        // the first group, which fails to parse and yields the default.
        value = value.replaceAll("\\s+", "");

        float[] ratio = new float[]{0, 0};
        Pattern p = Pattern.compile("(.+):(.+)");
        Matcher m = p.matcher(value);

        try {
            if (m.find()) {
                ratio[0] = Float.parseFloat(m.group(1).trim());
                ratio[1] = Float.parseFloat(m.group(2).trim());
            } else {
                return defaultValue;
            }
        } catch (NumberFormatException | IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
            return defaultValue;
        }

        return ratio;
    }

    public static String getImageRatioFormatted(String value, float[] defaultValue) {
        float[] ratio = getImageRatio(value, defaultValue);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; "16:9"
        // becomes "H, 16.0:9.0".
        return String.format(Locale.ENGLISH, "H, %.1f:%.1f", ratio[0], ratio[1]);
    }

    public static ImageResizing getImageResizing(String value, ImageResizing defaultResizing) {
        if (value == null || value.trim().isEmpty())
            return defaultResizing;

        for (ImageResizing resizing : ImageResizing.values()) {
            if (value.trim().equalsIgnoreCase(resizing.type()))
                return resizing;
        }

        return defaultResizing;
    }

    static LoaderStyle getLoaderStyle(String value, LoaderStyle defaultValue) {
        if (value == null || value.trim().isEmpty())
            return defaultValue;

        for (LoaderStyle type : LoaderStyle.values()) {
            if (value.trim().equalsIgnoreCase(type.style()))
                return type;
        }

        return defaultValue;
    }

    static SearchType getSearchType(String type, SearchType defaultValue) {
        if (type == null || type.trim().isEmpty())
            return defaultValue;

        for (SearchType searchType : SearchType.values()) {
            if (type.trim().equalsIgnoreCase(searchType.type())) {
                return searchType;
            }
        }

        return defaultValue;
    }

}
