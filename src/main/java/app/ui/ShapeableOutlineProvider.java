package app.ui;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import j6.g_2;

public final class ShapeableOutlineProvider extends ViewOutlineProvider {

    public final Rect outlineBounds;
    public final ShapeableImageView shapeableView;

    public ShapeableOutlineProvider(ShapeableImageView shapeableView) {
        this.outlineBounds = new Rect();
        this.shapeableView = shapeableView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Without a shape D the outline is left untouched.
        if (shapeableView.D == null) {
            return;
        }
        if (ShapeableOutlineProvider.this.shapeableView.C == null) {
            // Built once and cached on the view for later passes.
            ShapeableOutlineProvider.this.shapeableView.C = new g_2(shapeableView.D);
        }
        // w is rounded into the reused Rect, which avoids an allocation per outline pass.
        shapeableView.w.round(outlineBounds);
        shapeableView.C.setBounds(outlineBounds);
        shapeableView.C.getOutline(outline);
    }
}
