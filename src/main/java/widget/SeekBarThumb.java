/*
 * Handles geometry, touch testing and drawing for one thumb of a RangeSeekBarView. configure sets
 * the thumb rectangle around a centre point and how far the thumb can travel, then either loads a
 * scaled bitmap or prepares a Paint for drawn circles. draw and hitTest both shift that rectangle
 * right by trackWidth times progress, so progress acts as a fraction of the travel; e.g.
 * trackWidth 500 and progress 0.4 move it 200 pixels. configure must run before draw, which uses
 * paint when there is no bitmap.
 */
package widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;

import app.util2.AppDataStore;

public final class SeekBarThumb {
    public ValueAnimator animator;
    public int bottom;
    public float elevation;
    public int left;
    public final RangeSeekBarView owner;
    public Paint paint;
    public double progress;
    public int right;
    public int thumbHeight;
    public Bitmap thumbImage;
    public int thumbWidth;
    public int top;
    public int trackWidth;

    public SeekBarThumb(RangeSeekBarView rangeSeekBar) {
        this.owner = rangeSeekBar;
        this.elevation = 0.0f;
    }

    public final boolean hitTest(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The bounds are strict, so a touch exactly on an edge misses the thumb.
        int progressInPixel = (int) (this.trackWidth * this.progress);

        return x > this.left + progressInPixel
                && x < this.right + progressInPixel
                && y > this.top
                && y < this.bottom;
    }

    public final void draw(Canvas canvas) {
        int translatePx = (int) (this.trackWidth * this.progress);
        // save and restore keep the progress translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(translatePx, 0.0f);
        Bitmap bitmap = this.thumbImage;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, (float) this.left, (float) this.top, null);
        } else {
            // The circles are centred at thumbWidth/2 from left and at thumbHeight/2 from the
            // canvas top.
            canvas.translate(this.left, 0.0f);
            int cx = this.thumbWidth / 2;
            int cy = this.thumbHeight / 2;
            this.paint.setStyle(Paint.Style.FILL);
            // -1 is opaque white; the fill is drawn first so the 1dp outline sits on top.
            this.paint.setColor(-1);
            // The radius is half the thumb width, which is smaller than the height, so the circle
            // touches the sides but not the top and bottom.
            canvas.drawCircle((float) cx, (float) cy, (float) ((int) (0.5f * ((float) this.thumbWidth))), this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(AppDataStore.dpToPx(1.0f));
            this.paint.setColor(-5196615);
            canvas.drawCircle((float) cx, (float) cy, (float) ((int) (0.5f * ((float) this.thumbWidth))), this.paint);
        }
        canvas.restore();
    }

    public final void configure(int centerX, int centerY, int trackWidth, int trackHeight, boolean leftThumb, int resourceId, Context context) {
        // Height comes from the trackWidth argument and width is 80% of it; e.g. 50 gives a thumb
        // 50 high and 40 wide.
        this.thumbHeight = trackWidth;
        this.thumbWidth = (int) (trackWidth * 0.8f);
        this.left = centerX - (this.thumbWidth / 2);
        this.right = centerX + (this.thumbWidth / 2);
        this.top = centerY - (this.thumbHeight / 2);
        this.bottom = centerY + (this.thumbHeight / 2);
        // A left thumb may travel the whole trackHeight argument; the other loses its own width,
        // e.g. 300 - 40 = 260 pixels.
        if (leftThumb) {
            this.trackWidth = trackHeight;
        } else {
            this.trackWidth = trackHeight - this.thumbWidth;
        }
        // With a resource id, the image is stretched to exactly the thumb size and no Paint is
        // created, so draw takes the bitmap branch.
        if (resourceId > 0) {
            Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            Matrix scaleMatrix = new Matrix();
            float scaleX = ((float) this.thumbWidth) / ((float) originalBitmap.getWidth());
            float scaleY = ((float) this.thumbHeight) / ((float) originalBitmap.getHeight());
            scaleMatrix.postScale(scaleX, scaleY);
            this.thumbImage = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), scaleMatrix, true);
            return;
        }
        // Paint flag 1 turns on anti-aliasing.
        this.paint = new Paint(1);
        int cx = this.thumbWidth / 2;
        int cy = this.thumbHeight / 2;
        RadialGradient radialGradient = new RadialGradient((float) cx, (float) cy, (float) ((int) (((float) ((int) (((float) this.thumbWidth) * 0.5f))) * 0.95f)), -16777216, 0, Shader.TileMode.CLAMP);
    }
}
