/*
 * Tints product images in Glide. transform redraws the source onto a pooled bitmap of the same
 * size and then lays the colour over the source's own pixels. equals, hashCode and
 * updateDiskCacheKey all depend only on the colour, so Glide reuses a cached result only for the
 * same colour.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that lays the given colour over a product image, to show the product is
 * out of stock.
 */
public final class OutOfStockFilter extends BitmapTransformation {

    private static final String ID = "app.filter.OutOfStockFilter";

    public final int color;

    public OutOfStockFilter(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig can be null when the platform does not expose the bitmap's config, and
        // ARGB_8888 is used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The size comes from the source, not from outWidth and outHeight, so the result keeps the
        // decoded size.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        Paint paint = new Paint();
        // SRC_ATOP paints the colour only where the source has pixels, so transparent corners stay
        // clear. A half-transparent colour such as 0x80FFFFFF lets the product show through.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OutOfStockFilter && ((OutOfStockFilter) o).color == color;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The id bytes followed by the colour's four bytes form the disk cache key, so each colour
        // gets its own cache entry.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }
}
