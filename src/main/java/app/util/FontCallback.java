package app.util;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontsContractCompat;

import app.font.FontLoader;
import app.font.FontSize;
import app.font.FontWeight;
import app.picker.DatePickerModel;
import app.ui2.SplashFragment;
import fonts.FontRequester;

/**
 * The answer to one weight of a font family that the splash screen requested from the downloadable
 * fonts provider. A fetched typeface is kept and handed to FontLoader for its size and weight; a failed
 * request leaves the app's default font for that weight. Once every weight of the family has answered,
 * the splash screen is told on the main thread that this font size is done.
 */
public final class FontCallback extends FontsContractCompat.FontRequestCallback {

    public final FontRequester requester;
    public final String family;
    public final Integer weight;
    public final FontWeight fontWeight;

    public FontCallback(FontRequester requester, String family, Integer weight, FontWeight fontWeight) {
        this.requester = requester;
        this.family = family;
        this.weight = weight;
        this.fontWeight = fontWeight;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        answered(typeface);
    }

    /**
     * The fetched typeface handed over on the main thread; same as onTypefaceRetrieved.
     */
    public void onTypefaceLoaded(Typeface typeface) {
        onTypefaceRetrieved(typeface);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        answered(null);
    }

    private void answered(Typeface typeface) {
        if (requester.cancelled || requester.results == null) {
            return;
        }
        requester.results.put(fontWeight, typeface);
        DatePickerModel callback = requester.callback;
        if (callback == null) {
            return;
        }
        if (typeface != null) {
            FontLoader.put((FontSize) callback.key, fontWeight, typeface);
        }
        if (requester.results.isComplete()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                DatePickerModel done = requester.callback;
                if (requester.cancelled || done == null) {
                    return;
                }
                SplashFragment fragment = (SplashFragment) done.target;
                fragment.fontLoadStatus.put(done.key, Boolean.TRUE);
                fragment.onStartupComplete();
            });
        }
    }
}
