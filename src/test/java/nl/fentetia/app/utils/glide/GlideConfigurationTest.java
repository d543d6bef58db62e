/*
 * Checks under Robolectric that Glide, built for a plain Application, applies the app module's
 * settings. It reads the size of Glide's private memory cache by reflection, and it reads the
 * default options of a new request for the hardware-bitmap flag.
 */
package nl.fentetia.app.utils.glide;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Glide finds the app's @GlideModule through the generated module and applies its options. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideConfigurationTest {

    @Test
    public void glideUsesTheAppModuleOptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Glide glide = Glide.get(app);
        // Glide does not expose its memory cache, so the test reads the private field by name;
        // renaming that field inside Glide would break this lookup.
        Field memoryCache = Glide.class.getDeclaredField("memoryCache");
        memoryCache.setAccessible(true);
        assertEquals(26214400L, ((MemoryCache) memoryCache.get(glide)).getMaxSize());
        // Only a request builder is created and nothing is loaded, so the address is never
        // fetched; getOptions gives the options the builder starts from, which include the
        // module's defaults.
        assertEquals(Boolean.FALSE, Glide.with(app).load("http://127.0.0.1/x.png").getOptions().get(Downsampler.ALLOW_HARDWARE_CONFIG));
    }
}
