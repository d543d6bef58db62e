package app.ui2;

import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

import app.font.FontWeight;

/**
 * The answers to a font family's requests, one per FontWeight: the typeface that arrived, or null
 * when that weight could not be fetched.
 */
public final class TypefaceHolder {

    public final EnumMap<FontWeight, Typeface> typefaces = new EnumMap<>(FontWeight.class);

    public TypefaceHolder(Map<FontWeight, Typeface> initial) {
        if (initial != null) {
            typefaces.putAll(initial);
        }
    }

    public synchronized void put(FontWeight weight, Typeface typeface) {
        typefaces.put(weight, typeface);
    }

    /** True once every FontWeight has answered. */
    public synchronized boolean isComplete() {
        return typefaces.size() == FontWeight.values().length;
    }
}
