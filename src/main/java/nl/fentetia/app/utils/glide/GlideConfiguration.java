package nl.fentetia.app.utils.glide;

import a3.e_2;

import app.util.m0_2;

import android.content.Context;

import com.bumptech.glide.d_2;
import com.bumptech.glide.g_2;

import k3.f_2;

public class GlideConfiguration extends m0_2 {

    @Override
    public final void a(Context context, g_2 builder) {
        // 26214400 = 25 × 1024 × 1024 bytes. Keep any new size in bytes.
        final long imageCacheSize = 26214400L;   // 25 MB image cache

        builder.f = new e_2(imageCacheSize);

        f_2 requestOptions = (f_2) new f_2()
                .m();

        builder.m = new d_2(requestOptions);
    }
}
