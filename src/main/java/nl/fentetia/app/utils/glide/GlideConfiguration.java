/*
 * Sets app-wide Glide defaults: a fixed-size memory cache, plus request options that turn off
 * hardware bitmaps for loads that do not override them.
 */
package nl.fentetia.app.utils.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class GlideConfiguration extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // 25 × 1024 × 1024 = 26,214,400 bytes; once cached images exceed this total, the least
        // recently used are evicted.
        final long imageCacheSize = 26214400L;   // 25 MB image cache

        builder.setMemoryCache(new LruResourceCache(imageCacheSize));

        // Without hardware bitmaps, decoded images stay in ordinary memory, so their pixels can be
        // read and drawn on software canvases.
        RequestOptions requestOptions = (RequestOptions) new RequestOptions()
                .disallowHardwareConfig();

        builder.setDefaultRequestOptions(requestOptions);
    }
}
