package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.util2.AppDataStore;
import nl.fentetia.app.model.gson.startup.AppLayout;

/**
 * The typefaces of the shop's three font families (FontSize) in each weight. A typeface comes, in
 * this order, from: one put here after the startup downloaded it; a font file named after the
 * family in the assets ("fonts/&lt;family&gt;.ttf" or "fonts/&lt;family&gt;-&lt;weight&gt;.ttf"); the
 * system sans-serif in that weight. Families without a name use the system font.
 */
public final class FontLoader {
    private static final FontLoader INSTANCE = new FontLoader();

    public Context context;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static FontLoader getInstance() {
        return INSTANCE;
    }

    /** Keeps a typeface loaded for a family and weight; later lookups return it. */
    public static synchronized void put(FontSize size, FontWeight weight, Typeface typeface) {
        INSTANCE.typefaces.put(size + "/" + weight, typeface);
    }

    public static synchronized Typeface getTypeface(FontWeight weight, FontSize size) {
        String key = size + "/" + weight;
        Typeface typeface = INSTANCE.typefaces.get(key);
        if (typeface == null) {
            typeface = fromAssets(familyName(size), weight);
            if (typeface == null) {
                typeface = systemTypeface(weight);
            }
            INSTANCE.typefaces.put(key, typeface);
        }
        return typeface;
    }

    public static Typeface getTypeface(FontWeight weight) {
        return getTypeface(weight, FontSize.FIRST);
    }

    // The names callers use for the two lookups above.

    public static Typeface load(FontWeight weight) {
        return getTypeface(weight);
    }

    public static Typeface load(FontWeight weight, FontSize size) {
        return getTypeface(weight, size);
    }

    public static Typeface loadFont(FontWeight weight) {
        return getTypeface(weight);
    }

    public static Typeface loadTypeface(FontWeight weight) {
        return getTypeface(weight);
    }

    public static Typeface loadTypeface(FontWeight weight, FontSize size) {
        return getTypeface(weight, size);
    }

    public static Typeface getFont(FontWeight weight) {
        return getTypeface(weight);
    }

    public static Typeface fromWeight(FontWeight weight) {
        return getTypeface(weight);
    }

    public static Typeface fromWeightAndSize(FontWeight weight, FontSize size) {
        return getTypeface(weight, size);
    }

    /** Forgets every typeface, for a new startup configuration. */
    public static synchronized void clear() {
        INSTANCE.typefaces.clear();
    }

    private static String familyName(FontSize size) {
        try {
            AppLayout layout = AppDataStore.getSettings().getLayout();
            switch (size) {
                case SECOND:
                    return layout.getSecondFont();
                case THIRD:
                    return layout.getThirdFont();
                default:
                    return layout.getFont();
            }
        } catch (RuntimeException e) {
            // No startup settings stored yet.
            return null;
        }
    }

    private static Typeface fromAssets(String family, FontWeight weight) {
        Context context = INSTANCE.context;
        if (context == null || family == null || family.trim().isEmpty()) {
            return null;
        }
        String name = family.trim();
        try {
            String[] files = context.getAssets().list("fonts");
            if (files == null) {
                return null;
            }
            for (String file : new String[]{name + "-" + weight.weight + ".ttf", name + ".ttf"}) {
                if (Arrays.asList(files).contains(file)) {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
                    if (Build.VERSION.SDK_INT >= 28 && !file.contains("-" + weight.weight)) {
                        typeface = Typeface.create(typeface, weight.weight, false);
                    }
                    return typeface;
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return null;
    }

    private static Typeface systemTypeface(FontWeight weight) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Typeface.create(Typeface.SANS_SERIF, weight.weight, false);
        }
        return Typeface.create(Typeface.SANS_SERIF, weight.weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
