package app.ui;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import android.graphics.RectF;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeableOutlineProvider extends ViewOutlineProvider {

    public final Rect outlineBounds;
    public final ShapeableImageView shapeableView;
    public MaterialShapeDrawable shadowDrawable;

    public ShapeableOutlineProvider(ShapeableImageView shapeableView) {
        this.outlineBounds = new Rect();
        this.shapeableView = shapeableView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Without a shape the outline is left untouched.
        if (shapeableView.getShapeAppearanceModel() == null) {
            return;
        }
        if (ShapeableOutlineProvider.this.shadowDrawable == null) {
            // Built once and cached for later passes.
            ShapeableOutlineProvider.this.shadowDrawable = new MaterialShapeDrawable(shapeableView.getShapeAppearanceModel());
        }
        // The content area inside the padding is rounded into the reused Rect, which avoids an
        // allocation per outline pass.
        new RectF(shapeableView.getPaddingLeft(), shapeableView.getPaddingTop(),
                shapeableView.getWidth() - shapeableView.getPaddingRight(),
                shapeableView.getHeight() - shapeableView.getPaddingBottom()).round(outlineBounds);
        shadowDrawable.setBounds(outlineBounds);
        shadowDrawable.getOutline(outline);
    }
}
